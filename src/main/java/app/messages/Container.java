package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds two embedded messages, config (field 1) and settings (field 2), and no scalar fields. Each
 * is omitted when null.
 */
public final class Container extends u1.l_2<Container, Container.Builder> implements u1.r_2 {

    private static volatile u1.l_2.b_2 parserInstance;

    private static final Container DEFAULT_INSTANCE = new Container();

    private Envelope3 config;

    private Options settings;

    static {
        // Must follow the DEFAULT_INSTANCE declaration, because static initializers run in textual
        // order.
        DEFAULT_INSTANCE.p();
    }

    /**
     * Passing null clears config. Only the container is required non-null.
     */
    static void setConfig(Container container, Envelope3 envelope3) {
        Objects.requireNonNull(container);
        container.config = envelope3;
    }

    /**
     * Passing null clears settings, as with setConfig.
     */
    static void setSettings(Container container, Options options) {
        Objects.requireNonNull(container);
        container.settings = options;
    }

    @Override
    public final int a() {
        int memoized = this.d;
        if (memoized != -1) {
            return memoized;
        }
        // size starts at 0, so the first present field assigns and the second adds. This must
        // match f().
        int size = 0;
        if (this.config != null) {
            size = 0 + u1.h_2.f(1, getConfig());
        }
        if (this.settings != null) {
            size += u1.h_2.f(2, getSettings());
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (this.config != null) {
            output.p(1, getConfig());
        }
        if (this.settings != null) {
            output.p(2, getSettings());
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
                Container other = (Container) arg1;
                // Null is the unset case for both fields during merge.
                this.config = (Envelope3) visitor.a(this.config, other.config);
                this.settings = (Options) visitor.a(this.settings, other.settings);
                return this;
            }
            case 2: {
                u1.g_2 input = (u1.g_2) arg0;
                u1.j_2 registry = (u1.j_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 = 1 << 3 | 2 makes field 1 length-delimited here, and settings is
                        // 18 = 2 << 3 | 2. Tag 0 ends the loop.
                        int tag = input.m();
                        if (tag != 0) {
                            if (tag == 10) {
                                // An existing config is not simply replaced. Its builder receives
                                // the parsed value, and that result becomes the field.
                                Envelope3.Builder configBuilder = this.config != null ? this.config.d() : null;
                                Envelope3 parsedConfig = (Envelope3) input.g(Envelope3.parser(), registry);
                                this.config = parsedConfig;
                                if (configBuilder != null) {
                                    configBuilder.k(parsedConfig);
                                    this.config = (Envelope3) configBuilder.h();
                                }
                                continue;
                            }
                            if (tag == 18) {
                                // Same handling as config, for a repeated settings field.
                                Options.Builder settingsBuilder = this.settings != null ? this.settings.d() : null;
                                Options parsedSettings = (Options) input.g(Options.parser(), registry);
                                this.settings = parsedSettings;
                                if (settingsBuilder != null) {
                                    settingsBuilder.k(parsedSettings);
                                    this.settings = (Options) settingsBuilder.h();
                                }
                                continue;
                            }
                            // When p returns false, parsing stops.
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
                return new Container();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // volatile on parserInstance is what lets the unsynchronized first check read a
                // fully constructed parser.
                if (parserInstance == null) {
                    synchronized (Container.class) {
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

    private Container() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static Container parseFrom(u1.f_2 data) throws u1.n_2 {
        return (Container) u1.l_2.r(DEFAULT_INSTANCE, data);
    }

    public final Options getSettings() {
        Options options = this.settings;
        return options == null ? Options.getDefaultInstance() : options;
    }

    /**
     * Never null: an unset config reads as the default Envelope3.
     */
    public final Envelope3 getConfig() {
        Envelope3 envelope3 = this.config;
        return envelope3 == null ? Envelope3.getDefaultInstance() : envelope3;
    }

    public static final class Builder extends u1.l_2.a_2<Container, Container.Builder> implements u1.r_2 {
        public final Builder setConfig(Envelope3 envelope3) {
            i();
            Container.setConfig(b, envelope3);
            return this;
        }

        public final Builder setSettings(Options options) {
            i();
            Container.setSettings(b, options);
            return this;
        }

        private Builder() {
            super(Container.DEFAULT_INSTANCE);
        }
    }
}
