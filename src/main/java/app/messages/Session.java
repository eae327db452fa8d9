/*
 * Immutable protocol-buffer lite message with int32 size (field 1), int32 count (field 2), an enum
 * mode stored as its wire number (field 3) and a Detail sub-message (field 4). Builder changes its
 * own copy and delegates to static setters, two of which assign fixed values: size 4096 and mode
 * wire number 2. getMode turns the stored wire number into a value from 1 to 5. getSerializedSize
 * and writeTo encode only non-default fields, and dynamicMethod handles merging, stream parsing
 * and lazy parser creation. All builders and parsers start from defaultInstance, which the static
 * block sets up.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Objects;

public final class Session extends GeneratedMessageLite<Session, Session.Builder> implements MessageLiteOrBuilder {

    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Session defaultInstance;
    private int count_;
    private Detail detail_;
    /**
     * Holds the raw wire number as read or set. It is not range-checked, so values outside 0 to 3
     * are kept as they are.
     */
    private int mode_;
    private int size_;

    /**
     * Each setter calls copyOnWrite() first, so the shared instance it started from is never
     * changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Session, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Session.defaultInstance);
        }

        public Builder setSize4096() {
            copyOnWrite();
            Session.setSize4096(this.instance);
            return this;
        }

        public Builder setCount(int value) {
            copyOnWrite();
            Session.setCount(this.instance, value);
            return this;
        }

        public Builder setDetail(Detail detail) {
            copyOnWrite();
            Session.setDetail(this.instance, detail);
            return this;
        }

        public Builder setModeThree() {
            copyOnWrite();
            Session.setModeThree(this.instance);
            return this;
        }
    }

    static void setCount(Session session, int value) {
        session.count_ = value;
    }

    /**
     * detail may be null, which leaves field 4 unset and unwritten.
     */
    static void setDetail(Session session, Detail detail) {
        Objects.requireNonNull(session);
        session.detail_ = detail;
    }

    /**
     * Example: 4096 is 2 to the 12th, which needs 13 bits and so a two-byte varint. With the tag
     * byte, field 1 then costs 3 bytes.
     */
    static void setSize4096(Session session) {
        session.size_ = 4096;
    }

    /**
     * This stores 2, the third mode's wire number, not 3 itself. getMode reads it back as 3.
     */
    static void setModeThree(Session session) {
        Objects.requireNonNull(session);
        session.mode_ = 2;
    }

    public int getSize() {
        return this.size_;
    }

    public int getCount() {
        return this.count_;
    }

    // 5 stands for a stored mode that maps to no known value.
    public int getMode() {
        // Stored 0 to 3 become 1 to 4, anything else becomes 0. Examples: mode_ 2 gives 3; mode_ 7
        // or -1 gives 0, which the next line turns into 5.
        int mode = this.mode_ >= 0 && this.mode_ < 4 ? this.mode_ + 1 : 0;
        return mode == 0 ? 5 : mode;
    }

    public Detail getDetail() {
        // Falls back to Detail.getDefaultInstance() while detail_ is null.
        return this.detail_ == null ? Detail.getDefaultInstance() : this.detail_;
    }

    private Session() {
    }

    // Serialized size, computed once and cached in memoizedSerializedSize.
    @Override
    public final int getSerializedSize() {
        // A cached value other than -1 is returned without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // A field is counted only when it differs from its default. writeTo() must test the same
        // conditions, or the cached total will not match the bytes written.
        if (this.size_ != 0) {
            i += CodedOutputStream.computeInt32Size(1, this.size_);
        }
        if (this.count_ != 0) {
            // Example: count 5 costs 2 bytes; a negative count is always a ten-byte varint, so it
            // costs 11.
            i += CodedOutputStream.computeInt32Size(2, this.count_);
        }
        // Field 3 is left out when mode_ is 0, the wire number of the first mode.
        if (this.mode_ != 0) {
            i += CodedOutputStream.computeEnumSize(3, this.mode_);
        }
        if (this.detail_ != null) {
            // Adds the tag, the varint length of the Detail and its own encoded size.
            i += CodedOutputStream.computeMessageSize(4, getDetail());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Field numbers 1 to 4 here must match the tags 8, 16, 24 and 34 parsed in case 2 of
     * dynamicMethod.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order, under the same conditions getSerializedSize() uses.
        if (this.size_ != 0) {
            output.writeInt32(1, this.size_);
        }
        if (this.count_ != 0) {
            output.writeInt32(2, this.count_);
        }
        if (this.mode_ != 0) {
            output.writeEnum(3, this.mode_);
        }
        if (this.detail_ != null) {
            output.writeMessage(4, getDetail());
        }
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinal 0 returns defaultInstance, 1 merges, 2 parses, 4 and 5 create an empty message
        // and a builder, and 7 returns the parser. 3 returns null, 2 and 6 return defaultInstance,
        // and other ordinals throw.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Session other = (Session) arg1;
                this.size_ = visitor.visitInt(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                // mode_ is merged as a plain int, with its non-default flag meaning any wire
                // number other than 0.
                this.mode_ = visitor.visitInt(this.mode_ != 0, this.mode_, other.mode_ != 0, other.mode_);
                this.detail_ = visitor.visitMessage(this.detail_, other.detail_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 8, 16 and 24 are fields 1, 2 and 3 as varints (field number times 8). 34
                        // is field 4, length-delimited. 0 ends the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.size_ = input.readInt32();
                        } else if (tag == 16) {
                            this.count_ = input.readInt32();
                        } else if (tag == 24) {
                            // The enum is read as a raw int32 with no check, so unknown numbers
                            // are kept and getMode later reports them as 5.
                            this.mode_ = input.readInt32();
                        } else if (tag == 34) {
                            // A second field 4 is merged into the Detail already held instead of
                            // replacing it.
                            Detail.Builder builder = this.detail_ != null ? this.detail_.toBuilder() : null;
                            this.detail_ = input.readMessage(Detail.parser(), registry);
                            if (builder != null) {
                                builder.mergeFrom(this.detail_);
                                this.detail_ = builder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // skipField returns false only for an end-group tag, which ends
                            // parsing. Other unknown fields are skipped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Fields read before the failure remain available through the unfinished
                        // message attached here.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other I/O failures are rewrapped as InvalidProtocolBufferException with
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
                return new Session();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // The unlocked test avoids locking once PARSER exists. The locked test keeps
                // racing threads from creating two.
                if (PARSER == null) {
                    synchronized (Session.class) {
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

    public static Session getDefaultInstance() {
        return defaultInstance;
    }

    public static Parser<Session> parser() {
        return defaultInstance.getParserForType();
    }

    static {
        // defaultInstance is assigned before makeImmutable() runs on it. Builder constructors and newBuilder
        // read it, so they depend on this block having run first.
        Session session = new Session();
        defaultInstance = session;
        session.makeImmutable();
    }

    /**
     * The builder starts from the default instance, so size, count and mode are 0 and detail is
     * unset.
     */
    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }
}
