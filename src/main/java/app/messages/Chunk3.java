package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with an int size (field 1, tag 8 = 1<<3|0) and a byte payload (field 2, tag 18 =
 * 2<<3|2).
 */
public final class Chunk3
        extends u1.l_2<Chunk3, Chunk3.Builder>
        implements u1.r_2 {
    private static volatile u1.l_2.b_2 PARSER;
    private static final Chunk3 defaultInstance;

    static {
        defaultInstance = new Chunk3();
        defaultInstance.p();
    }

    /**
     * No setter exists for size. The builder can only clear it to 0, and other values arrive only
     * through parsing or merging.
     */
    private int size_;

    public final int getSize() {
        return size_;
    }

    private u1.f_2 payload_;

    public final u1.f_2 getPayload() {
        return payload_;
    }

    /**
     * Zero is the value a() and f() leave off the wire, so clearing makes the field absent on
     * output.
     */
    static void clearSize(Chunk3 message) {

        message.size_ = 0;
    }

    static void setPayload(Chunk3 message, u1.f_2 value) {
        Objects.requireNonNull(message);

        message.payload_ = value;
    }

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }

        size = 0;
        // A zero size and an empty payload add nothing, so an all-default Chunk3 sizes to 0 bytes
        // and writes nothing.
        if (this.size_ != 0) {
            size += u1.h_2
                    .i(1, this.size_);
        }
        if (!payload_.isEmpty()) {
            size += u1.h_2
                    .d(2, payload_);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output)
            throws IOException {
        if (this.size_ != 0) {
            output.r(1, this.size_);
        }
        if (!payload_.isEmpty()) {
            output.n(2, payload_);
        }
    }

    @Override
    protected final Object j(
            u1.l_2.h_2 method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the library's method enum.
        switch (method.ordinal()) {
            case 0: {
                return defaultInstance;
            }
            case 1: {
                u1.l_2.i_2 visitor =
                        (u1.l_2.i_2) arg0;
                Chunk3 other = (Chunk3) arg1;
                size_ = visitor.h(size_ != 0, size_, other.size_ != 0, other.size_);
                payload_= visitor.g(payload_!= u1.f_2.b, payload_, other.payload_ != u1.f_2.b, other.payload_);
                return this;
            }
            case 2: {
                u1.g_2 input =
                        (u1.g_2) arg0;
                u1.j_2 extensionRegistry =
                        (u1.j_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.m();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.p(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated field 1 record overwrites the earlier value rather
                                // than adding to it.
                                size_ = input.j();
                                break;
                            }
                            case 18: {

                                // A later payload record replaces an earlier one rather than being
                                // appended to it.
                                payload_ = input.f();
                                break;
                            }
                        }
                    } catch (u1.n_2 e) {
                        e.b(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        u1.n_2 wrapped = new u1.n_2(e.getMessage());
                        wrapped.b(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3: {
                return null;
            }
            case 4: {
                return new Chunk3();
            }
            case 5: {
                return new Chunk3.Builder();
            }
            case 6: {
                break;
            }
            case 7: {
                // Double-checked creation: the unlocked read covers the common case, and the
                // second check inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (Chunk3.class) {
                    if (PARSER == null) {
                        PARSER = new u1.l_2.b_2<Chunk3>(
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

    public static Chunk3.Builder newBuilder() {
        return (Chunk3.Builder) defaultInstance.d();
    }

    public static final class Builder extends
            u1.l_2.a_2<Chunk3, Builder>
            implements u1.r_2 {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setPayload(u1.f_2 value) {
            i();
            Chunk3.setPayload(this.b, value);
            return this;
        }

        public final Builder clearSize() {
            i();
            Chunk3.clearSize(this.b);
            return this;
        }
    }

    /**
     * payload_ starts at u1.f_2.b rather than null, so isEmpty() in a() and f() always has an
     * object to call on a fresh instance.
     */
    private Chunk3() {
        payload_ = u1.f_2.b;
    }

    public static Chunk3 parseFrom(
            u1.f_2 data)
            throws u1.n_2 {
        return u1.l_2.r(defaultInstance, data);
    }
}
