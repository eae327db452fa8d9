/*
 * Holds a protobuf-lite message with a string name and a repeated list of Item messages, and
 * converts it to and from wire bytes. The list starts as the library's shared empty list;
 * addItem() and the decoder each swap in a mutable copy before adding, and case 3 of
 * dynamicMethod() freezes it again. Builder setters call copyOnWrite() and then the static
 * helpers, so edits reach only the builder's instance. Decoding appends one Item per field 2
 * occurrence in stream order, and the size and write paths walk the list in that same order.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Message with a name (field 1) and a repeated Item list (field 2). getSerializedSize() must report exactly the
 * bytes writeTo() writes, so both must skip and order the fields the same way.
 */
public final class ItemBatch
        extends GeneratedMessageLite<ItemBatch, ItemBatch.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 under a lock on ItemBatch.class; volatile makes the
     * unlocked first check safe.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final ItemBatch defaultInstance;

    static {
        defaultInstance = new ItemBatch();
        // Freezing here also freezes its list through case 3, so the shared prototype cannot gain
        // items.
        defaultInstance.makeImmutable();
    }

    /**
     * Empty means absent: an empty name is neither counted nor written.
     */
    private String name_;

    private Internal.ProtobufList<Item> items_;

    public final List<Item> getItemsList() {
        // Returns the field itself; once case 3 has frozen it, attempts to change the list through
        // this reference are rejected.
        return items_;
    }

    static void setName(ItemBatch message, String value) {
        // Only message is null-checked; an empty string leaves field 1 off the wire.
        Objects.requireNonNull(message);
        message.name_ = value;
    }

    static void addItem(ItemBatch message, Item value) {
        Objects.requireNonNull(message);
        // Copy the list first if it is still the shared immutable one.
        if (!message.items_.isModifiable()) {
            message.items_ = GeneratedMessageLite.mutableCopy(message.items_);
        }
        // Duplicates are kept; each call adds one more field 2 entry.
        message.items_.add(value);
    }

    @Override
    public final int getSerializedSize() {
        // The computed size is kept in memoizedSerializedSize. A value of -1 marks it as not yet computed, and any
        // other value is returned as is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Example: name "ab" adds 1 tag byte, 1 length byte and 2 bytes of UTF-8, so 4.
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, name_);
        }
        // Each Item is framed on its own: an Item of 3 bytes costs 1 tag byte, 1 length byte and
        // 3, so 5, and two of them add 10.
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, items_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        if (!name_.isEmpty()) {
            output.writeString(1, name_);
        }
        // Items follow the name in list order, matching the loop in getSerializedSize().
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(2, items_.get(i));
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the library's method enum.
        switch (method.ordinal()) {
            case 0: {
                return defaultInstance;
            }
            case 1: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                ItemBatch other = (ItemBatch) arg1;
                // Name presence is judged by non-emptiness, the same rule the size and write paths
                // use.
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // Lists take no presence flags; the visitor receives both lists as they are.
                items_= visitor.visitList(
                        items_, other.items_);
                return this;
            }
            case 2: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 or until skipField() returns false; unknown fields are
                // dropped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2 (1 << 3 | 2); readStringRequireUtf8()
                            // rejects bytes that are not valid UTF-8.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            // 18 is field 2 with wire type 2; each occurrence appends one Item, so
                            // the list keeps wire order.
                            case 18: {
                                // Same copy-before-add step as addItem(), needed because a fresh
                                // instance sits on the shared empty list.
                                if (!items_.isModifiable()) {
                                    items_ =
                                            GeneratedMessageLite.mutableCopy(items_);
                                }
                                items_.add(
                                        input.readMessage(Item.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failures leave as RuntimeException because dynamicMethod declares no checked
                        // exception. An IOException is first turned into InvalidProtocolBufferException so the cause
                        // always has one type.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3: {
                // Freezes the list so the finished message cannot be changed through
                // getItemsList(); a later addItem() on a builder copy first makes a mutable copy.
                items_.makeImmutable();
                return null;
            }
            case 4: {
                return new ItemBatch();
            }
            case 5: {
                return new ItemBatch.Builder();
            }
            case 6: {
                // Falls through to the trailing return of defaultInstance.
                break;
            }
            case 7: {
                // Double-checked: the outer test skips the lock once PARSER is set, and the inner
                // one stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (ItemBatch.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ItemBatch>(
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

    public static ItemBatch.Builder newBuilder() {
        // Starts from the frozen default, so the builder begins with an empty name and no items.
        return defaultInstance.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ItemBatch, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }


        public final Builder setName(
                String value) {
            // copyOnWrite() runs before each change, so the builder never edits an instance
            // already returned by build().
            copyOnWrite();
            ItemBatch.setName(this.instance, value);
            return this;
        }

        public final Builder addItems(Item value) {
            copyOnWrite();
            ItemBatch.addItem(this.instance, value);
            return this;
        }
    }

    /**
     * "" and the shared empty list keep isEmpty() and size() callable on a fresh instance.
     */
    private ItemBatch() {
        name_ = "";
        // The shared empty list is unmodifiable, which is why both add paths check isModifiable()
        // first.
        items_ = GeneratedMessageLite.emptyProtobufList();
    }
}
