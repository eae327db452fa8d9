/*
 * Immutable protocol-buffer lite message with three fields: an int32 version (field 1), a Status
 * sub-message (field 2) and a bytes value (field 3). Values are changed only through Builder,
 * which copies its working instance on the first write and then calls the package-private static
 * setters. getSerializedSize and writeTo encode only the fields that differ from their defaults.
 * dynamicMethod handles merging, stream parsing, creating new instances and building the parser
 * lazily. The static block must set defaultInstance before any builder or parser is used, because
 * both start from it.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Objects;

public final class Envelope2 extends GeneratedMessageLite<Envelope2, Envelope2.Builder> implements MessageLiteOrBuilder {

    /**
     * Created on first request in case 7 of dynamicMethod while holding the class lock. It is
     * volatile, so a thread that sees it non-null also sees it fully built.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Envelope2 defaultInstance;
    private ByteString data_ = ByteString.EMPTY;
    /**
     * Null means field 2 is unset. In that state it is neither counted nor written, and getInfo
     * returns Status.getDefaultInstance() in its place.
     */
    private Status info_;
    private int version_;

    /**
     * Every setter calls copyOnWrite() before touching this.instance, so the message the builder
     * started from, defaultInstance included, stays unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Envelope2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Envelope2.defaultInstance);
        }

        public Builder clearVersion() {
            copyOnWrite();
            Envelope2.clearVersion(this.instance);
            return this;
        }

        public Builder setInfo(Status status) {
            copyOnWrite();
            Envelope2.setInfo(this.instance, status);
            return this;
        }

        public Builder setData(ByteString bytes) {
            copyOnWrite();
            Envelope2.setData(this.instance, bytes);
            return this;
        }
    }

    /**
     * A null Status is rejected with NullPointerException before anything is assigned.
     */
    static void setInfo(Envelope2 envelope2, Status status) {
        Objects.requireNonNull(envelope2);
        Objects.requireNonNull(status);
        envelope2.info_ = status;
    }

    /**
     * Stores bytes as given. An empty value adds nothing to the size and is not written.
     */
    static void setData(Envelope2 envelope2, ByteString bytes) {
        Objects.requireNonNull(envelope2);
        envelope2.data_ = bytes;
    }

    static void clearVersion(Envelope2 envelope2) {
        envelope2.version_ = 0;
    }

    public int getVersion() {
        return this.version_;
    }

    public Status getInfo() {
        return this.info_ == null ? Status.getDefaultInstance() : this.info_;
    }

    public ByteString getData() {
        return this.data_;
    }

    private Envelope2() {
    }

    // Serialized size, computed once and cached in memoizedSerializedSize.
    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed. Any other value is returned straight from the
        // cache.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Counts each field only when it is non-default. writeTo() must match these checks one for one,
        // or the cached size will disagree with the written bytes.
        if (this.version_ != 0) {
            // Example: version_ 1 costs 2 bytes, one for the tag and one for the varint value.
            i += CodedOutputStream.computeInt32Size(1, this.version_);
        }
        if (this.info_ != null) {
            i += CodedOutputStream.computeMessageSize(2, getInfo());
        }
        if (!this.data_.isEmpty()) {
            // Example: 3 data bytes cost 5 in total: one tag byte, one length byte and the 3
            // bytes.
            i += CodedOutputStream.computeBytesSize(3, this.data_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Field numbers 1, 2 and 3 used here must match the tags 8, 18 and 26 that case 2 of
     * dynamicMethod reads back.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.version_ != 0) {
            output.writeInt32(1, this.version_);
        }
        if (this.info_ != null) {
            output.writeMessage(2, getInfo());
        }
        if (!this.data_.isEmpty()) {
            output.writeBytes(3, this.data_);
        }
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinal 0 returns defaultInstance and 1 merges another message in through a visitor. 2
        // parses from a stream, 4 and 5 create an empty message and a builder, and 7 supplies the
        // parser. 3 returns null, 2 and 6 both end by returning defaultInstance, and any other
        // ordinal throws.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Envelope2 other = (Envelope2) arg1;
                // The flags tell the visitor whether each side holds a non-default value. For
                // data, "non-default" means a different instance from ByteString.EMPTY.
                this.version_ = visitor.visitInt(this.version_ != 0, this.version_, other.version_ != 0, other.version_);
                this.info_ = visitor.visitMessage(this.info_, other.info_);
                this.data_ = visitor.visitByteString(this.data_ != ByteString.EMPTY, this.data_, other.data_ != ByteString.EMPTY, other.data_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three bits plus the wire type.
                        // So 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
                        // length-delimited; 0 signals end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // When field 1 appears more than once, each read overwrites the last,
                            // so the final value wins.
                            this.version_ = input.readInt32();
                        } else if (tag == 18) {
                            // When field 2 appears again, the Status already held becomes a
                            // builder and the newly read one is merged into it, rather than the
                            // new one replacing it.
                            Status.Builder builder = this.info_ != null ? this.info_.toBuilder() : null;
                            this.info_ = input.readMessage(Status.parser(), registry);
                            if (builder != null) {
                                builder.mergeFrom(this.info_);
                                this.info_ = builder.buildPartial();
                            }
                        } else if (tag == 26) {
                            this.data_ = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which ends the loop.
                            // Any other unknown field is skipped and reading continues.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached before wrapping, so the fields
                        // read before the failure can still be recovered from the exception.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Any other I/O failure becomes an InvalidProtocolBufferException with the
                        // same message, so both failure kinds leave in the same wrapped form.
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
                return new Envelope2();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // The unlocked check skips the lock once PARSER exists. The locked check stops two
                // racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (Envelope2.class) {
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

    public static Envelope2 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Parses from a ByteString, starting from defaultInstance.
     */
    public static Envelope2 parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
    }

    public static Parser<Envelope2> parser() {
        return defaultInstance.getParserForType();
    }

    static {
        // Builder and newBuilder both read defaultInstance, so it is assigned here before makeImmutable() is
        // called on it.
        Envelope2 envelope2 = new Envelope2();
        defaultInstance = envelope2;
        envelope2.makeImmutable();
    }
}
