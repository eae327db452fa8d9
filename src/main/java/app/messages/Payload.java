package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with payload bytes at field 2 and meta at field 3. No field 1 is read or written.
 */
public final class Payload extends u1.l_2<Payload, Payload.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 PARSER;
    private static final Payload defaultInstance;
    private Settings meta_;
    /**
     * Starts as u1.f_2.b. The merge in case 1 treats that exact instance as unset, while a() and
     * f() test isEmpty().
     */
    private u1.f_2 payload_ = u1.f_2.b;

    public static final class Builder extends u1.l_2.a_2<Payload, Builder> implements u1.r_2 {
        private Builder() {
            super(Payload.defaultInstance);
        }

        public Builder setPayload(u1.f_2 bytes) {
            i();
            Payload.setPayload(this.b, bytes);
            return this;
        }

        public Builder setMeta(Settings settings) {
            i();
            Payload.setMeta(this.b, settings);
            return this;
        }
    }

    static void setPayload(Payload payload, u1.f_2 bytes) {
        Objects.requireNonNull(payload);
        payload.payload_ = bytes;
    }

    static void setMeta(Payload payload, Settings settings) {
        Objects.requireNonNull(payload);
        payload.meta_ = settings;
    }

    public u1.f_2 getPayload() {
        return this.payload_;
    }

    private Payload() {
    }

    // Serialized size, computed once and cached in d.
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        int i = 0;
        // Empty bytes and a null meta add nothing. f() writes under the same two conditions, so
        // the cached size stays consistent with the output.
        if (!this.payload_.isEmpty()) {
            i += u1.h_2.d(2, this.payload_);
        }
        if (this.meta_ != null) {
            i += u1.h_2.f(3, this.meta_);
        }
        this.d = i;
        return i;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (!this.payload_.isEmpty()) {
            output.n(2, this.payload_);
        }
        if (this.meta_ != null) {
            output.p(3, this.meta_ == null ? Settings.getDefaultInstance() : this.meta_);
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
                Payload payload = (Payload) obj2;
                // Each side counts as set only when it is not the u1.f_2.b instance itself.
                this.payload_ = visitor.g(this.payload_ != u1.f_2.b, this.payload_, payload.payload_ != u1.f_2.b, payload.payload_);
                this.meta_ = (Settings) visitor.a(this.meta_, payload.meta_);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) obj;
                u1.j_2 registry = (u1.j_2) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // 18 is field 2 length-delimited (2 << 3 | 2), and 26 is field 3
                        // length-delimited (3 << 3 | 2).
                        int tag = input.m();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 18) {
                            this.payload_ = input.f();
                        } else if (tag == 26) {
                            // A second meta on the wire is combined with the one already held,
                            // through a builder taken from the earlier value. It does not simply
                            // replace it.
                            u1.l_2.a_2 builder = this.meta_ != null ? (Settings.Builder) this.meta_.d() : null;
                            this.meta_ = (Settings) input.g(Settings.parser(), registry);
                            if (builder != null) {
                                builder.k((u1.l_2) this.meta_);
                                this.meta_ = (Settings) builder.h();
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
                // The parsed fields live in this instance. The value returned afterwards is
                // defaultInstance.
                break;
            }
            case 3:
                return null;
            case 4:
                return new Payload();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Checked again under the class lock so concurrent first callers share one parser.
                if (PARSER == null) {
                    synchronized (Payload.class) {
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

    public static Builder newBuilder() {
        return (Builder) defaultInstance.d();
    }

    /**
     * Parses a whole byte array starting from defaultInstance.
     */
    public static Payload parseFrom(byte[] bArr) throws u1.n_2 {
        return (Payload) u1.l_2.s(defaultInstance, bArr);
    }

    static {
        // Must run before any Builder is created, because Builder passes Payload.defaultInstance
        // to its superclass.
        Payload payload = new Payload();
        defaultInstance = payload;
        payload.p();
    }
}
