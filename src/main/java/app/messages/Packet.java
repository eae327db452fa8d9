/*
 * Holds a protobuf-lite message and moves it between objects and wire bytes: getSerializedSize()
 * measures, writeTo() emits, and the decoding loop in dynamicMethod() reads tags back into the
 * same three fields. Each field has its own absent marker: 0 for version, null for meta and an
 * empty ByteString for body. A repeated meta on the wire is merged into the one read before, while
 * version and body keep the last value read. One frozen defaultInstance is the starting point for
 * new instances, builders and the lazily built parser, and Builder setters go through
 * copyOnWrite() and then the static helpers.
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
 * Message with a version (field 1, varint), an optional Metadata meta (field 2) and a byte body
 * (field 3). getSerializedSize() and writeTo() handle them in ascending field order with matching skip tests.
 */
public final class Packet
        extends GeneratedMessageLite<Packet, Packet.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 under a lock on Packet.class; volatile makes the unlocked
     * first check see a fully built parser.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Packet defaultInstance;

    static {
        defaultInstance = new Packet();
        // Frozen before it can be shared through case 0, newBuilder() and parseFrom().
        defaultInstance.makeImmutable();
    }

    /**
     * Zero means absent; a message read without field 1 leaves it at 0.
     */
    private int version_;

    public final int getVersion() {
        return version_;
    }

    private Metadata meta_;

    public final Metadata getMeta() {
        // Falls back to the Metadata default so callers never get null; the size and write paths
        // test meta_ directly, because getMeta() cannot show absence.
        return meta_ == null ? Metadata.getDefaultInstance() : meta_;
    }

    private ByteString body_;

    public final ByteString getBody() {
        return body_;
    }

    /**
     * Resetting to 0 removes field 1 from output, since 0 is the skip value.
     */
    static void clearVersion(Packet message) {

        message.version_ = 0;
    }

    /**
     * Only message is null-checked. A null value puts meta back to absent, and getSerializedSize() and writeTo() then
     * skip it.
     */
    static void setMeta(Packet message, Metadata value) {
        Objects.requireNonNull(message);
        message.meta_ = value;
    }

    static void setBody(Packet message, ByteString value) {
        // Only message is null-checked; an empty ByteString leaves field 3 off the wire.
        Objects.requireNonNull(message);

        message.body_ = value;
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and the stored sum afterwards, so
        // the fields must not change once the size has been taken.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Example: version 1, a meta of 2 bytes and a 3-byte body give (1+1) + (1+1+2) + (1+1+3) =
        // 11.
        size = 0;
        if (this.version_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, this.version_);
        }
        // A set but empty Metadata still adds 2 bytes, a tag and a zero length.
        if (meta_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getMeta());
        }
        if (!body_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(3, body_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Same tests and ascending order as getSerializedSize(), so the bytes written match the
        // size reported.
        if (this.version_ != 0) {
            output.writeInt32(1, this.version_);
        }
        if (meta_ != null) {
            output.writeMessage(2, getMeta());
        }
        if (!body_.isEmpty()) {
            output.writeBytes(3, body_);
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
                Packet other = (Packet) arg1;
                // Version presence is taken as non-zero, the rule the write path uses.
                version_ = visitor.visitInt(version_ != 0, version_, other.version_ != 0, other.version_);
                // The visitor gets both meta references as they are, null included.
                meta_ = visitor.visitMessage(
                        meta_, other.meta_);
                // Body presence is tested by reference against ByteString.EMPTY rather than by
                // isEmpty().
                body_= visitor.visitByteString(body_!= ByteString.EMPTY, body_, other.body_ != ByteString.EMPTY, other.body_);
                return this;
            }
            case 2: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 or until skipField() returns false; unknown fields are
                // skipped and dropped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 is field 1 as a varint (1 << 3 | 0); a negative version arrives as
                            // a 10-byte varint and is read back to the same int.
                            case 8: {

                                version_ = input.readInt32();
                                break;
                            }
                            // 18 is field 2 with wire type 2 (2 << 3 | 2).
                            case 18: {
                                // Merge into an already present meta instead of replacing it.
                                Metadata.Builder subBuilder = null;
                                if (meta_ != null) {
                                    // toBuilder() must run before meta_ is reassigned below, or
                                    // the earlier value is gone before the merge.
                                    subBuilder = meta_.toBuilder();
                                }
                                meta_ = input.readMessage(
                                        Metadata.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Fields set in the newer Metadata override the older ones,
                                    // and the rest keep their earlier values.
                                    subBuilder.mergeFrom(meta_);
                                    meta_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // 26 is field 3 with wire type 2 (3 << 3 | 2); a later body replaces
                            // an earlier one.
                            case 26: {

                                body_ = input.readBytes();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is attached, then wrapped in RuntimeException
                        // because dynamicMethod declares no checked exception.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException, so the cause
                        // always has one type.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3: {
                return null;
            }
            case 4: {
                return new Packet();
            }
            case 5: {
                return new Packet.Builder();
            }
            case 6: {
                // Falls through to the trailing return of defaultInstance.
                break;
            }
            case 7: {
                // Double-checked: the outer test skips the lock once PARSER is set, and the inner
                // one stops a second parser from being built.
                if (PARSER == null) {    synchronized (Packet.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Packet>(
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

    public static Packet.Builder newBuilder() {
        // Starts from the frozen default: version 0, no meta, empty body.
        return defaultInstance.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Packet, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setBody(ByteString value) {
            // copyOnWrite() runs first, so the change lands on the builder's own instance and not
            // on one already returned by build().
            copyOnWrite();
            Packet.setBody(this.instance, value);
            return this;
        }

        public final Builder setMeta(Metadata value) {
            copyOnWrite();
            Packet.setMeta(this.instance, value);
            return this;
        }

        public final Builder clearVersion() {
            copyOnWrite();
            Packet.clearVersion(this.instance);
            return this;
        }
    }

    /**
     * body_ starts at ByteString.EMPTY so isEmpty() never meets null on a new instance. meta_ starts null,
     * which means absent.
     */
    private Packet() {
        body_ = ByteString.EMPTY;
    }

    public static Packet parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parses against defaultInstance; malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }
}
