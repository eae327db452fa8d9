package app.messages;

import java.io.IOException;

/**
 * Three enum-valued int fields: mode (field 1), level (field 2) and priority (field 3). All are
 * varints with tags 8, 16 and 24 (n<<3|0).
 */
public final class Settings2
        extends u1.l_2<Settings2, Settings2.Builder>
        implements u1.r_2 {
    private static volatile u1.l_2.b_2 PARSER;
    private static final Settings2 defaultInstance;

    static {
        defaultInstance = new Settings2();
        defaultInstance.p();
    }

    /**
     * Holds the raw wire number, not the getter result, and getMode() maps it on each call.
     */
    private int mode_;

    private int level_;

    private int priority_;

    /**
     * Returns the enum value for mode as an int; 5 when the wire number is unrecognized.
     */
    public final int getMode() {
        int result = androidx.appcompat.view.a_2.a(this.mode_);
        return result == 0 ? 5 : result;
    }

    /**
     * Returns the enum value for level as an int; 5 when the wire number is unrecognized.
     */
    public final int getLevel() {
        int result = androidx.appcompat.graphics.drawable.a_2.a(this.level_);
        return result == 0 ? 5 : result;
    }

    /**
     * Maps the wire number of priority to its 1-based enum value; 4 when unrecognized.
     */
    public final int getPriority() {
        int result;
        // Worked example: a priority_ of 2 gives 3, while a priority_ of 7 falls to default, gives
        // 0, and 4 is returned.
        switch (this.priority_) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }
        return result == 0 ? 4 : result;
    }

    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each field is left out when it equals the value its mapping class returns for 1. f()
        // repeats these exact three tests, and they must stay identical for a() to match the bytes
        // written.
        if (this.mode_ != androidx.appcompat.view.a_2.c(1)) {
            size += u1.h_2
                    .e(1, this.mode_);
        }
        if (this.level_ != androidx.appcompat.graphics.drawable.a_2.b(1)) {
            size += u1.h_2
                    .e(2, this.level_);
        }
        if (this.priority_ != androidx.activity.d_2.f(1)) {
            size += u1.h_2
                    .e(3, this.priority_);
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output)
            throws IOException {
        if (this.mode_ != androidx.appcompat.view.a_2.c(1)) {
            output.o(1, this.mode_);
        }
        if (this.level_ != androidx.appcompat.graphics.drawable.a_2.b(1)) {
            output.o(2, this.level_);
        }
        if (this.priority_ != androidx.activity.d_2.f(1)) {
            output.o(3, this.priority_);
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
                Settings2 other = (Settings2) arg1;
                // Merge treats 0 as unset for all three fields.
                mode_ = visitor.h(mode_ != 0, mode_, other.mode_ != 0, other.mode_);
                level_ = visitor.h(level_ != 0, level_, other.level_ != 0, other.level_);
                priority_ = visitor.h(priority_ != 0, priority_, other.priority_ != 0, other.priority_);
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
                            case 8: {
                                // The raw number is stored without being checked against known
                                // values, so an unrecognized number survives a read and a later
                                // write. Only the getters fold it to the fallback.
                                int rawValue = input.j();

                                mode_ = rawValue;
                                break;
                            }
                            case 16: {
                                int rawValue = input.j();

                                level_ = rawValue;
                                break;
                            }
                            case 24: {
                                int rawValue = input.j();

                                priority_ = rawValue;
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
                return new Settings2();
            }
            case 5: {
                return new Settings2.Builder();
            }
            case 6: {
                break;
            }
            case 7: {
                if (PARSER == null) {    synchronized (Settings2.class) {
                    if (PARSER == null) {
                        PARSER = new u1.l_2.b_2<Settings2>(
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
            u1.l_2.a_2<Settings2, Builder>
            implements u1.r_2 {
        private Builder() {
            super(defaultInstance);
        }
    }

    private Settings2() {
    }

    /**
     * Envelope5 uses this to read its header.
     */
    public static u1.t_2<Settings2> parser() {
        return defaultInstance.m();
    }

    public static Settings2 getDefaultInstance() {
        return defaultInstance;
    }
}
