/*
 * Holds a protobuf-lite message whose only field is an embedded Settings2 header, carried as field
 * 2, and converts it to and from wire bytes. A null header_ stands for absent: getHeader() then
 * returns the Settings2 default, and getSerializedSize() and writeTo() leave the field out. The
 * decoding loop in dynamicMethod() merges repeated header occurrences into a single Settings2
 * instead of keeping only the last. One frozen defaultInstance is the starting point for new
 * instances, the Builder and the lazily built parser.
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

public final class Envelope5
        extends GeneratedMessageLite<Envelope5, Envelope5.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 under a lock on Envelope5.class; volatile makes the
     * unlocked check safe to read.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Envelope5 defaultInstance;

    static {
        defaultInstance = new Envelope5();
        // Frozen before it is shared through case 0 and parseFrom().
        defaultInstance.makeImmutable();
    }

    /**
     * Null until a header is read or merged in. A non-null but empty header is still written: tag
     * plus a zero length, 2 bytes.
     */
    private Settings2 header_;

    public final Settings2 getHeader() {
        // Never returns null, so it cannot show whether a header is absent; the size and write
        // paths test header_ directly for that reason.
        return header_ == null ? Settings2.getDefaultInstance() : header_;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.header_ != null) {
            // Example: a header whose own size is 4 adds 1 tag byte, 1 length byte and 4, so 6.
            size += CodedOutputStream.computeMessageSize(2, getHeader());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Same test and field number as getSerializedSize(), so the output length matches the size
        // it reported.
        if (this.header_ != null) {
            output.writeMessage(2, getHeader());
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
                Envelope5 other = (Envelope5) arg1;
                // The visitor gets both header references as they are, null included.
                header_ = visitor.visitMessage(
                        header_, other.header_);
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
                            // 18 is field 2 with wire type 2 (2 << 3 | 2).
                            case 18: {
                                // Merge into an already present header instead of replacing it.
                                Settings2.Builder subBuilder = null;
                                if (header_ != null) {
                                    // toBuilder() has to run before header_ is reassigned below,
                                    // or the earlier header would be gone before the merge.
                                    subBuilder = header_.toBuilder();
                                }
                                header_ = input.readMessage(
                                        Settings2.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Example: if the first occurrence sets mode and the second
                                    // sets level, the merged header carries both; a field set in
                                    // both takes the second value.
                                    subBuilder.mergeFrom(header_);
                                    header_ = subBuilder.buildPartial();
                                }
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
                return new Envelope5();
            }
            case 5: {
                return new Envelope5.Builder();
            }
            case 6: {
                // Falls through to the trailing return of defaultInstance.
                break;
            }
            case 7: {
                // Double-checked: the outer test avoids the lock once PARSER is set, and the inner
                // one stops a second parser from being created.
                if (PARSER == null) {    synchronized (Envelope5.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Envelope5>(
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<Envelope5, Builder>
            implements MessageLiteOrBuilder {
        /**
         * Adds no setters; the builder starts from defaultInstance with no header.
         */
        private Builder() {
            super(defaultInstance);
        }
    }

    private Envelope5() {
    }

    public static Envelope5 parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parses against defaultInstance; malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }
}
