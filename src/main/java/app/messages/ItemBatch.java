package app.messages;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Message with a name (field 1) and a repeated Item list (field 2). a() must report exactly the
 * bytes f() writes, so both must skip and order the fields the same way.
 */
public final class ItemBatch
        extends u1.l_2<ItemBatch, ItemBatch.Builder>
        implements u1.r_2 {
    /**
     * Volatile so that the double-checked creation in the ordinal 7 case hands other threads a
     * fully built parser.
     */
    private static volatile u1.l_2.b_2 PARSER;
    private static final ItemBatch defaultInstance;

    static {
        defaultInstance = new ItemBatch();
        defaultInstance.p();
    }

    private String name_;

    private u1.m_2.b_2<Item> items_;

    /**
     * Returns the field itself, not a copy.
     */
    public final List<Item> getItemsList() {
        return items_;
    }

    static void setName(ItemBatch message, String value) {
        Objects.requireNonNull(message);
        message.name_ = value;
    }

    static void addItem(ItemBatch message, Item value) {
        Objects.requireNonNull(message);
        // Copy the list first if it is still the shared immutable one.
        if (!message.items_.j()) {
            message.items_ = u1.l_2.q(message.items_);
        }
        message.items_.add(value);
    }

    @Override
    public final int a() {
        // The computed size is kept in d. A value of -1 marks it as not yet computed, and any
        // other value is returned as is.
        int size = this.d;
        if (size != -1) {
            return size;
        }

        size = 0;
        // An empty name is left off the wire, so an empty name and an unset name read back the
        // same.
        if (!name_.isEmpty()) {
            size += u1.h_2
                    .g(1, name_);
        }
        for (int i = 0; i < items_.size(); i++) {
            size += u1.h_2
                    .f(2, items_.get(i));
        }
        this.d = size;
        return size;
    }

    @Override
    public final void f(u1.h_2 output)
            throws IOException {
        if (!name_.isEmpty()) {
            output.q(1, name_);
        }
        for (int i = 0; i < items_.size(); i++) {
            output.p(2, items_.get(i));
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
                ItemBatch other = (ItemBatch) arg1;
                name_ = visitor.b(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                items_= visitor.f(
                        items_, other.items_);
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
                        // Tag is the field number shifted left 3, OR the wire type: 10 is field 1
                        // length-delimited (1<<3|2) and 18 is field 2 length-delimited (2<<3|2).
                        // Tag 0 ends the loop.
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
                            case 10: {
                                String s = input.l();

                                name_ = s;
                                break;
                            }
                            case 18: {
                                // This is the same copy step as in addItem, so the list set up by
                                // the constructor is never appended to in place.
                                if (!items_.j()) {
                                    items_ =
                                            u1.l_2.q(items_);
                                }
                                items_.add(
                                        input.g(Item.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (u1.n_2 e) {
                        // Both failures leave as RuntimeException because j declares no checked
                        // exception. An IOException is first turned into u1.n_2 so the cause
                        // always has one type.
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
                items_.e();
                return null;
            }
            case 4: {
                return new ItemBatch();
            }
            case 5: {
                return new ItemBatch.Builder();
            }
            case 6: {
                break;
            }
            case 7: {
                if (PARSER == null) {    synchronized (ItemBatch.class) {
                    if (PARSER == null) {
                        PARSER = new u1.l_2.b_2<ItemBatch>(
                                defaultInstance);
                    }
                }
                }
                return PARSER;
            }
            // Ordinals 2 and 6 break out to the final return of defaultInstance, ordinal 3 returns
            // null, and anything past 7 throws.
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static ItemBatch.Builder newBuilder() {
        return (ItemBatch.Builder) defaultInstance.d();
    }

    public static final class Builder extends
            u1.l_2.a_2<ItemBatch, Builder>
            implements u1.r_2 {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setName(
                String value) {
            i();
            ItemBatch.setName(this.b, value);
            return this;
        }

        public final Builder addItems(Item value) {
            i();
            ItemBatch.addItem(this.b, value);
            return this;
        }
    }

    private ItemBatch() {
        name_ = "";
        items_ = u1.l_2.k();
    }
}
