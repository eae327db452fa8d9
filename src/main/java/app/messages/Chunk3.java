/*
 * Holds a protobuf-lite message with an int32 size as field 1 and a bytes payload as field 2, and
 * converts it to and from wire bytes. getSerializedSize() and writeTo() apply the same zero and
 * empty tests in the same field order, so the length measured matches the bytes written.
 * dynamicMethod() answers the library by ordinal: it hands out the frozen prototype, merges
 * through a visitor, reads tags from a stream, and creates instances, builders and the parser. One
 * immutable defaultInstance is the starting point for new instances, newBuilder() and parseFrom().
 * The Builder edits only through copyOnWrite() followed by the static helpers.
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

public final class Chunk3
        extends GeneratedMessageLite<Chunk3, Chunk3.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 under a lock on Chunk3.class; volatile lets the unlocked
     * first check see a fully constructed parser.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Chunk3 defaultInstance;

    static {
        defaultInstance = new Chunk3();
        // Frozen before any other code can reach it, so the prototype shared by case 0,
        // newBuilder() and parseFrom() cannot be changed.
        defaultInstance.makeImmutable();
    }

    /**
     * Zero doubles as absent: it is neither counted nor written, and reading input without field 1
     * leaves it at 0.
     */
    private int size_;

    public final int getSize() {
        return size_;
    }

    private ByteString payload_;

    public final ByteString getPayload() {
        return payload_;
    }

    /**
     * Zero is the value getSerializedSize() and writeTo() leave off the wire, so clearing makes the field absent on
     * output.
     */
    static void clearSize(Chunk3 message) {

        message.size_ = 0;
    }

    /**
     * Only message is null-checked; value is stored as given, and an empty ByteString leaves field
     * 2 off the wire.
     */
    static void setPayload(Chunk3 message, ByteString value) {
        Objects.requireNonNull(message);

        message.payload_ = value;
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call, and afterwards the stored sum is
        // returned, so the fields must not change once the size has been taken.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Example: size_ = 300 costs 1 tag byte plus a 2-byte varint, 3 in all; a negative value
        // is sign-extended to a 10-byte varint, 11 in all.
        if (this.size_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, this.size_);
        }
        // Example: a 5-byte payload adds 1 tag byte, 1 length byte and the 5 bytes, so 7.
        if (!payload_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(2, payload_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Same tests and order as getSerializedSize(), so the bytes written match the length it
        // reported.
        if (this.size_ != 0) {
            output.writeInt32(1, this.size_);
        }
        if (!payload_.isEmpty()) {
            output.writeBytes(2, payload_);
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the library's method enum.
        switch (method.ordinal()) {
            case 0: {
                return defaultInstance;
            }
            case 1: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Chunk3 other = (Chunk3) arg1;
                // Presence of size is taken as non-zero, the same rule the size and write paths
                // use.
                size_ = visitor.visitInt(size_ != 0, size_, other.size_ != 0, other.size_);
                // Presence of payload is tested by reference against ByteString.EMPTY rather than
                // by isEmpty().
                payload_= visitor.visitByteString(payload_!= ByteString.EMPTY, payload_, other.payload_ != ByteString.EMPTY, other.payload_);
                return this;
            }
            case 2: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Loops until tag 0, which marks the end of input, or until skipField() returns
                // false; each tag is the field number shifted left by three, plus the wire type.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their contents dropped, so they are
                                // not written back out.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 is field 1 with wire type 0 (1 << 3 | 0); a later occurrence
                            // overwrites an earlier one.
                            case 8: {

                                size_ = input.readInt32();
                                break;
                            }
                            // 18 is field 2 with wire type 2 (2 << 3 | 2); the last payload read
                            // wins.
                            case 18: {

                                payload_ = input.readBytes();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance rides on the exception, which leaves wrapped
                        // in RuntimeException because dynamicMethod declares no checked exception.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other I/O failures are converted first, so the cause is always
                        // InvalidProtocolBufferException.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3: {
                // Nothing to freeze: an int and an immutable ByteString.
                return null;
            }
            case 4: {
                return new Chunk3();
            }
            case 5: {
                return new Chunk3.Builder();
            }
            case 6: {
                // Falls through to the trailing return of defaultInstance.
                break;
            }
            case 7: {
                // Double-checked: the outer test skips the lock once PARSER is set, and the inner
                // one stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (Chunk3.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Chunk3>(
                                defaultInstance);
                    }
                }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static Chunk3.Builder newBuilder() {
        // Starts from the frozen default, so the builder begins with size 0 and an empty payload.
        return defaultInstance.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Chunk3, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setPayload(ByteString value) {
            // copyOnWrite() runs first, so the change lands on the builder's own instance and not
            // on one already returned by build().
            copyOnWrite();
            Chunk3.setPayload(this.instance, value);
            return this;
        }

        public final Builder clearSize() {
            copyOnWrite();
            Chunk3.clearSize(this.instance);
            return this;
        }
    }

    /**
     * payload_ starts at ByteString.EMPTY rather than null, so isEmpty() in getSerializedSize() and writeTo() always has an
     * object to call on a fresh instance.
     */
    private Chunk3() {
        payload_ = ByteString.EMPTY;
    }

    public static Chunk3 parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }
}
