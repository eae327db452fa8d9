package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with version (field 1), info (2, a Status) and data bytes (3).
 */
public final class Envelope2 extends u1.l_2<Envelope2, Envelope2.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 PARSER;
    private static final Envelope2 defaultInstance;
    private u1.f_2 data_ = u1.f_2.b;
    private Status info_;
    private int version_;

    public static final class Builder extends u1.l_2.a_2<Envelope2, Builder> implements u1.r_2 {
        private Builder() {
            super(Envelope2.defaultInstance);
        }

        public Builder clearVersion() {
            i();
            Envelope2.clearVersion(this.b);
            return this;
        }

        public Builder setInfo(Status status) {
            i();
            Envelope2.setInfo(this.b, status);
            return this;
        }

        public Builder setData(u1.f_2 bytes) {
            i();
            Envelope2.setData(this.b, bytes);
            return this;
        }
    }

    /**
     * Status must be non-null, so info_ stays null only while info has never been set. In that
     * state getInfo returns Status's default instance.
     */
    static void setInfo(Envelope2 envelope2, Status status) {
        Objects.requireNonNull(envelope2);
        Objects.requireNonNull(status);
        envelope2.info_ = status;
    }

    static void setData(Envelope2 envelope2, u1.f_2 bytes) {
        Objects.requireNonNull(envelope2);
        envelope2.data_ = bytes;
    }

    /**
     * Zero is the default, so a cleared version is left out of both the size and the output.
     */
    static void clearVersion(Envelope2 envelope2) {
        envelope2.version_ = 0;
    }

    public int getVersion() {
        return this.version_;
    }

    public Status getInfo() {
        return this.info_ == null ? Status.getDefaultInstance() : this.info_;
    }

    public u1.f_2 getData() {
        return this.data_;
    }

    private Envelope2() {
    }

    // Serialized size, computed once and cached in d.
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Counts each field only when it is non-default. f() must match these checks one for one,
        // or the cached size will disagree with the written bytes.
        if (this.version_ != 0) {
            i += u1.h_2.i(1, this.version_);
        }
        if (this.info_ != null) {
            i += u1.h_2.f(2, getInfo());
        }
        if (!this.data_.isEmpty()) {
            i += u1.h_2.d(3, this.data_);
        }
        this.d = i;
        return i;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (this.version_ != 0) {
            output.r(1, this.version_);
        }
        if (this.info_ != null) {
            output.p(2, getInfo());
        }
        if (!this.data_.isEmpty()) {
            output.n(3, this.data_);
        }
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object j(u1.l_2.h_2 method, Object obj, Object obj2) {
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                u1.l_2.i_2 visitor = (u1.l_2.i_2) obj;
                Envelope2 envelope2 = (Envelope2) obj2;
                // The flags tell the visitor whether each side holds a non-default value. For
                // data, "non-default" means a different instance from u1.f_2.b.
                this.version_ = visitor.h(this.version_ != 0, this.version_, envelope2.version_ != 0, envelope2.version_);
                this.info_ = (Status) visitor.a(this.info_, envelope2.info_);
                this.data_ = visitor.g(this.data_ != u1.f_2.b, this.data_, envelope2.data_ != u1.f_2.b, envelope2.data_);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) obj;
                u1.j_2 registry = (u1.j_2) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // 8 is field 1 varint (1 << 3), 18 is field 2 length-delimited (2 << 3 |
                        // 2), and 26 is field 3 length-delimited (3 << 3 | 2).
                        int tag = input.m();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.version_ = input.j();
                        } else if (tag == 18) {
                            // If info_ was already set, the new Status goes through a builder
                            // taken from the old value. The builder's result replaces info_.
                            u1.l_2.a_2 builder = this.info_ != null ? (Status.Builder) this.info_.d() : null;
                            this.info_ = (Status) input.g(Status.parser(), registry);
                            if (builder != null) {
                                builder.k((u1.l_2) this.info_);
                                this.info_ = (Status) builder.h();
                            }
                        } else if (tag == 26) {
                            this.data_ = input.f();
                        } else if (!input.p(tag)) {
                            done = true;
                        }
                    } catch (u1.n_2 e) {
                        e.b(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        u1.n_2 wrapped = new u1.n_2(e2.getMessage());
                        wrapped.b(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Parsing has filled this instance. The method still returns defaultInstance
                // below.
                break;
            }
            case 3:
                return null;
            case 4:
                return new Envelope2();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Lock taken only when no parser exists yet. The second check keeps concurrent
                // callers from creating two.
                if (PARSER == null) {
                    synchronized (Envelope2.class) {
                        if (PARSER == null) {
                            PARSER = new u1.l_2.b_2<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static Envelope2 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.d();
    }

    /**
     * Parses from a u1.f_2, starting from defaultInstance.
     */
    public static Envelope2 parseFrom(u1.f_2 bytes) throws u1.n_2 {
        return (Envelope2) u1.l_2.r(defaultInstance, bytes);
    }

    public static u1.t_2<Envelope2> parser() {
        return defaultInstance.m();
    }

    static {
        // Builder and newBuilder both read defaultInstance, so it is assigned here before p() is
        // called on it.
        Envelope2 envelope2 = new Envelope2();
        defaultInstance = envelope2;
        envelope2.p();
    }
}
