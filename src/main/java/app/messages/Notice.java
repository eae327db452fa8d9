/*
 * Immutable protocol-buffer lite message with an int32 version (field 1), a Detail sub-message
 * (field 2) and a bytes value (field 3). Builder edits its own copy and delegates to the static
 * setters. getSerializedSize caches the encoded length that writeTo then produces, skipping
 * default fields. dynamicMethod merges, parses tags from a CodedInputStream and creates the parser
 * once. Everything starts from defaultInstance, which the static block sets when the class loads.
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

public final class Notice extends GeneratedMessageLite<Notice, Notice.Builder> implements MessageLiteOrBuilder {

    /**
     * Null until case 7 of dynamicMethod first asks for it. It is then created once under the
     * class lock and reused.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Notice defaultInstance;
    private ByteString data_ = ByteString.EMPTY;
    /**
     * A null value stands for an unset field 2. getInfo substitutes Detail.getDefaultInstance(),
     * and nothing is encoded for it.
     */
    private Detail info_;
    private int version_;

    /**
     * copyOnWrite() runs before each change, so builds already returned and the default instance
     * are not modified by later setter calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Notice, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Notice.defaultInstance);
        }

        public Builder clearVersion() {
            copyOnWrite();
            Notice.clearVersion(this.instance);
            return this;
        }

        public Builder setInfo(Detail detail) {
            copyOnWrite();
            Notice.setInfo(this.instance, detail);
            return this;
        }

        public Builder setData(ByteString bytes) {
            copyOnWrite();
            Notice.setData(this.instance, bytes);
            return this;
        }
    }

    /**
     * A null Detail throws NullPointerException, leaving info_ as it was.
     */
    static void setInfo(Notice notice, Detail detail) {
        Objects.requireNonNull(notice);
        Objects.requireNonNull(detail);
        notice.info_ = detail;
    }

    /**
     * An empty ByteString is accepted but counts as a default, so field 3 is then left out of the
     * encoding.
     */
    static void setData(Notice notice, ByteString bytes) {
        Objects.requireNonNull(notice);
        notice.data_ = bytes;
    }

    static void clearVersion(Notice notice) {
        notice.version_ = 0;
    }

    public int getVersion() {
        return this.version_;
    }

    public Detail getInfo() {
        return this.info_ == null ? Detail.getDefaultInstance() : this.info_;
    }

    public ByteString getData() {
        return this.data_;
    }

    private Notice() {
    }

    // Serialized size, computed once and cached in memoizedSerializedSize.
    @Override
    public final int getSerializedSize() {
        // Any value other than -1 is a previously computed size and is returned without
        // recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Non-default fields only. writeTo() applies the identical tests so the cached count equals the
        // bytes actually written.
        if (this.version_ != 0) {
            // Example: version_ 300 needs a two-byte varint, so with the tag byte this adds 3.
            i += CodedOutputStream.computeInt32Size(1, this.version_);
        }
        if (this.info_ != null) {
            i += CodedOutputStream.computeMessageSize(2, getInfo());
        }
        if (!this.data_.isEmpty()) {
            // Cost is one tag byte, a varint length and the bytes themselves. For example, 10
            // bytes cost 12.
            i += CodedOutputStream.computeBytesSize(3, this.data_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Writes fields in number order, 1, 2 and 3, matching the tags 8, 18 and 26 read in case 2 of
     * dynamicMethod.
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
        // Unhandled ordinals throw UnsupportedOperationException. Cases 2 and 6 break out and
        // return defaultInstance at the end.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Notice other = (Notice) arg1;
                // Each value travels with a flag saying whether it differs from its default, so
                // the visitor can choose between the two sides. For data, the flag compares
                // against the ByteString.EMPTY instance itself.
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
                        // 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
                        // length-delimited. A tag of 0 means the input has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.version_ = input.readInt32();
                        } else if (tag == 18) {
                            // A repeated field 2 is merged into the Detail read earlier, not
                            // substituted for it.
                            Detail.Builder builder = this.info_ != null ? this.info_.toBuilder() : null;
                            this.info_ = input.readMessage(Detail.parser(), registry);
                            if (builder != null) {
                                builder.mergeFrom(this.info_);
                                this.info_ = builder.buildPartial();
                            }
                        } else if (tag == 26) {
                            this.data_ = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            // An end-group tag makes skipField return false and stops the loop.
                            // Other unrecognised fields are skipped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The message with whatever fields were read so far is attached to the
                        // exception before it is rethrown wrapped.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException with
                        // the same message and the partial message attached.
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
                return new Notice();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked creation: once PARSER is set, no later call takes the lock.
                if (PARSER == null) {
                    synchronized (Notice.class) {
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

    public static Notice getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Parses from a ByteString, starting from defaultInstance.
     */
    public static Notice parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
    }

    public static Parser<Notice> parser() {
        return defaultInstance.getParserForType();
    }

    static {
        // defaultInstance is assigned before makeImmutable() runs, and the builders and parseFrom
        // all start from it.
        Notice notice = new Notice();
        defaultInstance = notice;
        notice.makeImmutable();
    }
}
