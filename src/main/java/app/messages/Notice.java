package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Same field layout as Envelope2 (version 1, info 2, data 3), except that info holds a Detail.
 */
public final class Notice extends u1.l_2<Notice, Notice.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 PARSER;
    private static final Notice defaultInstance;
    private u1.f_2 data_ = u1.f_2.b;
    private Detail info_;
    private int version_;

    public static final class Builder extends u1.l_2.a_2<Notice, Builder> implements u1.r_2 {
        private Builder() {
            super(Notice.defaultInstance);
        }

        public Builder clearVersion() {
            i();
            Notice.clearVersion(this.b);
            return this;
        }

        public Builder setInfo(Detail detail) {
            i();
            Notice.setInfo(this.b, detail);
            return this;
        }

        public Builder setData(u1.f_2 bytes) {
            i();
            Notice.setData(this.b, bytes);
            return this;
        }
    }

    static void setInfo(Notice notice, Detail detail) {
        Objects.requireNonNull(notice);
        // A null Detail is refused. info_ is therefore null only when never set, and getInfo then
        // returns Detail's default instance.
        Objects.requireNonNull(detail);
        notice.info_ = detail;
    }

    static void setData(Notice notice, u1.f_2 bytes) {
        Objects.requireNonNull(notice);
        notice.data_ = bytes;
    }

    /**
     * Resetting to 0 means field 1 is omitted from the size and from the output.
     */
    static void clearVersion(Notice notice) {
        notice.version_ = 0;
    }

    public int getVersion() {
        return this.version_;
    }

    public Detail getInfo() {
        return this.info_ == null ? Detail.getDefaultInstance() : this.info_;
    }

    public u1.f_2 getData() {
        return this.data_;
    }

    private Notice() {
    }

    // Serialized size, computed once and cached in d.
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Non-default fields only. f() applies the identical tests so the cached count equals the
        // bytes actually written.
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
                Notice notice = (Notice) obj2;
                // The visitor receives, for each field, whether this side and the other side hold
                // a non-default value.
                this.version_ = visitor.h(this.version_ != 0, this.version_, notice.version_ != 0, notice.version_);
                this.info_ = (Detail) visitor.a(this.info_, notice.info_);
                this.data_ = visitor.g(this.data_ != u1.f_2.b, this.data_, notice.data_ != u1.f_2.b, notice.data_);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) obj;
                u1.j_2 registry = (u1.j_2) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // 8 is field 1 varint, 18 is field 2 length-delimited (2 << 3 | 2), and 26
                        // is field 3 length-delimited (3 << 3 | 2).
                        int tag = input.m();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.version_ = input.j();
                        } else if (tag == 18) {
                            // A repeated field 2 does not overwrite the Detail already held. The
                            // new one is passed to a builder from the old one, and that builder's
                            // result is kept.
                            u1.l_2.a_2 builder = this.info_ != null ? (Detail.Builder) this.info_.d() : null;
                            this.info_ = (Detail) input.g(Detail.parser(), registry);
                            if (builder != null) {
                                builder.k((u1.l_2) this.info_);
                                this.info_ = (Detail) builder.h();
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
                // This instance now holds the parsed fields, yet defaultInstance is what is
                // returned.
                break;
            }
            case 3:
                return null;
            case 4:
                return new Notice();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked on the volatile field, so at most one parser is stored for
                // Notice.
                if (PARSER == null) {
                    synchronized (Notice.class) {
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

    public static Notice getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.d();
    }

    /**
     * Parses from a u1.f_2, starting from defaultInstance.
     */
    public static Notice parseFrom(u1.f_2 bytes) throws u1.n_2 {
        return (Notice) u1.l_2.r(defaultInstance, bytes);
    }

    public static u1.t_2<Notice> parser() {
        return defaultInstance.m();
    }

    static {
        // Runs once at class load, before any Builder can pass Notice.defaultInstance to its
        // superclass.
        Notice notice = new Notice();
        defaultInstance = notice;
        notice.p();
    }
}
