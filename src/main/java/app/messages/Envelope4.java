/*
 * Wraps an int32 version (field 1) and a nested Label (field 2) as a protobuf-lite message. Sizing
 * and writing skip a zero version and a null payload, and getPayload() hides that null by
 * returning Label's default instance. The library calls dynamicMethod to create instances,
 * builders and the parser, to visit another message and to parse; when field 2 occurs twice in the
 * input, the second copy is merged into the first rather than replacing it. The builder only
 * offers setPayload and clearVersion, each calling copyOnWrite() before a static helper changes
 * the message.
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

/**
 * Protobuf-lite message with a version and a {@link app.messages.Label} payload.
 */
public final class Envelope4 extends
        GeneratedMessageLite<
                Envelope4,
                Envelope4.Builder> implements
        MessageLiteOrBuilder {
    private Envelope4() {
    }

    private int version_;

    /**
     * null means absent. A payload set to an empty Label is still written as field 2, costing tag
     * 1 + length 1 + 0 = 2 bytes.
     */
    private app.messages.Label payload_;

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (version_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, version_);
        }
        if (payload_ != null) {
            // Adds the tag and a length prefix to the Label's own size: a 10-byte Label costs 1 +
            // 1 + 10 = 12.
            size += CodedOutputStream.computeMessageSize(2, getPayload());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Same order and conditions as getSerializedSize(), so the written bytes match the cached
        // size.
        if (version_ != 0) {
            output.writeInt32(1, version_);
        }
        if (payload_ != null) {
            output.writeMessage(2, getPayload());
        }
    }

    @Override
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // Each case number stands for the ordinal of the MethodToInvoke constant named in its
        // comment, so the numbers must follow that enum's order.
        switch (method.ordinal()) {
            case 0: {
                // IS_INITIALIZED
                return DEFAULT_INSTANCE;
            }
            case 3: {
                // MAKE_IMMUTABLE
                return null;
            }
            case 4: {
                // NEW_MUTABLE_INSTANCE
                return new Envelope4();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Envelope4 other = (Envelope4) arg1;
                version_ = visitor.visitInt(
                        version_ != 0, version_,
                        other.version_ != 0, other.version_);
                // visitMessage receives both payloads, either of which may be null, and its result
                // replaces payload_.
                payload_ = visitor.visitMessage(payload_, other.payload_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited (2 << 3
                        // | 2), and 0 marks end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                version_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // an already present payload is merged with the parsed one
                                app.messages.Label.LabelBuilder subBuilder = null;
                                // The earlier payload is copied into a builder before the new one
                                // is read; mergeFrom then lays the new payload over it, so a
                                // singular field set in both takes the later value and one set
                                // only earlier is kept.
                                if (payload_ != null) {
                                    subBuilder = payload_.toBuilder();
                                }
                                payload_ = input.readMessage(
                                        app.messages.Label.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(payload_);
                                    // buildPartial() takes the merged Label without an
                                    // initialization check.
                                    payload_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            default: {
                                // Unknown fields are skipped; only a false result from
                                // skipField(), given for an end-group tag, ends parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Either failure is rethrown inside a RuntimeException after this partial
                    // instance is attached; an IOException is first wrapped as an
                    // InvalidProtocolBufferException.
                    e.setUnfinishedMessage(this);
                    throw new RuntimeException(e);
                } catch (java.io.IOException e) {
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                            e.getMessage());
                    wrapped.setUnfinishedMessage(this);
                    throw new RuntimeException(wrapped);
                }
            }
            // fall through
            case 6: {
                // GET_DEFAULT_INSTANCE
                return DEFAULT_INSTANCE;
            }
            case 7: {
                // GET_PARSER
                if (PARSER == null) {
                    // Double-checked creation: the volatile read avoids the lock once PARSER is
                    // set, and the inner check stops a second parser being built.
                    synchronized (Envelope4.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Envelope4 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Envelope4();
        DEFAULT_INSTANCE.makeImmutable();
    }
    /**
     * A null payload throws NullPointerException before the field changes, so this helper can
     * never make the payload absent again.
     */
    static void setPayload(Envelope4 instance, app.messages.Label value) {
        Objects.requireNonNull(instance);
        Objects.requireNonNull(value);
        instance.payload_ = value;
    }

    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public final int getVersion() {
        return version_;
    }
    public final app.messages.Label getPayload() {
        // Never returns null: an absent payload reads as Label's default instance, though nothing
        // is written for it.
        return payload_ == null ? app.messages.Label.getDefaultInstance() : payload_;
    }

    // Methods on the message
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    // Use this to parse a message
    public static Envelope4 parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Starts from DEFAULT_INSTANCE; failures surface as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Envelope4, Builder> implements
            MessageLiteOrBuilder {
        // Construct me
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setPayload(app.messages.Label label) {
            // copyOnWrite() has to come before the helper call so the change lands on this
            // builder's own message copy.
            copyOnWrite();
            Envelope4.setPayload(instance, label);
            return this;
        }

        /**
         * <code>int32 version = 1;</code>
         * @return This builder for chaining.
         */
        public final Builder clearVersion() {
            copyOnWrite();Envelope4.clearVersion(instance);
            return this;
        }
    }

    /**
     * Zero is the unset value, so the version is then left out of the size and the output.
     */
    static void clearVersion(Envelope4 instance) {
    instance.version_ = 0;
    }
}
