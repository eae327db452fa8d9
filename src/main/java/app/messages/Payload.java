/*
 * Immutable protocol-buffer lite message with a bytes payload (field 2) and a Settings sub-message
 * (field 3); it has no field 1. Builder copies its instance on the first write and calls the
 * static setters. getSerializedSize and writeTo apply the same tests and encode only a non-empty
 * payload and a non-null meta. dynamicMethod merges two instances, reads tags 18 and 26 from a
 * stream and lazily builds the parser. Both builders and parseFrom begin from defaultInstance,
 * which is created and frozen in the static block.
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

public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements MessageLiteOrBuilder {

    /**
     * Stays null until case 7 of dynamicMethod is first reached. It is then built once under the
     * class lock.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Payload defaultInstance;
    /**
     * Null means field 3 is unset and nothing is written for it.
     */
    private Settings meta_;
    /**
     * Starts as ByteString.EMPTY. The merge in case 1 treats that exact instance as unset, while getSerializedSize() and
     * writeTo() test isEmpty().
     */
    private ByteString payload_ = ByteString.EMPTY;

    /**
     * Each setter calls copyOnWrite() first, so only the builder's own copy changes and the
     * instance it began from is left intact.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Payload.defaultInstance);
        }

        public Builder setPayload(ByteString bytes) {
            copyOnWrite();
            Payload.setPayload(this.instance, bytes);
            return this;
        }

        public Builder setMeta(Settings settings) {
            copyOnWrite();
            Payload.setMeta(this.instance, settings);
            return this;
        }
    }

    static void setPayload(Payload payload, ByteString bytes) {
        Objects.requireNonNull(payload);
        payload.payload_ = bytes;
    }

    /**
     * No null check is made on settings. Passing null leaves meta_ unset, and field 3 is then
     * omitted.
     */
    static void setMeta(Payload payload, Settings settings) {
        Objects.requireNonNull(payload);
        payload.meta_ = settings;
    }

    public ByteString getPayload() {
        return this.payload_;
    }

    private Payload() {
    }

    // Serialized size, computed once and cached in memoizedSerializedSize.
    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. Otherwise the cached size is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Empty bytes and a null meta add nothing. writeTo() writes under the same two conditions, so
        // the cached size stays consistent with the output.
        if (!this.payload_.isEmpty()) {
            // Example: a 4-byte payload costs 6, one tag byte, one length byte and the 4 bytes.
            i += CodedOutputStream.computeBytesSize(2, this.payload_);
        }
        if (this.meta_ != null) {
            // Counts the tag, the varint length of the nested message and the nested message's own
            // size.
            i += CodedOutputStream.computeMessageSize(3, this.meta_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Field 2 is written before field 3. Those numbers must match the tags 18 and 26 read in case
     * 2 of dynamicMethod.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!this.payload_.isEmpty()) {
            output.writeBytes(2, this.payload_);
        }
        if (this.meta_ != null) {
            output.writeMessage(3, this.meta_);
        }
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinal 0 returns defaultInstance, 1 merges, 2 parses, 4 and 5 create an empty message
        // and a builder, and 7 returns the parser. 3 returns null, cases 2 and 6 return
        // defaultInstance, and others throw.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // Each side counts as set only when it is not the ByteString.EMPTY instance itself.
                this.payload_ = visitor.visitByteString(this.payload_ != ByteString.EMPTY, this.payload_, other.payload_ != ByteString.EMPTY, other.payload_);
                // visitMessage gets both Settings values, null when unset, and returns the one to
                // keep.
                this.meta_ = visitor.visitMessage(this.meta_, other.meta_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 18 is field 2 and 26 is field 3, both length-delimited (field number
                        // times 8 plus wire type 2). 0 ends the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 18) {
                            this.payload_ = input.readBytes();
                        } else if (tag == 26) {
                            // If meta was already read, the new Settings is merged into the
                            // earlier one rather than replacing it.
                            Settings.Builder builder = this.meta_ != null ? this.meta_.toBuilder() : null;
                            this.meta_ = input.readMessage(Settings.parser(), registry);
                            if (builder != null) {
                                builder.mergeFrom(this.meta_);
                                this.meta_ = builder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // Stops when skipField reports an end-group tag. Other unknown tags,
                            // field 1 among them, are skipped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Fields read before the failure stay reachable through the exception's
                        // unfinished message.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other I/O errors are rewrapped as InvalidProtocolBufferException
                        // carrying the same message and the partial message.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3:
                return null;
            case 4:
                return new Payload();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked so the lock is taken only while PARSER is still null.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Malformed input is reported as InvalidProtocolBufferException. Parsing starts from the empty
     * defaultInstance.
     */
    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }

    static {
        // defaultInstance must be set here before any Builder or parseFrom call can use it.
        Payload payload = new Payload();
        defaultInstance = payload;
        payload.makeImmutable();
    }
}
