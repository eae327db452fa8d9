/*
 * Holds an int32 version (field 1) and a block of bytes (field 3) as a protobuf-lite message, with
 * its own sizing, writing and parsing. getSerializedSize() and writeTo() skip a zero version and
 * empty data under the same rules, and the first computed size is cached in
 * memoizedSerializedSize. The library calls dynamicMethod to create instances, builders and the
 * parser, to visit another message and to read from a stream. Builders start from the shared
 * DEFAULT_INSTANCE and call copyOnWrite() before a static helper changes their message.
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
 * Protobuf-lite message with a version and a block of bytes.
 */
public final class Chunk2 extends
        GeneratedMessageLite<
                Chunk2,
                Chunk2.Builder> implements
        MessageLiteOrBuilder {
    private Chunk2() {
        // data_ starts at ByteString.EMPTY rather than null because getSerializedSize() and writeTo() call isEmpty() on it.
        data_ = ByteString.EMPTY;
    }

    /**
     * Zero counts as unset, so it is neither sized nor written; a parsed explicit 0 disappears
     * when the message is written again.
     */
    private int version_;

    private ByteString data_;

    @Override
    public final int getSerializedSize() {
        // -1 means no size is cached yet; any other value is returned at once without reading the
        // fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (version_ != 0) {
            // The cost is a one-byte tag plus the varint: version 300 takes 1 + 2 = 3 bytes, and a
            // negative version takes 1 + 10 = 11.
            size += CodedOutputStream.computeInt32Size(1, version_);
        }
        // data is field 3, and field 2 is not used; the number here, in writeTo() and in tag 26 must
        // agree.
        if (!data_.isEmpty()) {
            // The cost is tag, length prefix and payload: 5 bytes of data cost 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeBytesSize(3, data_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order, under the same conditions that getSerializedSize()
        // counted, so the bytes written match the cached size.
        if (version_ != 0) {
            output.writeInt32(1, version_);
        }
        if (!data_.isEmpty()) {
            output.writeBytes(3, data_);
        }
    }

    @Override
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // The cases are keyed on ordinal(), so each case number must equal the position of the
        // MethodToInvoke constant named in its comment.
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
                return new Chunk2();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Chunk2 other = (Chunk2) arg1;
                // For each field the visitor gets both messages' values and whether each counts as
                // set, and its result is stored back here.
                version_ = visitor.visitInt(
                        version_ != 0, version_,
                        other.version_ != 0, other.version_);
                data_ = visitor.visitByteString(
                        data_ != ByteString.EMPTY, data_,
                        other.data_ != ByteString.EMPTY, other.data_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // On success the loop ends, control falls into case 6, and DEFAULT_INSTANCE is
                // returned while the parsed values stay in this instance.
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag() gives 0 at end of input; tag 8 is field 1 as a varint and tag
                        // 26 is field 3 length-delimited (3 << 3 | 2).
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                version_ = input.readInt32();
                                break;
                            }
                            case 26: {
                                // If field 3 appears more than once, the last occurrence replaces
                                // the earlier data.
                                data_ = input.readBytes();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and parsing goes on; skipField()
                                // returns false only for an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both catch blocks attach this partly filled instance and rethrow inside a
                    // RuntimeException; a plain IOException is first turned into an
                    // InvalidProtocolBufferException with the same message.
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
                    // The second null check under the class lock keeps two racing threads from
                    // each creating a parser, and the volatile field lets later callers skip the
                    // lock.
                    synchronized (Chunk2.class) {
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


    private static final Chunk2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Chunk2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    /**
     * Reached through Builder.setData after copyOnWrite(), so the builder's own message is the one
     * changed.
     */
    static void setData(Chunk2 instance, ByteString value) {
        Objects.requireNonNull(instance);
        instance.data_ = value;
    }

    /**
     * Setting 0 makes the version count as unset, so it drops out of the size and the output.
     */
    static void clearVersion(Chunk2 instance) {
    instance.version_ = 0;
    }

public final int getVersion() {
        return version_;
    }
public final ByteString getData() {
        return data_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Chunk2, Builder> implements
            MessageLiteOrBuilder {
        // Construct using app.messages.Chunk2.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setData(ByteString value) {
            copyOnWrite();
            Chunk2.setData(instance,value);
            return this;
        }

        /**
         * <code>int32 version = 1;</code>
         * @return This builder for chaining.
         */
        public final Builder clearVersion() {
            copyOnWrite();
            Chunk2.clearVersion(instance);
            return this;
        }
    }

    // Methods on the message
    public static Builder newBuilder() {
        // The builder starts with every field unset, as in DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.toBuilder();
    }

    // Use this to parse a message
    public static Chunk2 parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Starts from DEFAULT_INSTANCE; failures surface as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

}
