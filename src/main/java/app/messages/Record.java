package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with version (field 1) and two embedded messages, detail (field 2) and extra (field 3).
 * Null submessages and a zero version are not serialized.
 */
public final class Record extends u1.l_2<Record, Record.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 parserInstance;

    private static final Record DEFAULT_INSTANCE = new Record();

    private int version;

    private Envelope2 detail;

    private Notice extra;

    static {
        // Must stay below the DEFAULT_INSTANCE declaration, because static initializers run in
        // textual order.
        DEFAULT_INSTANCE.p();
    }

    /**
     * Both arguments must be non-null, so detail can be replaced through this method but not
     * cleared.
     */
    static void setDetail(Record record, Envelope2 envelope2) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(envelope2);
        record.detail = envelope2;
    }

    /**
     * Same rule as setDetail: extra cannot be cleared through this method.
     */
    static void setExtra(Record record, Notice notice) {
        Objects.requireNonNull(record);
        Objects.requireNonNull(notice);
        record.extra = notice;
    }

    @Override
    public final int a() {
        int memoized = this.d;
        if (memoized != -1) {
            return memoized;
        }
        // This must mirror f() field for field, or the cached size will not match the written
        // bytes.
        int size = 0;
        int version = this.version;
        if (version != 0) {
            size = 0 + u1.h_2.i(1, version);
        }
        if (this.detail != null) {
            size += u1.h_2.f(2, getDetail());
        }
        if (this.extra != null) {
            size += u1.h_2.f(3, getExtra());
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
        if (this.detail != null) {
            output.p(2, getDetail());
        }
        if (this.extra != null) {
            output.p(3, getExtra());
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
                Record other = (Record) arg1;
                int version = this.version;
                int otherVersion = other.version;
                // A version of 0 counts as unset, so merging never carries a 0 over a set value.
                this.version = visitor.h(version != 0, version, otherVersion != 0, otherVersion);
                // For submessages a null field is the unset case.
                this.detail = (Envelope2) visitor.a(this.detail, other.detail);
                this.extra = (Notice) visitor.a(this.extra, other.extra);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) arg0;
                u1.j_2 registry = (u1.j_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 8 = 1 << 3 | 0 is the varint version. 18 = 2 << 3 | 2 and 26 = 3 << 3 |
                        // 2 are the two length-delimited submessages.
                        int tag = input.m();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.version = input.j();
                                continue;
                            }
                            if (tag == 18) {
                                // If detail is already set, the parsed value is handed to the
                                // existing detail's builder, and that result replaces the field
                                // instead of the bare parsed value.
                                Envelope2.Builder detailBuilder = this.detail != null ? this.detail.d() : null;
                                Envelope2 parsedDetail = (Envelope2) input.g(Envelope2.parser(), registry);
                                this.detail = parsedDetail;
                                if (detailBuilder != null) {
                                    detailBuilder.k(parsedDetail);
                                    this.detail = (Envelope2) detailBuilder.h();
                                }
                                continue;
                            }
                            if (tag == 26) {
                                // Same handling as detail, for a repeated field 3.
                                Notice.Builder extraBuilder = this.extra != null ? this.extra.d() : null;
                                Notice parsedExtra = (Notice) input.g(Notice.parser(), registry);
                                this.extra = parsedExtra;
                                if (extraBuilder != null) {
                                    extraBuilder.k(parsedExtra);
                                    this.extra = (Notice) extraBuilder.h();
                                }
                                continue;
                            }
                            // When p returns false, the loop ends as it does on tag 0.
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
                return new Record();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // The volatile read outside the lock is what makes this double-checked pattern
                // publish the parser correctly.
                if (parserInstance == null) {
                    synchronized (Record.class) {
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

    private Record() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static Record parseFrom(u1.f_2 data) throws u1.n_2 {
        return (Record) u1.l_2.r(DEFAULT_INSTANCE, data);
    }

    static void clearVersion(Record record) {
        record.version = 0;
    }

    public final Envelope2 getDetail() {
        Envelope2 envelope2 = this.detail;
        // Callers always get an instance; an unset detail reads as the default.
        return envelope2 == null ? Envelope2.getDefaultInstance() : envelope2;
    }

    public final Notice getExtra() {
        Notice notice = this.extra;
        return notice == null ? Notice.getDefaultInstance() : notice;
    }

    public final int getVersion() {
        return this.version;
    }

    public static final class Builder extends u1.l_2.a_2<Record, Record.Builder> implements u1.r_2 {
        public final Builder setDetail(Envelope2 envelope2) {
            i();
            Record.setDetail(b, envelope2);
            return this;
        }

        public final Builder setExtra(Notice notice) {
            i();
            Record.setExtra(b, notice);
            return this;
        }

        public final Builder clearVersion() {
            i();
            Record.clearVersion(b);
            return this;
        }

        private Builder() {
            super(Record.DEFAULT_INSTANCE);
        }
    }
}
