/*
 * Bundles a version number with two nested messages, an Envelope2 detail and a Notice extra, as
 * protocol buffer fields 1 to 3 handled by the lite runtime. A version of 0 and null references
 * mark absent fields. getSerializedSize and writeTo leave those fields out in matching order, and
 * the getters return the nested default instances in place of null. The parse branch of
 * dynamicMethod reads the same three tags and merges nested fields that appear more than once. The
 * Builder applies changes to its own copy through the static package methods, which reject null
 * nested messages.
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

public final class Record extends GeneratedMessageLite<Record, Record.Builder> implements MessageLiteOrBuilder {

    /**
     * Created once, on demand, by case 7 of dynamicMethod; volatile so the double-checked locking
     * publishes it fully built.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser parserInstance;

    /**
     * Immutable prototype behind newBuilder, parseFrom and the default-instance results of
     * dynamicMethod.
     */
    private static final Record DEFAULT_INSTANCE = new Record();

    /**
     * 0 stands for unset and is never written.
     */
    private int version;

    /**
     * Null until set; getDetail hides that by returning Envelope2's default instance.
     */
    private Envelope2 detail;

    /**
     * Null until set; getExtra substitutes Notice's default instance.
     */
    private Notice extra;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Both arguments are checked before the write, so a null envelope2 throws and leaves record
     * unchanged. Nested fields can be replaced through these setters but not cleared.
     */
    static void setDetail(Record record, Envelope2 envelope2) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(envelope2);
        record.detail = envelope2;
    }

    /**
     * Same rule as setDetail: a null notice throws before the field changes.
     */
    static void setExtra(Record record, Notice notice) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(notice);
        record.extra = notice;
    }

    @Override
    public final int getSerializedSize() {
        // The memoized value is -1 until the first call computes and stores the size.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // This must mirror writeTo() field for field, or the cached size will not match the written
        // bytes.
        int size = 0;
        if (this.version != 0) {
            // Example: version 7 gives a 1-byte tag and a 1-byte varint, 2 bytes.
            size += CodedOutputStream.computeInt32Size(1, this.version);
        }
        if (this.detail != null) {
            // A nested detail of 10 bytes adds 1 tag byte, 1 length byte and 10, so 12; extra
            // below is counted the same way.
            size += CodedOutputStream.computeMessageSize(2, getDetail());
        }
        if (this.extra != null) {
            size += CodedOutputStream.computeMessageSize(3, getExtra());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Field order and skip conditions match getSerializedSize, so the bytes written equal the
        // cached size.
        if (this.version != 0) {
            output.writeInt32(1, this.version);
        }
        if (this.detail != null) {
            output.writeMessage(2, getDetail());
        }
        if (this.extra != null) {
            output.writeMessage(3, getExtra());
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
                Record other = (Record) arg1;
                // A nonzero version counts as present, and null nested references count as absent,
                // when the visitor picks or combines values.
                this.version = visitor.visitInt(this.version != 0, this.version, other.version != 0, other.version);
                this.detail = visitor.visitMessage(this.detail, other.detail);
                this.extra = visitor.visitMessage(this.extra, other.extra);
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
                            // Tag 8 is field 1 << 3 with wire type 0, a varint; the last
                            // occurrence wins.
                            if (tag == 8) {
                                this.version = input.readInt32();
                                continue;
                            }
                            // Tag 18 is field 2, length-delimited. An existing detail is merged
                            // with the new occurrence instead of being overwritten.
                            if (tag == 18) {
                                Envelope2.Builder detailBuilder = this.detail != null ? this.detail.toBuilder() : null;
                                Envelope2 parsedDetail = input.readMessage(Envelope2.parser(), registry);
                                this.detail = parsedDetail;
                                if (detailBuilder != null) {
                                    detailBuilder.mergeFrom(parsedDetail);
                                    this.detail = detailBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Tag 26 is field 3 and follows the same merge rule as detail, using
                            // Notice's builder.
                            if (tag == 26) {
                                Notice.Builder extraBuilder = this.extra != null ? this.extra.toBuilder() : null;
                                Notice parsedExtra = input.readMessage(Notice.parser(), registry);
                                this.extra = parsedExtra;
                                if (extraBuilder != null) {
                                    extraBuilder.mergeFrom(parsedExtra);
                                    this.extra = extraBuilder.buildPartial();
                                }
                                continue;
                            }
                            // When skipField returns false, the loop ends as it does on tag 0.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Generic I/O errors are rewrapped as InvalidProtocolBufferException with
                        // the same message.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            // Case 3 returns null; case 4 creates a mutable empty Record and case 5 a Builder.
            case 3:
                return null;
            case 4:
                return new Record();
            case 5:
                return new Builder();
            // Case 6 exits the switch to the final return of the default instance.
            case 6:
                break;
            case 7:
                // The unlocked check keeps later calls fast, and the locked recheck keeps racing
                // threads from building two parsers.
                if (parserInstance == null) {
                    synchronized (Record.class) {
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

    private Record() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Record parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Sets version to 0, which makes writeTo omit field 1.
     */
    static void clearVersion(Record record) {
        record.version = 0;
    }

    /**
     * Never null: an unset detail reads as Envelope2's default instance.
     */
    public final Envelope2 getDetail() {
        return this.detail == null ? Envelope2.getDefaultInstance() : this.detail;
    }

    public final Notice getExtra() {
        return this.extra == null ? Notice.getDefaultInstance() : this.extra;
    }

    /**
     * Returns 0 both when the version is unset and when it was cleared.
     */
    public final int getVersion() {
        return this.version;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Record, Record.Builder> implements MessageLiteOrBuilder {
        /**
         * copyOnWrite first moves the builder onto its own copy, so the default instance and
         * earlier built Records stay unchanged.
         */
        public final Builder setDetail(Envelope2 envelope2) {
            copyOnWrite();
            Record.setDetail(instance, envelope2);
            return this;
        }

        public final Builder setExtra(Notice notice) {
            copyOnWrite();
            Record.setExtra(instance, notice);
            return this;
        }

        public final Builder clearVersion() {
            copyOnWrite();
            Record.clearVersion(instance);
            return this;
        }

        /**
         * Builders start from the default instance, so all three fields begin absent.
         */
        private Builder() {
            super(Record.DEFAULT_INSTANCE);
        }
    }
}
