package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with version (field 1), details (field 2), token (field 3) and signature (field 4). A
 * zero version, null details and empty byte fields are omitted on output.
 */
public final class Metadata extends u1.l_2<Metadata, Metadata.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 parserInstance;

    private static final Metadata DEFAULT_INSTANCE = new Metadata();

    private int version;

    private Details details;

    private u1.f_2 token;

    /**
     * The chained assignment starts both token and signature at the same shared empty constant.
     * The merge in j depends on that reference to treat them as unset.
     */
    private u1.f_2 signature = token = u1.f_2.b;

    static {
        // Must come after DEFAULT_INSTANCE is assigned; static initialization runs top to bottom.
        DEFAULT_INSTANCE.p();
    }

    private Metadata() {
    }

    /**
     * signature must not be null, since a() and f() call isEmpty on it.
     */
    static void setSignature(Metadata metadata, u1.f_2 signature) {
        Objects.requireNonNull(metadata);
        metadata.signature = signature;
    }

    /**
     * details is required non-null, so it cannot be cleared here.
     */
    static void setMetadata(Metadata metadata, Details details) {
        Objects.requireNonNull(metadata);
        Objects.requireNonNull(details);
        metadata.details = details;
    }

    /**
     * token must not be null for the same reason as signature.
     */
    static void setToken(Metadata metadata, u1.f_2 token) {
        Objects.requireNonNull(metadata);
        metadata.token = token;
    }

    @Override
    public final int a() {
        int memoized = this.d;
        if (memoized != -1) {
            return memoized;
        }
        // These conditions and field numbers must stay in step with f().
        int size = 0;
        int version = this.version;
        if (version != 0) {
            size = 0 + u1.h_2.i(1, version);
        }
        if (this.details != null) {
            size += u1.h_2.f(2, getMetadata());
        }
        if (!this.token.isEmpty()) {
            size += u1.h_2.d(3, this.token);
        }
        if (!this.signature.isEmpty()) {
            size += u1.h_2.d(4, this.signature);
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
        if (this.details != null) {
            output.p(2, getMetadata());
        }
        if (!this.token.isEmpty()) {
            output.n(3, this.token);
        }
        if (!this.signature.isEmpty()) {
            output.n(4, this.signature);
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
                Metadata other = (Metadata) arg1;
                int version = this.version;
                int otherVersion = other.version;
                // A version of 0 means unset on both sides of the merge.
                this.version = visitor.h(version != 0, version, otherVersion != 0, otherVersion);
                this.details = (Details) visitor.a(this.details, other.details);
                u1.f_2 token = this.token;
                u1.f_2 empty = u1.f_2.b;
                u1.f_2 otherToken = other.token;
                // Presence is tested by reference against the empty constant, so only the shared
                // empty value counts as absent.
                this.token = visitor.g(token != empty, token, otherToken != empty, otherToken);
                u1.f_2 signature = this.signature;
                u1.f_2 otherSignature = other.signature;
                this.signature = visitor.g(signature != empty, signature, otherSignature != empty, otherSignature);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) arg0;
                u1.j_2 registry = (u1.j_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 34 = 4 << 3 | 2: signature is field 4, length-delimited. Token is 26 = 3
                        // << 3 | 2, and details is 18.
                        int tag = input.m();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.version = input.j();
                                continue;
                            }
                            if (tag == 18) {
                                // A second field 2 goes through the existing details' builder
                                // rather than overwriting it outright.
                                Details.Builder detailsBuilder = this.details != null ? this.details.d() : null;
                                Details parsed = (Details) input.g(Details.parser(), registry);
                                this.details = parsed;
                                if (detailsBuilder != null) {
                                    detailsBuilder.k(parsed);
                                    this.details = (Details) detailsBuilder.h();
                                }
                                continue;
                            }
                            if (tag == 26) {
                                this.token = input.f();
                                continue;
                            }
                            if (tag == 34) {
                                this.signature = input.f();
                                continue;
                            }
                            // A false result from p stops parsing here.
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
                return new Metadata();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Lazily created once. The volatile field keeps double-checked locking correct.
                if (parserInstance == null) {
                    synchronized (Metadata.class) {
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

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static Metadata parseFrom(u1.f_2 data) throws u1.n_2 {
        return (Metadata) u1.l_2.r(DEFAULT_INSTANCE, data);
    }

    public static u1.t_2<Metadata> parser() {
        return DEFAULT_INSTANCE.m();
    }

    static void clearVersion(Metadata metadata) {
        metadata.version = 0;
    }

    /**
     * Returns the details field (field 2) as a Details, never null; an unset field reads as the
     * default instance.
     */
    public final Details getMetadata() {
        Details details = this.details;
        return details == null ? Details.getDefaultInstance() : details;
    }

    public final int getVersion() {
        return this.version;
    }

    public final u1.f_2 getToken() {
        return this.token;
    }

    public final u1.f_2 getSignature() {
        return this.signature;
    }

    public static final class Builder extends u1.l_2.a_2<Metadata, Metadata.Builder> implements u1.r_2 {
        public final Builder setMetadata(Details details) {
            i();
            Metadata.setMetadata(b, details);
            return this;
        }

        public final Builder clearVersion() {
            i();
            Metadata.clearVersion(b);
            return this;
        }

        public final Builder setToken(u1.f_2 token) {
            i();
            Metadata.setToken(b, token);
            return this;
        }

        public final Builder setSignature(u1.f_2 signature) {
            i();
            Metadata.setSignature(b, signature);
            return this;
        }

        private Builder() {
            super(Metadata.DEFAULT_INSTANCE);
        }
    }
}
