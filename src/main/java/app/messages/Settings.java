package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message holding a revision and a list of {@link Entry} items.
 */
public final class Settings extends GeneratedMessageLite<Settings,Settings.Builder>
        implements MessageLiteOrBuilder {
    /**
     * entries_ is filled from GeneratedMessageLite.emptyProtobufList() instead of being left null, because getSerializedSize(), writeTo() and the
     * parse loop call size(), get() and isModifiable() on it without a null check.
     */
    private Settings() {
        entries_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Zero is never written, so a revision of 0 and an absent revision read back the same.
     */
    private int revision_;

    private Internal.ProtobufList<Entry>
            entries_;

    /**
     * A value other than -1 already in memoizedSerializedSize is returned unchanged, and the first result is stored
     * there. The skip rules here must match writeTo() field for field, or the computed size and the
     * bytes written disagree.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (revision_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, revision_);
        }
        // Every entry is counted, even one equal to the default; a repeated field has no skip
        // rule.
        for (int i = 0; i < entries_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, entries_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes revision, then entries, in field-number order, with the same skip rules as getSerializedSize().
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (revision_ != 0) {
            output.writeInt32(1, revision_);
        }
        for (int i = 0; i < entries_.size(); i++) {
            output.writeMessage(2, entries_.get(i));
        }
    }

    @Override
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // IS_INITIALIZED
                return DEFAULT_INSTANCE;
            }
            // Settings, ItemBatch and ItemList are the messages here with a list field, and the
            // only ones whose case 3 does any work.
            case 3: {
                // MAKE_IMMUTABLE
                entries_.makeImmutable();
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
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Settings other = (Settings) arg1;
                revision_ = visitor.visitInt(
                        revision_ != 0, revision_,
                        other.revision_ != 0, other.revision_);
                entries_ = visitor.visitList(
                        entries_, other.entries_);
                return this;
            }
            case 2: {
                // MERGE_FROM_STREAM
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Both failure paths throw a RuntimeException whose cause is a InvalidProtocolBufferException that has had
                // setUnfinishedMessage(this) called; a plain IOException is wrapped first, so callers see one cause
                // type. On success the switch falls into case 6 and returns DEFAULT_INSTANCE, not
                // this; the parsed values stay in this instance.
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is (field number << 3) | wire type: 8 is field 1 as a varint
                        // (1<<3|0), and 18 is field 2 length-delimited (2<<3|2).
                        int tag = input.readTag();
                        switch (tag) {
                            // Field numbers start at 1, so tag 0 can never be a field and ends the
                            // loop.
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                revision_ = input.readInt32();
                                break;
                            }
                            // Each tag 18 appends one Entry; repeated occurrences accumulate and
                            // never replace earlier ones.
                            case 18: {
                                // isModifiable() is checked before every add, and when it reports false the
                                // list is first replaced by a mutable copy. addEntry keeps the same
                                // order.
                                if (!entries_.isModifiable()) {
                                    entries_ = GeneratedMessageLite.mutableCopy(entries_);
                                }
                                entries_.add(
                                        input.readMessage(Entry.parser(), extensionRegistry));
                                break;
                            }
                            // Unlisted tags go to skipField(tag); only a false result stops parsing, so an
                            // unknown field alone does not end it.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.setUnfinishedMessage(this);
                    throw new RuntimeException(e);
                } catch (java.io.IOException e) {
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                            e.getMessage());
                    wrapped.setUnfinishedMessage(this);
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
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    /**
     * A single keyed entry of {@link Settings}.
     */
    public static final class Entry extends GeneratedMessageLite<Entry,Entry.Builder>
            implements MessageLiteOrBuilder {
        /**
         * key_ must never be null because getSerializedSize() and writeTo() call isEmpty() on it; setKey rejects null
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
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!key_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, key_);
            }
            // mode_ and scope_ are skipped when they are 0; getSerializedSize() and writeTo() must
            // compare against the same value.
            if (mode_ != 0) {
                size += CodedOutputStream.computeEnumSize(2, mode_);
            }
            if (weight_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, weight_);
            }
            if (scope_ != 0) {
                size += CodedOutputStream.computeEnumSize(4, scope_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!key_.isEmpty()) {
                output.writeString(1, key_);
            }
            if (mode_ != 0) {
                output.writeEnum(2, mode_);
            }
            if (weight_ != 0) {
                output.writeInt32(3, weight_);
            }
            if (scope_ != 0) {
                output.writeEnum(4, scope_);
            }
        }

        @Override
        protected final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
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
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Entry other = (Entry) arg1;
                    key_ = visitor.visitString(
                            !key_.isEmpty(), key_,
                            !other.key_.isEmpty(), other.key_);
                    mode_ = visitor.visitInt(
                            mode_ != 0, mode_,
                            other.mode_ != 0, other.mode_);
                    weight_ = visitor.visitInt(
                            weight_ != 0, weight_,
                            other.weight_ != 0, other.weight_);
                    scope_ = visitor.visitInt(
                            scope_ != 0, scope_,
                            other.scope_ != 0, other.scope_);
                    return this;
                }
                case 2: {
                    // MERGE_FROM_STREAM
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 is field 1 length-delimited (1<<3|2); 16, 24 and 32 are
                                // fields 2, 3 and 4 as varints.
                                case 10: {
                                    java.lang.String s = input.readStringRequireUtf8();

                                    key_ = s;
                                    break;
                                }
                                case 16: {
                                    // The raw number is kept as read, with no check, so it is
                                    // written back unchanged.
                                    int rawValue = input.readEnum();

                                    mode_ = rawValue;
                                    break;
                                }
                                case 24: {
                                    weight_ = input.readInt32();
                                    break;
                                }
                                case 32: {
                                    int rawValue = input.readEnum();

                                    scope_ = rawValue;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                                e.getMessage());
                        wrapped.setUnfinishedMessage(this);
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
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
         * 0 is rejected with NullPointerException before the field changes; any other value is
         * stored as value - 1.
         */
        static void setScope(Entry instance, int value) {
            Objects.requireNonNull(instance);
            if (value == 0) {
                throw new NullPointerException();
            }
            instance.scope_ = value - 1;
        }

        static void setMode(Entry instance, int value) {
            Objects.requireNonNull(instance);
            // 0 is rejected the same way as in setScope; other values are stored as value - 1.
            if (value == 0) {
                throw new NullPointerException();
            }
            instance.mode_ = value - 1;
        }

        static void setWeight(Entry instance, int value) {
            instance.weight_ = value;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<Entry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final Entry DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Entry();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

        public static final class Builder extends
                GeneratedMessageLite.Builder<Entry, Entry.Builder> implements MessageLiteOrBuilder {
            /**
             * Sets the weight to the given value.
             * @param value The weight to set.
             * @return This builder for chaining.
             */
            public final Builder setWeight(int value) {
                // Every builder setter calls copyOnWrite() before touching instance; keep that order in any new
                // setter.
                copyOnWrite();
                Entry.setWeight(instance, value);
                return this;
            }

            public final Builder setScope(int value) {
                copyOnWrite();
                Entry.setScope(instance, value);
                return this;
            }

            public final Builder setMode(int value) {
                copyOnWrite();
                Entry.setMode(instance, value);
                return this;
            }

            /**
             * Sets the key to the given value.
             * @param value The key to set.
             * @return This builder for chaining.
             */
            public final Builder setKey(java.lang.String value) {
                copyOnWrite();
                Entry.setKey(instance, value);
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
            GeneratedMessageLite.Builder<
                    Settings, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 revision = 1;</code>
         * @param value The revision to set.
         * @return This builder for chaining.
         */
        public final Builder setRevision(int value) {
            copyOnWrite();
            Settings.setRevision(instance, value);
            return this;
        }

        public final Builder addEntry(Entry value) {
            copyOnWrite();
            Settings.addEntry(instance, value);
            return this;
        }

    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Settings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static void addEntry(Settings instance, Entry value) {
        Objects.requireNonNull(instance);
        if (!instance.entries_.isModifiable()) {
            instance.entries_ =
                    GeneratedMessageLite.mutableCopy(instance.entries_);
        }
        // Insertion order is kept, and duplicates are kept.
        instance.entries_.add(value);
    }
}
