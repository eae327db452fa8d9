package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message holding a revision and a list of {@link Entry} items.
 */
public final class Settings extends u1.l_2<Settings,Settings.Builder>
        implements u1.r_2 {
    /**
     * entries_ is filled from u1.l_2.k() instead of being left null, because a(), f() and the
     * parse loop call size(), get() and j() on it without a null check.
     */
    private Settings() {
        entries_ = u1.l_2.k();
    }

    /**
     * Zero is never written, so a revision of 0 and an absent revision read back the same.
     */
    private int revision_;

    private u1.m_2.b_2<Entry>
            entries_;

    /**
     * A value other than -1 already in d is returned unchanged, and the first result is stored
     * there. The skip rules here must match f() field for field, or the computed size and the
     * bytes written disagree.
     */
    @Override
    public final int a() {
        int size = this.d;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (revision_ != 0) {
            size += u1.h_2.i(1, revision_);
        }
        // Every entry is counted, even one equal to the default; a repeated field has no skip
        // rule.
        for (int i = 0; i < entries_.size(); i++) {
            size += u1.h_2.f(2, entries_.get(i));
        }
        this.d = size;
        return size;
    }

    /**
     * Writes revision, then entries, in field-number order, with the same skip rules as a().
     */
    @Override
    public final void f(u1.h_2 output) throws IOException {
        if (revision_ != 0) {
            output.r(1, revision_);
        }
        for (int i = 0; i < entries_.size(); i++) {
            output.p(2, entries_.get(i));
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
            // Settings is the only message in these files with a list field, and the only one
            // whose case 3 does any work.
            case 3: {
                // MAKE_IMMUTABLE
                entries_.e();
                return null;
            }
            case 4: {
                // NEW_MUTABLE_INSTANCE
                return new Settings();
            }
            case 5: {
                // NEW_BUILDER
                return new Builder();
            }
            case 1: {
                // VISIT
                u1.l_2.i_2 visitor = (u1.l_2.i_2) arg0;
                Settings other = (Settings) arg1;
                revision_ = visitor.h(
                        revision_ != 0, revision_,
                        other.revision_ != 0, other.revision_);
                entries_ = visitor.f(
                        entries_, other.entries_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                u1.g_2 input =
                        (u1.g_2) arg0;
                u1.j_2 extensionRegistry =
                        (u1.j_2) arg1;
                // Both failure paths throw a RuntimeException whose cause is a u1.n_2 that has had
                // b(this) called; a plain IOException is wrapped first, so callers see one cause
                // type. On success the switch falls into case 6 and returns DEFAULT_INSTANCE, not
                // this; the parsed values stay in this instance.
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is (field number << 3) | wire type: 8 is field 1 as a varint
                        // (1<<3|0), and 18 is field 2 length-delimited (2<<3|2).
                        int tag = input.m();
                        switch (tag) {
                            // Field numbers start at 1, so tag 0 can never be a field and ends the
                            // loop.
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                revision_ = input.j();
                                break;
                            }
                            // Each tag 18 appends one Entry; repeated occurrences accumulate and
                            // never replace earlier ones.
                            case 18: {
                                // j() is checked before every add, and when it reports false the
                                // list is first replaced by q(entries_). addEntry keeps the same
                                // order.
                                if (!entries_.j()) {
                                    entries_ = u1.l_2.q(entries_);
                                }
                                entries_.add(
                                        input.g(Entry.parser(), extensionRegistry));
                                break;
                            }
                            // Unlisted tags go to p(tag); only a false result stops parsing, so an
                            // unknown field alone does not end it.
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
                    // The volatile PARSER lets the unlocked first read see a fully built parser;
                    // the second check under the class lock keeps two threads from each creating
                    // one.
                    synchronized (Settings.class) {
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


    private static final Settings DEFAULT_INSTANCE;

    static {
        // Built once when the class loads; builders, parser() and getDefaultInstance() all start
        // from it.
        DEFAULT_INSTANCE = new Settings();
        DEFAULT_INSTANCE.p();
    }

    private static volatile u1.l_2.b_2 PARSER;

    /**
     * A single keyed entry of {@link Settings}.
     */
    public static final class Entry extends u1.l_2<Entry,Entry.Builder>
            implements u1.r_2 {
        /**
         * key_ must never be null because a() and f() call isEmpty() on it; setKey rejects null
         * for the same reason.
         */
        private Entry() {
            key_ = "";
        }

        private java.lang.String key_;

        // enum fields are kept as their wire numbers
        private int mode_;

        private int weight_;

        private int scope_;

        @Override
        public final int a() {
            int size = this.d;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!key_.isEmpty()) {
                size += u1.h_2.g(1, key_);
            }
            // mode_ is skipped when it equals b_2.b(1), and scope_ when it equals c_2.d(1), not
            // when either is 0; a() and f() must compare against the same calls.
            if (mode_ != androidx.appcompat.widget.b_2.b(1)) {
                size += u1.h_2.e(2, mode_);
            }
            if (weight_ != 0) {
                size += u1.h_2.i(3, weight_);
            }
            if (scope_ != androidx.appcompat.widget.c_2.d(1)) {
                size += u1.h_2.e(4, scope_);
            }
            this.d = size;
            return size;
        }

        @Override
        public final void f(u1.h_2 output) throws IOException {
            if (!key_.isEmpty()) {
                output.q(1, key_);
            }
            if (mode_ != androidx.appcompat.widget.b_2.b(1)) {
                output.o(2, mode_);
            }
            if (weight_ != 0) {
                output.r(3, weight_);
            }
            if (scope_ != androidx.appcompat.widget.c_2.d(1)) {
                output.o(4, scope_);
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
                    return new Entry();
                }
                case 5: {
                    // NEW_BUILDER
                    return new Builder();
                }
                case 1: {
                    // VISIT
                    u1.l_2.i_2 visitor = (u1.l_2.i_2) arg0;
                    Entry other = (Entry) arg1;
                    key_ = visitor.b(
                            !key_.isEmpty(), key_,
                            !other.key_.isEmpty(), other.key_);
                    mode_ = visitor.h(
                            mode_ != 0, mode_,
                            other.mode_ != 0, other.mode_);
                    weight_ = visitor.h(
                            weight_ != 0, weight_,
                            other.weight_ != 0, other.weight_);
                    scope_ = visitor.h(
                            scope_ != 0, scope_,
                            other.scope_ != 0, other.scope_);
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
                                // 10 is field 1 length-delimited (1<<3|2); 16, 24 and 32 are
                                // fields 2, 3 and 4 as varints.
                                case 10: {
                                    java.lang.String s = input.l();

                                    key_ = s;
                                    break;
                                }
                                case 16: {
                                    // The raw number is kept as read, with no check, so it is
                                    // written back unchanged.
                                    int rawValue = input.j();

                                    mode_ = rawValue;
                                    break;
                                }
                                case 24: {
                                    weight_ = input.j();
                                    break;
                                }
                                case 32: {
                                    int rawValue = input.j();

                                    scope_ = rawValue;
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
                        synchronized (Entry.class) {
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

        static void setKey(Entry instance, String value) {
            Objects.requireNonNull(instance);
            Objects.requireNonNull(value);
            instance.key_ = value;
        }

        /**
         * 0 is rejected with NullPointerException before the field changes; any other value passes
         * through c_2.d before it is stored.
         */
        static void setScope(Entry instance, int value) {
            Objects.requireNonNull(instance);
            if (value == 0) {
                throw new NullPointerException();
            }
            instance.scope_ = androidx.appcompat.widget.c_2.d(value);
        }

        static void setMode(Entry instance, int value) {
            Objects.requireNonNull(instance);
            // 0 is rejected the same way as in setScope; other values pass through b_2.b.
            if (value == 0) {
                throw new NullPointerException();
            }
            instance.mode_ = androidx.appcompat.widget.b_2.b(value);
        }

        static void setWeight(Entry instance, int value) {
            instance.weight_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.d();
        }

        public static u1.t_2<Entry> parser() {
            return DEFAULT_INSTANCE.m();
        }

        private static final Entry DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Entry();
            DEFAULT_INSTANCE.p();
        }

        private static volatile u1.l_2.b_2 PARSER;

        public static final class Builder extends
                u1.l_2.a_2<Entry, Entry.Builder> implements u1.r_2 {
            /**
             * Sets the weight to the given value.
             * @param value The weight to set.
             * @return This builder for chaining.
             */
            public final Builder setWeight(int value) {
                // Every builder setter calls i() before touching b; keep that order in any new
                // setter.
                i();
                Entry.setWeight(b, value);
                return this;
            }

            public final Builder setScope(int value) {
                i();
                Entry.setScope(b, value);
                return this;
            }

            public final Builder setMode(int value) {
                i();
                Entry.setMode(b, value);
                return this;
            }

            /**
             * Sets the key to the given value.
             * @param value The key to set.
             * @return This builder for chaining.
             */
            public final Builder setKey(java.lang.String value) {
                i();
                Entry.setKey(b, value);
                return this;
            }

            private Builder() {
                super(Entry.DEFAULT_INSTANCE);
            }
        }
    }



    /**
     * <code>int32 revision = 1;</code>
     * @param value The revision to set.
     */
    static void setRevision(Settings instance, int value) {
        // No range check: any int, including a negative one, is stored.
        instance.revision_ = value;
    }

    public static final class Builder extends
            u1.l_2.a_2<
                    Settings, Builder> implements
            u1.r_2 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 revision = 1;</code>
         * @param value The revision to set.
         * @return This builder for chaining.
         */
        public final Builder setRevision(int value) {
            i();
            Settings.setRevision(b, value);
            return this;
        }

        public final Builder addEntry(Entry value) {
            i();
            Settings.addEntry(b, value);
            return this;
        }

    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.d();
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static u1.t_2<Settings> parser() {
        return DEFAULT_INSTANCE.m();
    }

    static void addEntry(Settings instance, Entry value) {
        Objects.requireNonNull(instance);
        if (!instance.entries_.j()) {
            instance.entries_ =
                    u1.l_2.q(instance.entries_);
        }
        // Insertion order is kept, and duplicates are kept.
        instance.entries_.add(value);
    }
}
