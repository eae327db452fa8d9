/*
 * Carries a maximum size, a window and a policy number as a protobuf-lite message on fields 1 to
 * 3. Each is an int that counts as unset at 0, which getSerializedSize() and writeTo() both skip,
 * and the parse loop in dynamicMethod fills the fields again from tags 8, 16 and 24. The builder
 * can set any window, but the other two only to fixed values: 4096 for the maximum size and 2 for
 * the policy. getPolicy() does not return the stored number: it shifts 0 to 3 up by one and maps
 * every other value to 5.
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

/**
 * Protobuf-lite message with a maximum size, a window and a policy.
 */
public final class Quota extends
        GeneratedMessageLite<
                Quota,
                Quota.Builder> implements
        MessageLiteOrBuilder {
    private Quota() {
    }

    private int maxSize_;

    /**
     * Any int is accepted; a negative window is encoded as a ten-byte varint.
     */
    private int window_;

    // stored as the enum's wire number
    private int policy_;

    /**
     * Same skip rules as writeTo(): maxSize_ and window_ are left out at 0, and policy_ when it equals
     * 0. A value other than -1 already in memoizedSerializedSize is returned unchanged.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (maxSize_ != 0) {
            // For the builder's 4096 this is 1 tag byte plus a 2-byte varint, 3 in all.
            size += CodedOutputStream.computeInt32Size(1, maxSize_);
        }
        if (window_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, window_);
        }
        if (policy_ != 0) {
            // Enums are sized like int32 varints: policy 2 costs 1 + 1 = 2 bytes.
            size += CodedOutputStream.computeEnumSize(3, policy_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes in field-number order under the conditions getSerializedSize() used, so the
        // output length matches the cached size.
        if (maxSize_ != 0) {
            output.writeInt32(1, maxSize_);
        }
        if (window_ != 0) {
            output.writeInt32(2, window_);
        }
        if (policy_ != 0) {
            output.writeEnum(3, policy_);
        }
    }

    @Override
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // Case numbers are MethodToInvoke ordinals; the comment in each case names the constant it
        // must match.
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
                return new Quota();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Quota other = (Quota) arg1;
                // Each visitInt call receives both values with their set flags (non-zero), and the
                // returned value is stored back.
                maxSize_ = visitor.visitInt(
                        maxSize_ != 0, maxSize_,
                        other.maxSize_ != 0, other.maxSize_);
                window_ = visitor.visitInt(
                        window_ != 0, window_,
                        other.window_ != 0, other.window_);
                policy_ = visitor.visitInt(
                        policy_ != 0, policy_,
                        other.policy_ != 0, other.policy_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tags 8, 16 and 24 are fields 1, 2 and 3, all as varints; 0 marks end of
                        // input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                maxSize_ = input.readInt32();
                                break;
                            }
                            case 16: {
                                window_ = input.readInt32();
                                break;
                            }
                            case 24: {
                                // Written with writeEnum but read with readInt32; both use the
                                // same varint of an int, so the number survives a round trip, and
                                // values outside 0 to 3 are kept unchanged.
                                policy_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped; parsing only stops here when
                                // skipField() returns false for an end-group tag.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failures reach the caller as a RuntimeException whose cause carries
                    // this partly parsed instance.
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
                    // The volatile PARSER spares later callers the lock, and the inner check stops
                    // a second parser from being created.
                    synchronized (Quota.class) {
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


    private static final Quota DEFAULT_INSTANCE;

    static {
        // All three fields are 0, so the default serialises to zero bytes and its getPolicy()
        // returns 1.
        DEFAULT_INSTANCE = new Quota();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    /**
     * Stores 2, the third policy's number, not a caller value, so only the instance needs checking.
     */
    static void setDefaultPolicy(Quota instance) {
        Objects.requireNonNull(instance);
        instance.policy_ = 2;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Quota, Builder> implements
            MessageLiteOrBuilder {
        // Construct using app.messages.Quota.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setDefaultMaxSize() {
            copyOnWrite();
            Quota.setDefaultMaxSize(instance);
            return this;
        }

        public final Builder setWindow(int value) {
            copyOnWrite();
            // The window is passed on unchecked; 0 leaves it out of the output.
            Quota.setWindow(instance, value);
            return this;
        }

        public final Builder setDefaultPolicy() {
            copyOnWrite();
            Quota.setDefaultPolicy(instance);
            return this;
        }

    }

    static void setDefaultMaxSize(Quota instance) {
    // Takes no argument: 4096 is the only non-zero maximum size the builder can set, other values
    // arriving only by parsing or visiting.
    instance.maxSize_ = 4096;
    }

    static void setWindow(Quota instance, int value) {
        instance.window_ = value;
    }
    public final int getMaxSize() {
        return maxSize_;
    }
    public final int getWindow() {
        return window_;
    }
    public final int getPolicy() {
        // Worked values: stored 2 (from setDefaultPolicy) gives 3, stored 0 gives 1, and stored 4
        // or -1 first gives 0 and then 5.
        int result = policy_ >= 0 && policy_ < 4 ? policy_ + 1 : 0;
        // 0 (not recognised) falls back to 5
        return result == 0 ? 5 : result;
    }


    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Quota getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Quota> parser() {
        // getParserForType() goes through the GET_PARSER case, which creates the shared parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }


}
