package app.messages;

import java.io.IOException;

/**
 * Holds one optional Settings2 header as field 2. No other field is read or written here, and any
 * other tag goes to the default branch.
 */
public final class Envelope5
        extends u1.l_2<Envelope5, Envelope5.Builder>
        implements u1.r_2 {
    private static volatile u1.l_2.b_2 PARSER;
    private static final Envelope5 defaultInstance;

    static {
        defaultInstance = new Envelope5();
        defaultInstance.p();
    }

    /**
     * Null means absent. The getter substitutes the default instance, so callers never see null.
     */
    private Settings2 header_;

    public final Settings2 getHeader() {
        return header_ == null ? Settings2.getDefaultInstance() : header_;
    }

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Presence is decided by the field, not the getter. A header set to an empty Settings2 is
        // still written, while a null header is not.
        if (this.header_ != null) {
            size += u1.h_2.f(2, getHeader());
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output)
            throws IOException {
        if (this.header_ != null) {
            output.p(2, getHeader());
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
                Envelope5 other = (Envelope5) arg1;
                header_ = (Settings2) visitor.a(
                        header_, other.header_);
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
                            case 18: {
                                // Merge into an already present header instead of replacing it.
                                Settings2.Builder subBuilder = null;
                                // The builder is taken from the old header before header_ is
                                // overwritten by the read below. Taking it afterwards would merge
                                // the new header with itself.
                                if (header_ != null) {
                                    subBuilder = header_.d();
                                }
                                header_ = input.g(
                                        Settings2.parser(), extensionRegistry);
                                // With a single field 2 record, subBuilder stays null and the
                                // parsed header is kept as read.
                                if (subBuilder != null) {
                                    subBuilder.k(header_);
                                    header_ = subBuilder.h();
                                }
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
                return new Envelope5();
            }
            case 5: {
                return new Envelope5.Builder();
            }
            case 6: {
                break;
            }
            case 7: {
                if (PARSER == null) {    synchronized (Envelope5.class) {
                    if (PARSER == null) {
                        PARSER = new u1.l_2.b_2<Envelope5>(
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

    public static final class Builder extends
            u1.l_2.a_2<Envelope5, Builder>
            implements u1.r_2 {
        /**
         * The builder adds no setters, so header_ is filled only by parsing or merging.
         */
        private Builder() {
            super(defaultInstance);
        }
    }

    private Envelope5() {
    }

    public static Envelope5 parseFrom(
            u1.f_2 data)
            throws u1.n_2 {
        return u1.l_2.r(defaultInstance, data);
    }
}
