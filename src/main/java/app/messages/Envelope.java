/*
 * Carries a version number, an optional Metadata header and a byte payload as protocol buffer
 * fields 1 to 3, and reads and writes them with the lite runtime. The version and payload count as
 * absent when they are 0 or empty, and the header when its reference is null. getSerializedSize
 * and writeTo handle only the present fields. The parse branch of dynamicMethod fills the same
 * fields and delegates the header to Metadata's parser. The Builder edits a private copy through
 * the static package methods, with copyOnWrite run before each field write.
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

public final class Envelope extends GeneratedMessageLite<Envelope, Envelope.Builder> implements MessageLiteOrBuilder {

    /**
     * Built lazily under double-checked locking in case 7 of dynamicMethod; volatile so other
     * threads see it fully constructed.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser parserInstance;

    /**
     * Immutable prototype shared by newBuilder, parseFrom and the default-instance cases of
     * dynamicMethod.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();

    /**
     * Zero doubles as unset, so a version of 0 is never written and reads back as 0.
     */
    private int version;

    /**
     * Null means no header; getHeader then supplies Metadata's default instance.
     */
    private Metadata header;

    /**
     * Starts as the shared empty constant, so a fresh envelope writes no field 3 and getData does
     * not start out null.
     */
    private ByteString data = ByteString.EMPTY;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE must stay declared above
        // this block or makeImmutable() would run on null.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Envelope() {
    }

    /**
     * A null metadata is accepted and simply clears the header.
     */
    static void setHeader(Envelope envelope, Metadata metadata) {
        Objects.requireNonNull(envelope);
        envelope.header = metadata;
    }

    /**
     * data must not be null, since getSerializedSize() and writeTo() call isEmpty on it unconditionally.
     */
    static void setData(Envelope envelope, ByteString data) {
        Objects.requireNonNull(envelope);
        envelope.data = data;
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize caches the computed size, and -1 means it has not been computed yet.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // The field conditions and numbers here must match writeTo() exactly, or the reported size will
        // differ from the bytes written.
        int size = 0;
        if (this.version != 0) {
            // Worked size: version 1 costs 1 tag byte plus 1 varint byte, 2 in all. A negative
            // version is sign-extended to a 10-byte varint, making 11.
            size += CodedOutputStream.computeInt32Size(1, this.version);
        }
        if (this.header != null) {
            size += CodedOutputStream.computeMessageSize(2, getHeader());
        }
        if (!this.data.isEmpty()) {
            // A 5-byte payload costs 1 tag byte, 1 length byte and 5 data bytes, so 7.
            size += CodedOutputStream.computeBytesSize(3, this.data);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Same order and the same conditions as getSerializedSize, so the stream length equals the
        // cached size.
        if (this.version != 0) {
            output.writeInt32(1, this.version);
        }
        if (this.header != null) {
            output.writeMessage(2, getHeader());
        }
        if (!this.data.isEmpty()) {
            output.writeBytes(3, this.data);
        }
    }

    // Answers the message runtime's requests: default instance, merge, parse, new instance, builder and parser
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Envelope other = (Envelope) arg1;
                // Presence for merging is judged from the value: a nonzero version counts as set,
                // and so does a data reference other than ByteString.EMPTY.
                this.version = visitor.visitInt(this.version != 0, this.version, other.version != 0, other.version);
                // A null header counts as absent; when both sides hold a header, the visitor
                // decides how they combine.
                this.header = visitor.visitMessage(this.header, other.header);
                this.data = visitor.visitByteString(this.data != ByteString.EMPTY, this.data, other.data != ByteString.EMPTY, other.data);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 with wire type 0, a varint; a later occurrence
                            // overwrites an earlier one.
                            if (tag == 8) {
                                this.version = input.readInt32();
                                continue;
                            }
                            // Tag 18 is field 2, length-delimited. A header that appears more than
                            // once is merged into the existing one through its builder instead of
                            // replacing it.
                            if (tag == 18) {
                                Metadata.Builder headerBuilder = this.header != null ? this.header.toBuilder() : null;
                                Metadata parsed = input.readMessage(Metadata.parser(), registry);
                                this.header = parsed;
                                if (headerBuilder != null) {
                                    headerBuilder.mergeFrom(parsed);
                                    this.header = headerBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Tag 26 is field 3, length-delimited; as with the version, the last
                            // occurrence wins.
                            if (tag == 26) {
                                this.data = input.readBytes();
                                continue;
                            }
                            // Any other tag goes to skipField. When skipField returns false, parsing stops as if
                            // the input had ended.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O errors are rewrapped so that they carry the same
                        // unfinished-message information.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            // Case 3 returns null; cases 4 and 5 produce a new empty envelope and a new builder.
            case 3:
                return null;
            case 4:
                return new Envelope();
            case 5:
                return new Builder();
            // Case 6 leaves the switch and returns the default instance below.
            case 6:
                break;
            case 7:
                // The first check avoids locking once the parser exists; the second, inside the
                // lock, prevents two parsers from being created.
                if (parserInstance == null) {
                    synchronized (Envelope.class) {
                        if (parserInstance == null) {
                            parserInstance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parserInstance;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Envelope parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Resets version to 0, the value that makes writeTo drop field 1.
     */
    static void clearVersion(Envelope envelope) {
        envelope.version = 0;
    }

    /**
     * Returns the stored reference itself, ByteString.EMPTY when nothing was set.
     */
    public final ByteString getData() {
        return this.data;
    }

    /**
     * Falls back to Metadata's default instance, so callers never receive null from here.
     */
    public final Metadata getHeader() {
        return this.header == null ? Metadata.getDefaultInstance() : this.header;
    }

    public final int getVersion() {
        return this.version;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Envelope, Envelope.Builder> implements MessageLiteOrBuilder {
        /**
         * The data argument is passed on without a null check, so a null would only fail later,
         * when the size is computed or the message is written.
         */
        public final Builder setData(ByteString data) {
            copyOnWrite();
            Envelope.setData(instance, data);
            return this;
        }

        public final Builder setHeader(Metadata metadata) {
            copyOnWrite();
            Envelope.setHeader(instance, metadata);
            return this;
        }

        /**
         * copyOnWrite runs first, so the clear hits the builder's copy and the shared default
         * instance stays unchanged.
         */
        public final Builder clearVersion() {
            copyOnWrite();
            Envelope.clearVersion(instance);
            return this;
        }

        /**
         * Every builder starts from the default instance, so version, header and data all begin
         * absent.
         */
        private Builder() {
            super(Envelope.DEFAULT_INSTANCE);
        }
    }
}
