package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with a version (field 1, varint), an optional Metadata meta (field 2) and a byte body
 * (field 3). a() and f() handle them in ascending field order with matching skip tests.
 */
public final class Packet
        extends u1.l_2<Packet, Packet.Builder>
        implements u1.r_2 {
    private static volatile u1.l_2.b_2 PARSER;
    private static final Packet defaultInstance;

    static {
        defaultInstance = new Packet();
        defaultInstance.p();
    }

    private int version_;

    public final int getVersion() {
        return version_;
    }

    /**
     * Null means absent, and getMeta() substitutes Metadata's default instance.
     */
    private Metadata meta_;

    public final Metadata getMeta() {
        return meta_ == null ? Metadata.getDefaultInstance() : meta_;
    }

    private u1.f_2 body_;

    public final u1.f_2 getBody() {
        return body_;
    }

    static void clearVersion(Packet message) {

        message.version_ = 0;
    }

    /**
     * Only message is null-checked. A null value puts meta back to absent, and a() and f() then
     * skip it.
     */
    static void setMeta(Packet message, Metadata value) {
        Objects.requireNonNull(message);
        message.meta_ = value;
    }

    static void setBody(Packet message, u1.f_2 value) {
        Objects.requireNonNull(message);

        message.body_ = value;
    }

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }

        size = 0;
        // A version of 0 and an empty body are omitted. Meta is written whenever it is non-null,
        // even if it equals the default instance.
        if (this.version_ != 0) {
            size += u1.h_2
                    .i(1, this.version_);
        }
        if (meta_ != null) {
            size += u1.h_2
                    .f(2, getMeta());
        }
        if (!body_.isEmpty()) {
            size += u1.h_2
                    .d(3, body_);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output)
            throws IOException {
        if (this.version_ != 0) {
            output.r(1, this.version_);
        }
        if (meta_ != null) {
            output.p(2, getMeta());
        }
        if (!body_.isEmpty()) {
            output.n(3, body_);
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
                Packet other = (Packet) arg1;
                version_ = visitor.h(version_ != 0, version_, other.version_ != 0, other.version_);
                meta_ = (Metadata) visitor.a(
                        meta_, other.meta_);
                body_= visitor.g(body_!= u1.f_2.b, body_, other.body_ != u1.f_2.b, other.body_);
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
                        // Tags: 8 is field 1 varint (1<<3|0), 18 is field 2 length-delimited
                        // (2<<3|2), and 26 is field 3 length-delimited (3<<3|2).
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

                                version_ = input.j();
                                break;
                            }
                            case 18: {
                                // Merge into an already present meta instead of replacing it.
                                Metadata.Builder subBuilder = null;
                                // The old meta's builder must be taken before meta_ is overwritten
                                // by the read below. That ordering lets a second field 2 record
                                // merge onto the first.
                                if (meta_ != null) {
                                    subBuilder = meta_.d();
                                }
                                meta_ = input.g(
                                        Metadata.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.k(meta_);
                                    meta_ = subBuilder.h();
                                }
                                break;
                            }
                            case 26: {

                                // Unlike meta, a repeated body record replaces the earlier body.
                                body_ = input.f();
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
                return new Packet();
            }
            case 5: {
                return new Packet.Builder();
            }
            case 6: {
                break;
            }
            case 7: {
                if (PARSER == null) {    synchronized (Packet.class) {
                    if (PARSER == null) {
                        PARSER = new u1.l_2.b_2<Packet>(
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

    public static Packet.Builder newBuilder() {
        return (Packet.Builder) defaultInstance.d();
    }

    public static final class Builder extends
            u1.l_2.a_2<Packet, Builder>
            implements u1.r_2 {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setBody(u1.f_2 value) {
            i();
            Packet.setBody(this.b, value);
            return this;
        }

        public final Builder setMeta(Metadata value) {
            i();
            Packet.setMeta(this.b, value);
            return this;
        }

        public final Builder clearVersion() {
            i();
            Packet.clearVersion(this.b);
            return this;
        }
    }

    /**
     * body_ starts at u1.f_2.b so isEmpty() never meets null on a new instance. meta_ starts null,
     * which means absent.
     */
    private Packet() {
        body_ = u1.f_2.b;
    }

    public static Packet parseFrom(
            u1.f_2 data)
            throws u1.n_2 {
        return u1.l_2.r(defaultInstance, data);
    }
}
