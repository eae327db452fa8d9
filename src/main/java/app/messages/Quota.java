package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message with a maximum size, a window and a policy.
 */
public final class Quota extends
        u1.l_2<
                Quota,
                Quota.Builder> implements
        u1.r_2 {
    private Quota() {
    }

    private int maxSize_;

    private int window_;

    // stored as the enum's wire number
    private int policy_;

    /**
     * Same skip rules as f(): maxSize_ and window_ are left out at 0, and policy_ when it equals
     * a_2.c(1). A value other than -1 already in d is returned unchanged.
     */
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (maxSize_ != 0) {
            size += u1.h_2.i(1, maxSize_);
        }
        if (window_ != 0) {
            size += u1.h_2.i(2, window_);
        }
        if (policy_ != androidx.appcompat.view.a_2.c(1)) {
            size += u1.h_2.e(3, policy_);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (maxSize_ != 0) {
            output.r(1, maxSize_);
        }
        if (window_ != 0) {
            output.r(2, window_);
        }
        if (policy_ != androidx.appcompat.view.a_2.c(1)) {
            output.o(3, policy_);
        }
    }

    @Override
    protected final java.lang.Object j(
            u1.l_2.h_2 method,
            java.lang.Object arg0, java.lang.Object arg1) {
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
                u1.l_2.i_2 visitor =
                        (u1.l_2.i_2) arg0;
                Quota other = (Quota) arg1;
                maxSize_ = visitor.h(
                        maxSize_ != 0, maxSize_,
                        other.maxSize_ != 0, other.maxSize_);
                window_ = visitor.h(
                        window_ != 0, window_,
                        other.window_ != 0, other.window_);
                policy_ = visitor.h(
                        policy_ != 0, policy_,
                        other.policy_ != 0, other.policy_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                u1.g_2 input =
                        (u1.g_2) arg0;
                u1.j_2 extensionRegistry =
                        (u1.j_2) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.m();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8, 16 and 24 are fields 1, 2 and 3, each a varint ((n<<3)|0).
                            case 8: {
                                maxSize_ = input.j();
                                break;
                            }
                            case 16: {
                                window_ = input.j();
                                break;
                            }
                            case 24: {
                                // Stored raw with no check; getPolicy() maps whatever was read.
                                policy_ = input.j();
                                break;
                            }
                            default: {
                                if (!input.p(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (u1.n_2 e) {
                    e.b(this);
                    throw new RuntimeException(e);
                } catch (java.io.IOException e) {
                    u1.n_2 wrapped = new u1.n_2(
                            e.getMessage());
                    wrapped.b(this);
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
                    // Same double-checked creation as the other messages; PARSER must stay
                    // volatile for the unlocked read.
                    synchronized (Quota.class) {
                        if (PARSER == null) {
                            PARSER = new u1.l_2.b_2<>(DEFAULT_INSTANCE);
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
        DEFAULT_INSTANCE = new Quota();
        DEFAULT_INSTANCE.p();
    }

    private static volatile u1.l_2.b_2 PARSER;
    /**
     * Stores a_2.c(3), not a caller value, so only the instance needs checking.
     */
    static void setDefaultPolicy(Quota instance) {
        Objects.requireNonNull(instance);
        instance.policy_ = androidx.appcompat.view.a_2.c(3);
    }

    public static final class Builder extends
            u1.l_2.a_2<
                    Quota, Builder> implements
            u1.r_2 {
        // Construct using app.messages.Quota.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setDefaultMaxSize() {
            i();
            Quota.setDefaultMaxSize(b);
            return this;
        }

        public final Builder setWindow(int value) {
            i();
            Quota.setWindow(b, value);
            return this;
        }

        public final Builder setDefaultPolicy() {
            i();
            Quota.setDefaultPolicy(b);
            return this;
        }

    }

    static void setDefaultMaxSize(Quota instance) {
    // Always 4096, and nonzero, so once set maxSize_ is written as field 1.
    instance.maxSize_ = 4096;
    }

    static void setWindow(Quota instance, int value) {
        // Any int is stored; 0 leaves window_ off the wire, and it reads back as 0.
        instance.window_ = value;
    }
    public final int getMaxSize() {
        return maxSize_;
    }
    public final int getWindow() {
        return window_;
    }
    public final int getPolicy() {
        // Never returns 0.
        int result = androidx.appcompat.view.a_2.a(policy_);
        // 0 (not recognised) falls back to 5
        return result == 0 ? 5 : result;
    }


    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }
    public static Quota getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static u1.t_2<Quota> parser() {
        return DEFAULT_INSTANCE.m();
    }


}
