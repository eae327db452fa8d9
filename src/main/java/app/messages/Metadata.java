/*
 * Represents a header of four protocol buffer fields, a version, an optional Details message, a
 * token and a signature, serialized and parsed with the lite runtime. Envelope embeds it as field
 * 2 and reaches it through parser() and getDefaultInstance(). Absence is encoded as 0 for the
 * version, null for details and an empty byte string for the token and signature.
 * getSerializedSize and writeTo skip absent fields and follow the same field order. The Builder
 * edits its own copy through the static package setters, so the shared default instance stays
 * immutable.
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

public final class Metadata extends GeneratedMessageLite<Metadata, Metadata.Builder> implements MessageLiteOrBuilder {

    /**
     * Lazily created in case 7 of dynamicMethod; volatile for the double-checked locking there.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser parserInstance;

    /**
     * Shared immutable instance returned by getDefaultInstance and used as the starting point for
     * builders and parsing.
     */
    private static final Metadata DEFAULT_INSTANCE = new Metadata();

    /**
     * Zero is treated as unset, so it is neither written nor counted as present when merging.
     */
    private int version;

    /**
     * Null until set. setDetails refuses null, so the builder can replace this field but not clear
     * it.
     */
    private Details details;

    /**
     * Gets its value from the chained initializer on the next field, which runs before the
     * constructor body.
     */
    private ByteString token;

    /**
     * The chained assignment starts both token and signature at the same shared empty constant.
     * The merge in dynamicMethod depends on that reference to treat them as unset.
     */
    private ByteString signature = token = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Metadata() {
    }

    /**
     * signature must not be null, since getSerializedSize() and writeTo() call isEmpty on it.
     */
    static void setSignature(Metadata metadata, ByteString signature) {
        Objects.requireNonNull(metadata);
        metadata.signature = signature;
    }

    /**
     * Unlike setToken and setSignature, this rejects a null details with NullPointerException
     * before anything changes.
     */
    static void setDetails(Metadata metadata, Details details) {
        Objects.requireNonNull(metadata);
        Objects.requireNonNull(details);
        metadata.details = details;
    }

    /**
     * token is not null-checked here. Because getSerializedSize and writeTo call isEmpty on it,
     * callers must pass a non-null value.
     */
    static void setToken(Metadata metadata, ByteString token) {
        Objects.requireNonNull(metadata);
        metadata.token = token;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // These conditions and field numbers must stay in step with writeTo().
        int size = 0;
        if (this.version != 0) {
            // Worked size: version 300 needs a 2-byte varint, so 1 tag byte plus 2 gives 3.
            size += CodedOutputStream.computeInt32Size(1, this.version);
        }
        if (this.details != null) {
            // A nested details message adds its own size plus a 1-byte tag and a length prefix.
            size += CodedOutputStream.computeMessageSize(2, getDetails());
        }
        if (!this.token.isEmpty()) {
            // A 16-byte token adds 1 tag byte, 1 length byte and 16 bytes, 18 in all; the
            // signature below is sized the same way.
            size += CodedOutputStream.computeBytesSize(3, this.token);
        }
        if (!this.signature.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(4, this.signature);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields 1 to 4 in the order getSerializedSize adds them, skipping each absent
        // field.
        if (this.version != 0) {
            output.writeInt32(1, this.version);
        }
        if (this.details != null) {
            output.writeMessage(2, getDetails());
        }
        if (!this.token.isEmpty()) {
            output.writeBytes(3, this.token);
        }
        if (!this.signature.isEmpty()) {
            output.writeBytes(4, this.signature);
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
                Metadata other = (Metadata) arg1;
                // The visitor chooses between this and other for each field from presence flags
                // computed here: nonzero for the version, non-null for details, and not the shared
                // empty reference for the byte strings.
                this.version = visitor.visitInt(this.version != 0, this.version, other.version != 0, other.version);
                this.details = visitor.visitMessage(this.details, other.details);
                this.token = visitor.visitByteString(this.token != ByteString.EMPTY, this.token, other.token != ByteString.EMPTY, other.token);
                this.signature = visitor.visitByteString(this.signature != ByteString.EMPTY, this.signature, other.signature != ByteString.EMPTY, other.signature);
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
                            // Tag 8 is field 1 as a varint; the last value read wins.
                            if (tag == 8) {
                                this.version = input.readInt32();
                                continue;
                            }
                            // Tag 18 is field 2, length-delimited. An existing details value is
                            // merged with the new one through a builder copy, so split occurrences
                            // combine.
                            if (tag == 18) {
                                Details.Builder detailsBuilder = this.details != null ? this.details.toBuilder() : null;
                                Details parsed = input.readMessage(Details.parser(), registry);
                                this.details = parsed;
                                if (detailsBuilder != null) {
                                    detailsBuilder.mergeFrom(parsed);
                                    this.details = detailsBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Tags 26 and 34 are fields 3 and 4, length-delimited bytes; each read
                            // replaces the previous value.
                            if (tag == 26) {
                                this.token = input.readBytes();
                                continue;
                            }
                            if (tag == 34) {
                                this.signature = input.readBytes();
                                continue;
                            }
                            // A false result from skipField stops parsing here.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // A plain IOException is converted so that callers find one exception type
                        // as the cause.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            // Case 3 returns null; case 4 creates a mutable empty Metadata and case 5 a Builder.
            case 3:
                return null;
            case 4:
                return new Metadata();
            case 5:
                return new Builder();
            // Case 6 falls through to the final return of the default instance.
            case 6:
                break;
            case 7:
                // The outer check avoids the lock on later calls, and the inner one keeps racing
                // threads from creating two parsers.
                if (parserInstance == null) {
                    synchronized (Metadata.class) {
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

    /**
     * Envelope.getHeader returns this when no header is set, so it must stay immutable, as the
     * static block ensures.
     */
    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Metadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Envelope's parse loop passes this parser to readMessage for its field 2.
     */
    public static Parser<Metadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Sets version to 0, which writeTo treats as absent.
     */
    static void clearVersion(Metadata metadata) {
        metadata.version = 0;
    }

    /**
     * Falls back to Details' default instance, so callers get an empty message instead of null.
     */
    public final Details getDetails() {
        return this.details == null ? Details.getDefaultInstance() : this.details;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Returns the stored reference; it is ByteString.EMPTY until a token is set or parsed.
     */
    public final ByteString getToken() {
        return this.token;
    }

    public final ByteString getSignature() {
        return this.signature;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Metadata, Metadata.Builder> implements MessageLiteOrBuilder {
        /**
         * copyOnWrite comes first, so the builder writes into its own copy and leaves the default
         * instance and earlier built messages untouched.
         */
        public final Builder setDetails(Details details) {
            copyOnWrite();
            Metadata.setDetails(instance, details);
            return this;
        }

        public final Builder clearVersion() {
            copyOnWrite();
            Metadata.clearVersion(instance);
            return this;
        }

        public final Builder setToken(ByteString token) {
            copyOnWrite();
            Metadata.setToken(instance, token);
            return this;
        }

        public final Builder setSignature(ByteString signature) {
            copyOnWrite();
            Metadata.setSignature(instance, signature);
            return this;
        }

        /**
         * Every builder starts from the default instance, so all four fields begin absent.
         */
        private Builder() {
            super(Metadata.DEFAULT_INSTANCE);
        }
    }
}
