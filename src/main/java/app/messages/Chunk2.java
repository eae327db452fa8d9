package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message with a version and a block of bytes.
 */
public final class Chunk2 extends
        u1.l_2<
                Chunk2,
                Chunk2.Builder> implements
        u1.r_2 {
    private Chunk2() {
        // data_ starts at u1.f_2.b rather than null because a() and f() call isEmpty() on it.
        data_ = u1.f_2.b;
    }

    private int version_;

    private u1.f_2 data_;

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (version_ != 0) {
            size += u1.h_2.i(1, version_);
        }
        // data is field 3, and field 2 is not used; the number here, in f() and in tag 26 must
        // agree.
        if (!data_.isEmpty()) {
            size += u1.h_2.d(3, data_);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (version_ != 0) {
            output.r(1, version_);
        }
        if (!data_.isEmpty()) {
            output.n(3, data_);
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
                return new Chunk2();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                u1.l_2.i_2 visitor =
                        (u1.l_2.i_2) arg0;
                Chunk2 other = (Chunk2) arg1;
                version_ = visitor.h(
                        version_ != 0, version_,
                        other.version_ != 0, other.version_);
                data_ = visitor.g(
                        data_ != u1.f_2.b, data_,
                        other.data_ != u1.f_2.b, other.data_);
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
                            // 8 is field 1 as a varint; 26 is field 3 length-delimited (3<<3|2).
                            case 8: {
                                version_ = input.j();
                                break;
                            }
                            case 26: {
                                // A repeated tag 26 replaces data_; earlier bytes are not kept.
                                data_ = input.f();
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
                    synchronized (Chunk2.class) {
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


    private static final Chunk2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Chunk2();
        DEFAULT_INSTANCE.p();
    }

    private static volatile u1.l_2.b_2 PARSER;
    static void setData(Chunk2 instance, u1.f_2 value) {
        Objects.requireNonNull(instance);
        // Stored as given; empty data is left off the wire.
        instance.data_ = value;
    }

    static void clearVersion(Chunk2 instance) {
    // 0 is the skip value, so after clearing, version is not written.
    instance.version_ = 0;
    }

public final int getVersion() {
        return version_;
    }
public final u1.f_2 getData() {
        return data_;
    }

    public static final class Builder extends
            u1.l_2.a_2<
                    Chunk2, Builder> implements
            u1.r_2 {
        // Construct using app.messages.Chunk2.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setData(u1.f_2 value) {
            i();
            Chunk2.setData(b,value);
            return this;
        }

        /**
         * <code>int32 version = 1;</code>
         * @return This builder for chaining.
         */
        public final Builder clearVersion() {
            i();
            Chunk2.clearVersion(b);
            return this;
        }
    }

    // Methods on the message
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    // Use this to parse a message
    public static Chunk2 parseFrom(u1.f_2 data)
            throws u1.n_2 {
        // Starts from DEFAULT_INSTANCE; failures surface as u1.n_2.
        return u1.l_2.r(DEFAULT_INSTANCE, data);
    }

}
