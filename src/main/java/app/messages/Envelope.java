package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with version (field 1), header (field 2) and data (field 3). A zero version, a null
 * header and empty data are left out when serialized.
 */
public final class Envelope extends u1.l_2<Envelope, Envelope.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 parserInstance;

    private static final Envelope DEFAULT_INSTANCE = new Envelope();

    private int version;

    private Metadata header;

    private u1.f_2 data = u1.f_2.b;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE must stay declared above
        // this block or p() would run on null.
        DEFAULT_INSTANCE.p();
    }

    private Envelope() {
    }

    /**
     * A null metadata leaves the header unset. Only the envelope itself is checked.
     */
    static void setHeader(Envelope envelope, Metadata metadata) {
        Objects.requireNonNull(envelope);
        envelope.header = metadata;
    }

    /**
     * data must not be null, since a() and f() call isEmpty on it unconditionally.
     */
    static void setData(Envelope envelope, u1.f_2 data) {
        Objects.requireNonNull(envelope);
        envelope.data = data;
    }

    @Override
    public final int a() {
        // d caches the computed size, and -1 means it has not been computed yet.
        int memoized = this.d;
        if (memoized != -1) {
            return memoized;
        }
        // The field conditions and numbers here must match f() exactly, or the reported size will
        // differ from the bytes written.
        int size = 0;
        int version = this.version;
        if (version != 0) {
            size = 0 + u1.h_2.i(1, version);
        }
        if (this.header != null) {
            size += u1.h_2.f(2, getHeader());
        }
        if (!this.data.isEmpty()) {
            size += u1.h_2.d(3, this.data);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        int version = this.version;
        if (version != 0) {
            output.r(1, version);
        }
        if (this.header != null) {
            output.p(2, getHeader());
        }
        if (!this.data.isEmpty()) {
            output.n(3, this.data);
        }
    }

    // Answers the message runtime's requests: default instance, merge, parse, new instance, builder and parser
    @Override
    protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                u1.l_2.i_2 visitor = (u1.l_2.i_2) arg0;
                Envelope other = (Envelope) arg1;
                int version = this.version;
                int otherVersion = other.version;
                // Presence is version != 0, so a version of 0 on either side counts as unset.
                this.version = visitor.h(version != 0, version, otherVersion != 0, otherVersion);
                this.header = (Metadata) visitor.a(this.header, other.header);
                u1.f_2 data = this.data;
                u1.f_2 empty = u1.f_2.b;
                u1.f_2 otherData = other.data;
                // Presence is a reference comparison with the shared empty constant, not isEmpty.
                // An empty but distinct value therefore counts as set.
                this.data = visitor.g(data != empty, data, otherData != empty, otherData);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) arg0;
                u1.j_2 registry = (u1.j_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are field << 3 | wire type: 8 = 1 << 3 | 0 (varint), 18 = 2 << 3 |
                        // 2 and 26 = 3 << 3 | 2 (length-delimited). Tag 0 ends the loop.
                        int tag = input.m();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.version = input.j();
                                continue;
                            }
                            if (tag == 18) {
                                // A repeated field 2 does not simply replace an earlier header.
                                // The earlier header's builder takes the parsed value, and its
                                // result is what is kept.
                                Metadata.Builder headerBuilder = this.header != null ? this.header.d() : null;
                                Metadata parsed = (Metadata) input.g(Metadata.parser(), registry);
                                this.header = parsed;
                                if (headerBuilder != null) {
                                    headerBuilder.k(parsed);
                                    this.header = (Metadata) headerBuilder.h();
                                }
                                continue;
                            }
                            if (tag == 26) {
                                this.data = input.f();
                                continue;
                            }
                            // Any other tag goes to p. When p returns false, parsing stops as if
                            // the input had ended.
                            if (input.p(tag)) {
                                continue;
                            }
                        }
                        done = true;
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
            case 3:
                return null;
            case 4:
                return new Envelope();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked locking. The field is volatile so other threads never see a
                // partly built parser.
                if (parserInstance == null) {
                    synchronized (Envelope.class) {
                        if (parserInstance == null) {
                            parserInstance = new u1.l_2.b_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parserInstance;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static Envelope parseFrom(u1.f_2 data) throws u1.n_2 {
        return (Envelope) u1.l_2.r(DEFAULT_INSTANCE, data);
    }

    static void clearVersion(Envelope envelope) {
        envelope.version = 0;
    }

    public final u1.f_2 getData() {
        return this.data;
    }

    public final Metadata getHeader() {
        Metadata metadata = this.header;
        // Never returns null: an unset header reads as the default Metadata.
        return metadata == null ? Metadata.getDefaultInstance() : metadata;
    }

    public final int getVersion() {
        return this.version;
    }

    public static final class Builder extends u1.l_2.a_2<Envelope, Envelope.Builder> implements u1.r_2 {
        public final Builder setData(u1.f_2 data) {
            i();
            Envelope.setData(b, data);
            return this;
        }

        public final Builder setHeader(Metadata metadata) {
            i();
            Envelope.setHeader(b, metadata);
            return this;
        }

        public final Builder clearVersion() {
            i();
            Envelope.clearVersion(b);
            return this;
        }

        private Builder() {
            super(Envelope.DEFAULT_INSTANCE);
        }
    }
}
