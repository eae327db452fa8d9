package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message with a version and a {@link app.messages.Label} payload.
 */
public final class Envelope4 extends
        u1.l_2<
                Envelope4,
                Envelope4.Builder> implements
        u1.r_2 {
    private Envelope4() {
    }

    private int version_;

    /**
     * Null means no payload. Presence is tracked by null, not by content, so a set payload equal
     * to Label's default is still written as field 2.
     */
    private app.messages.Label payload_;

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (version_ != 0) {
            size += u1.h_2.i(1, version_);
        }
        // The check is on payload_, not on getPayload(), which never returns null.
        if (payload_ != null) {
            size += u1.h_2.f(2, getPayload());
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (version_ != 0) {
            output.r(1, version_);
        }
        if (payload_ != null) {
            output.p(2, getPayload());
        }
    }

    @Override
    protected final java.lang.Object j(
            u1.l_2.h_2 method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // IS_INITIALIZED
                return DEFAULT_INSTANCE;
            }
            case 3: {
                // MAKE_IMMUTABLE
                return null;
            }
            case 4: {
                // NEW_MUTABLE_INSTANCE
                return new Envelope4();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                u1.l_2.i_2 visitor =
                        (u1.l_2.i_2) arg0;
                Envelope4 other = (Envelope4) arg1;
                version_ = visitor.h(
                        version_ != 0, version_,
                        other.version_ != 0, other.version_);
                payload_ = visitor.a(payload_, other.payload_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                u1.g_2 input =
                        (u1.g_2) arg0;
                u1.j_2 extensionRegistry =
                        (u1.j_2) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.m();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 is field 1 as a varint; 18 is field 2 length-delimited (2<<3|2).
                            case 8: {
                                version_ = input.j();
                                break;
                            }
                            case 18: {
                                // an already present payload is merged with the parsed one
                                app.messages.Label.LabelBuilder subBuilder = null;
                                // The builder must be taken from the old payload before the parse
                                // below overwrites payload_.
                                if (payload_ != null) {
                                    subBuilder = (app.messages.Label.LabelBuilder)
                                            ((u1.l_2) payload_).d();
                                }
                                payload_ = input.g(
                                        app.messages.Label.parser(), extensionRegistry);
                                // With no earlier payload, the parsed one is kept as is.
                                if (subBuilder != null) {
                                    subBuilder.k(payload_);
                                    payload_ = subBuilder.h();
                                }

                                break;
                            }
                            default: {
                                if (!input.p(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (u1.n_2 e) {
                    e.b(this);
                    throw new RuntimeException(e);
                } catch (java.io.IOException e) {
                    u1.n_2 wrapped = new u1.n_2(
                            e.getMessage());
                    wrapped.b(this);
                    throw new RuntimeException(wrapped);
                }
            }
            // fall through
            case 6: {
                // GET_DEFAULT_INSTANCE
                return DEFAULT_INSTANCE;
            }
            case 7: {
                // GET_PARSER
                if (PARSER == null) {
                    synchronized (Envelope4.class) {
                        if (PARSER == null) {
                            PARSER = new u1.l_2.b_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Envelope4 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Envelope4();
        DEFAULT_INSTANCE.p();
    }
    static void setPayload(Envelope4 instance, app.messages.Label value) {
        Objects.requireNonNull(instance);
        // Null is rejected, so the builder cannot set the payload back to absent.
        Objects.requireNonNull(value);
        instance.payload_ = value;
    }

    private static volatile u1.l_2.b_2 PARSER;

    public final int getVersion() {
        return version_;
    }
    public final app.messages.Label getPayload() {
        // An absent payload reads as Label's default instance.
        return payload_ == null ? app.messages.Label.getDefaultInstance() : payload_;
    }

    // Methods on the message
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    // Use this to parse a message
    public static Envelope4 parseFrom(u1.f_2 data)
            throws u1.n_2 {
        // Starts from DEFAULT_INSTANCE; failures surface as u1.n_2.
        return u1.l_2.r(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends
            u1.l_2.a_2<
                    Envelope4, Builder> implements
            u1.r_2 {
        // Construct me
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setPayload(app.messages.Label label) {
            i();
            Envelope4.setPayload(b, label);
            return this;
        }

        /**
         * <code>int32 version = 1;</code>
         * @return This builder for chaining.
         */
        public final Builder clearVersion() {
            i();Envelope4.clearVersion(b);
            return this;
        }
    }

    static void clearVersion(Envelope4 instance) {
    // 0 is the skip value, so after clearing, version is left off the wire.
    instance.version_ = 0;
    }
}
