package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with size (field 1), count (2), mode (3) and detail (4). Builder methods reach these
 * fields through the package-private static setters below.
 */
public final class Session extends u1.l_2<Session, Session.Builder> implements u1.r_2 {

    /**
     * Created lazily in case 7. Volatile, so a parser built by one thread is fully seen by threads
     * that read it outside the lock.
     */
    private static volatile u1.l_2.b_2 PARSER;
    private static final Session defaultInstance;
    private int count_;
    private Detail detail_;
    private int mode_;
    private int size_;

    public static final class Builder extends u1.l_2.a_2<Session, Builder> implements u1.r_2 {
        private Builder() {
            super(Session.defaultInstance);
        }

        /**
         * The size is fixed at 4096 here. Other sizes reach size_ through parsing or merging.
         */
        public Builder setSize4096() {
            i();
            Session.setSize4096(this.b);
            return this;
        }

        public Builder setCount(int i) {
            i();
            Session.setCount(this.b, i);
            return this;
        }

        public Builder setDetail(Detail detail) {
            i();
            Session.setDetail(this.b, detail);
            return this;
        }

        public Builder setModeThree() {
            i();
            Session.setModeThree(this.b);
            return this;
        }
    }

    static void setCount(Session session, int i) {
        session.count_ = i;
    }

    static void setDetail(Session session, Detail detail) {
        Objects.requireNonNull(session);
        session.detail_ = detail;
    }

    static void setSize4096(Session session) {
        session.size_ = 4096;
    }

    /**
     * This stores whatever a_2.c(3) returns, not 3 itself. getMode reads it back through a_2.a.
     */
    static void setModeThree(Session session) {
        Objects.requireNonNull(session);
        session.mode_ = androidx.appcompat.view.a_2.c(3);
    }

    public int getSize() {
        return this.size_;
    }

    public int getCount() {
        return this.count_;
    }

    // 5 stands for a stored mode that maps to no known value.
    public int getMode() {
        int mode = androidx.appcompat.view.a_2.a(this.mode_);
        return mode == 0 ? 5 : mode;
    }

    public Detail getDetail() {
        return this.detail_ == null ? Detail.getDefaultInstance() : this.detail_;
    }

    private Session() {
    }

    // Serialized size, computed once and cached in d.
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // A field is counted only when it differs from its default. f() must test the same
        // conditions, or the cached total will not match the bytes written.
        if (this.size_ != 0) {
            i += u1.h_2.i(1, this.size_);
        }
        if (this.count_ != 0) {
            i += u1.h_2.i(2, this.count_);
        }
        // Field 3 is left out when mode_ equals the value c(1) gives, not when it is zero.
        if (this.mode_ != androidx.appcompat.view.a_2.c(1)) {
            i += u1.h_2.e(3, this.mode_);
        }
        if (this.detail_ != null) {
            i += u1.h_2.f(4, getDetail());
        }
        this.d = i;
        return i;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        // Fields are written in ascending number order, under the same conditions a() uses.
        if (this.size_ != 0) {
            output.r(1, this.size_);
        }
        if (this.count_ != 0) {
            output.r(2, this.count_);
        }
        if (this.mode_ != androidx.appcompat.view.a_2.c(1)) {
            output.o(3, this.mode_);
        }
        if (this.detail_ != null) {
            output.p(4, getDetail());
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
                Session session = (Session) obj2;
                // Each scalar goes to the visitor with flags that say whether either side holds a
                // non-zero value.
                this.size_ = visitor.h(this.size_ != 0, this.size_, session.size_ != 0, session.size_);
                this.count_ = visitor.h(this.count_ != 0, this.count_, session.count_ != 0, session.count_);
                this.mode_ = visitor.h(this.mode_ != 0, this.mode_, session.mode_ != 0, session.mode_);
                this.detail_ = (Detail) visitor.a(this.detail_, session.detail_);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) obj;
                u1.j_2 registry = (u1.j_2) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by 3, plus the wire type. So 8,
                        // 16 and 24 are fields 1 to 3 as varints, and 34 is field 4
                        // length-delimited (4 << 3 | 2).
                        int tag = input.m();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.size_ = input.j();
                        } else if (tag == 16) {
                            this.count_ = input.j();
                        } else if (tag == 24) {
                            this.mode_ = input.j();
                        } else if (tag == 34) {
                            // When detail_ already holds a value, the newly read Detail is passed
                            // to a builder taken from the earlier value. The builder's result is
                            // stored instead of the new value alone.
                            u1.l_2.a_2 builder = this.detail_ != null ? (Detail.Builder) this.detail_.d() : null;
                            this.detail_ = (Detail) input.g(Detail.parser(), registry);
                            if (builder != null) {
                                builder.k((u1.l_2) this.detail_);
                                this.detail_ = (Detail) builder.h();
                            }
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
                // Parsing fills this instance. The method then falls through and returns
                // defaultInstance.
                break;
            }
            case 3:
                return null;
            case 4:
                return new Session();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked so that only one parser is created per class, even under
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (Session.class) {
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

    public static Session getDefaultInstance() {
        return defaultInstance;
    }

    public static u1.t_2<Session> parser() {
        return defaultInstance.m();
    }

    static {
        // defaultInstance is assigned before p() runs on it. Builder constructors and newBuilder
        // read it, so they depend on this block having run first.
        Session session = new Session();
        defaultInstance = session;
        session.p();
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.d();
    }
}
