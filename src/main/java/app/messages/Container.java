/*
 * Holds two optional nested messages, an Envelope3 under field 1 and an Options under field 2, and
 * converts them to and from the protocol buffer wire format through the lite runtime. A Builder
 * starts from the immutable default instance and sets fields through the static package setters.
 * getSerializedSize and writeTo emit a field only while its reference is non-null, and the parse
 * branch of dynamicMethod fills the same two fields from a stream. Getters return the nested
 * type's default instance in place of null, so an unset field reads like an empty message.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import java.io.IOException;
import java.util.Objects;

public final class Container extends GeneratedMessageLite<Container, Container.Builder> implements MessageLiteOrBuilder {

    /**
     * Created on first request in case 7 of dynamicMethod. It is volatile so that the
     * double-checked locking there hands other threads a fully built parser.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser parserInstance;

    /**
     * Shared immutable prototype: builders start from it, parseFrom parses against it, and cases 0
     * and 6 of dynamicMethod return it.
     */
    private static final Container DEFAULT_INSTANCE = new Container();

    /**
     * Null means unset. The field is then neither sized nor written, and getConfig returns the
     * Envelope3 default instead.
     */
    private Envelope3 config;

    private Options settings;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Only the container is null-checked here. A null envelope3 clears the field, so it is dropped
     * from serialization.
     */
    static void setConfig(Container container, Envelope3 envelope3) {
        Objects.requireNonNull(container);
        container.config = envelope3;
    }

    static void setSettings(Container container, Options options) {
        Objects.requireNonNull(container);
        container.settings = options;
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 marks it as not yet computed. For
     * example, a config whose own size is 3 adds 1 tag byte, 1 length byte and 3 bytes, so 5.
     */
    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // This must match writeTo().
        int size = 0;
        if (this.config != null) {
            size += CodedOutputStream.computeMessageSize(1, getConfig());
        }
        if (this.settings != null) {
            size += CodedOutputStream.computeMessageSize(2, getSettings());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, the same order getSerializedSize counts them.
        if (this.config != null) {
            output.writeMessage(1, getConfig());
        }
        if (this.settings != null) {
            output.writeMessage(2, getSettings());
        }
    }

    // Answers the message runtime's requests: default instance, merge, parse, new instance, builder and parser
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // Merge step: the visitor combines each nested message of this with the matching one
            // in other, and a null reference stands for an absent field.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Container other = (Container) arg1;
                this.config = visitor.visitMessage(this.config, other.config);
                this.settings = visitor.visitMessage(this.settings, other.settings);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop below.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // nested message.
                            if (tag == 10) {
                                // If config already holds a message, the new occurrence is merged
                                // into a builder of the old one instead of replacing it, so a
                                // field that appears twice in the input accumulates.
                                Envelope3.Builder configBuilder = this.config != null ? this.config.toBuilder() : null;
                                Envelope3 parsedConfig = input.readMessage(Envelope3.parser(), registry);
                                this.config = parsedConfig;
                                if (configBuilder != null) {
                                    configBuilder.mergeFrom(parsedConfig);
                                    this.config = configBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Tag 18 is field 2, also length-delimited (2 << 3 | 2), and is merged
                            // the same way as config.
                            if (tag == 18) {
                                Options.Builder settingsBuilder = this.settings != null ? this.settings.toBuilder() : null;
                                Options parsedSettings = input.readMessage(Options.parser(), registry);
                                this.settings = parsedSettings;
                                if (settingsBuilder != null) {
                                    settingsBuilder.mergeFrom(parsedSettings);
                                    this.settings = settingsBuilder.buildPartial();
                                }
                                continue;
                            }
                            // When skipField returns false, parsing stops.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException with the
                        // same message, so callers see one cause type.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            // Case 3 returns null, case 4 gives a fresh mutable empty instance and case 5 a new
            // builder.
            case 3:
                return null;
            case 4:
                return new Container();
            case 5:
                return new Builder();
            // Case 6 leaves the switch and reaches the final return of the default instance.
            case 6:
                break;
            case 7:
                // The unsynchronized test skips the lock once the parser exists. The second test
                // inside the lock stops two threads from each creating one.
                if (parserInstance == null) {
                    synchronized (Container.class) {
                        if (parserInstance == null) {
                            parserInstance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parserInstance;
            // Any ordinal outside 0 to 7 is rejected.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    private Container() {
    }

    /**
     * The builder comes from the default instance, so a new builder starts with both fields unset.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Parses against the default instance; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static Container parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Never returns null: an unset settings field reads as the Options default instance.
     */
    public final Options getSettings() {
        return this.settings == null ? Options.getDefaultInstance() : this.settings;
    }

    public final Envelope3 getConfig() {
        return this.config == null ? Envelope3.getDefaultInstance() : this.config;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Container, Container.Builder> implements MessageLiteOrBuilder {
        /**
         * copyOnWrite must run first so the change lands on the builder's own copy, and not on the
         * shared default instance or a message already built.
         */
        public final Builder setConfig(Envelope3 envelope3) {
            copyOnWrite();
            Container.setConfig(instance, envelope3);
            return this;
        }

        public final Builder setSettings(Options options) {
            copyOnWrite();
            Container.setSettings(instance, options);
            return this;
        }

        private Builder() {
            super(Container.DEFAULT_INSTANCE);
        }
    }
}
