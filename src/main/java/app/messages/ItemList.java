/*
 * Defines two protocol buffer lite messages: ItemList, which holds an int32 version and a repeated
 * list of Item entries, and Item, which holds an optional Range plus kind, index and mode numbers.
 * Builders call copyOnWrite to get a private instance before each change, then pass the value to
 * the message's private setters. dynamicMethod is the one entry point the protobuf runtime calls
 * to create instances, freeze them, merge, parse from a stream and look up the parser. writeTo and
 * getSerializedSize visit the same fields under the same non-default tests, so the cached size
 * matches the bytes written.
 */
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
import java.util.Collections;
import java.util.List;

public final class ItemList extends GeneratedMessageLite<ItemList, ItemList.Builder> implements MessageLiteOrBuilder {

  private ItemList() {
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ItemList, Builder> implements
      MessageLiteOrBuilder {
    // Construct using ItemList.newBuilder()
    private Builder() {
      // The builder starts from the shared frozen default instance; copyOnWrite in each setter
      // swaps in a mutable copy before anything is written.
      super(defaultInstance);
    }

    public final Builder setVersion(int value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }

    public final Builder addItem(Item value) {
      copyOnWrite();
      instance.addItem(value);
      return this;
    }

    public final List<Item> getItemsList() {
      // Callers get a read-only view of the current instance's list, so items can only be added
      // through addItem.
      return Collections.unmodifiableList(
          instance.getItemsList());
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // arg0 and arg1 are read only by the VISIT and MERGE_FROM_STREAM cases; every other case
    // ignores them.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ItemList();
      }
      case IS_INITIALIZED: {
        // The default instance is returned whatever the field values are, so no field is checked
        // here.
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list forces later addItem calls or stream parsing to take a mutable copy
        // first; version_ is a plain int and needs no freezing.
        items_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ItemList other = (ItemList) arg1;
        // For each side the visitor is told whether the value differs from 0, the default, and it
        // uses those flags to choose which value to keep.
        version_ = visitor.visitInt(version_ != 0, version_, other.version_ != 0, other.version_);
        // The visitor decides how the two item lists combine; a merge appends other's items after
        // this one's.
        items_= visitor.visitList(items_, other.items_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag packs the field number and wire type as field << 3 | type: 8 is field 1 as a
            // varint, 18 = 2 << 3 | 2 is field 2 as a length-delimited message, and 0 means end of
            // input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {

                version_ = input.readInt32();
                break;
              }
              case 18: {
                // The list may still be the shared frozen empty list or one frozen by
                // MAKE_IMMUTABLE, so it is copied before the first add.
                if (!items_.isModifiable()) {
                  items_ =
                      GeneratedMessageLite.mutableCopy(items_);
                }
                // Each tag 18 record appends one Item, so the items keep their wire order.
                items_.add(
                    input.readMessage(Item.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, and
                // that also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave the loop as unchecked exceptions that carry this partly filled
            // message as the unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Any other I/O failure is rewrapped as InvalidProtocolBufferException with the same
            // text, so callers see a single exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return, so once its loop ends, control falls through to this case
      // and returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // The volatile parser field lets this unlocked first read see only a fully built parser,
        // and the lock ensures at most one parser is created.
        if (parser == null) {
          synchronized (ItemList.class) {
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  defaultInstance);
            }
          }
        }
        return parser;
      }
    }
    // Reached for any method value that has no case above.
    throw new UnsupportedOperationException();
  }


  private static ItemList defaultInstance;
  static {
    ItemList defaultInstance = new ItemList();
    // The instance is frozen before it is published, because builders, newBuilder and the parser
    // all start from this shared object.
    defaultInstance.makeImmutable();
    ItemList.defaultInstance = defaultInstance;
  }

  public static final class Item extends
      GeneratedMessageLite<Item, Item.Builder> implements
      MessageLiteOrBuilder {


    private Item() {
    }

    /**
     * Null means unset: hasRange tests for that, while getRange returns Range's default instance
     * in its place.
     */
    private Range range_;
    static void setRange(Item instance, Range value) {
      instance.setRange(value);
    }
    private void setRange(Range value) {
      // A null argument throws rather than clearing the field.
      if (value == null) {
        throw new NullPointerException();
      }
      range_ = value;

    }
    public final Range getRange() {
      return range_ == null ? Range.getDefaultInstance() : range_;
    }
    public final boolean hasRange() {
      return range_ != null;
    }

    /**
     * Zero is both the default and the value writeTo leaves out, so after a round trip an index of
     * 0 cannot be told apart from an unset one.
     */
    private int index_;
    static void setIndex(Item instance, int value) {
      instance.setIndex(value);
    }
    private void setIndex(int value) {

      index_ = value;
    }
    public final int getIndex() {
      return index_;
    }

    /**
     * Holds the wire number, which is one less than the value given to setMode; for example,
     * setMode(3) stores 2 and getMode then returns 3.
     */
    private int mode_;
    static void setMode(Item instance, int value) {
      instance.setMode(value);
    }
    private void setMode(int value) {
      // Zero is rejected, and throw null raises a NullPointerException. Any other number is stored
      // as its wire number, value - 1.
      if (value == 0) {
        throw null;
      }
      // setMode(1) stores 0, which writeTo and getSerializedSize leave out like an unset mode;
      // setMode(-1) stores -2.
      mode_ = value - 1;

    }
    public final int getMode() {
      // 0 means the stored number has no known constant; 6 is returned for it
      int mode = mode_ >= 0 && mode_ < 5 ? mode_ + 1 : 0;
      // The result is always between 1 and 6: mode_ 4 gives 5, while mode_ 5 or any negative
      // number gives 6.
      return mode == 0 ? 6 : mode;
    }

    /**
     * Written only by clearKind, VISIT and stream parsing; the builder has no setter for it.
     */
    private int kind_;
    static void clearKind(Item instance) {
      instance.clearKind();
    }
    private void clearKind() {
      // Zero is the default, which getKind reports as 1 and writeTo leaves out.
      kind_ = 0;
    }
    public final int getKind() {
      // stored numbers 0..3 map to 1..4, any other number to 5
      int kind;
      switch (kind_) {
        case 0:
          kind = 1;
          break;
        case 1:
          kind = 2;
          break;
        case 2:
          kind = 3;
          break;
        case 3:
          kind = 4;
          break;
        default:
          kind = 0;
          break;
      }
      // For example, kind_ 7 takes the default branch, so kind is 0 and 5 is returned.
      return kind == 0 ? 5 : kind;
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Item, Builder> implements
        MessageLiteOrBuilder {
      // Construct using ItemList.Item.newBuilder()
      private Builder() {
        super(defaultInstance);
      }

      public final Builder setRange(Range value) {
        copyOnWrite();
        instance.setRange(value);
        return this;
      }

      public final Builder setIndex(int value) {
        copyOnWrite();
        instance.setIndex(value);
        return this;
      }

      public final Builder setMode(int value) {
        copyOnWrite();
        instance.setMode(value);
        return this;
      }

      public final Builder clearKind() {
        copyOnWrite();
        instance.clearKind();
        return this;
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field-number order: 1 range, 2 kind, 3 index, 4 mode.
      if (range_ != null) {
        // range_ is non-null here, so getRange returns it rather than the default.
        output.writeMessage(1, getRange());
      }
      // Kind and mode are left out when they are 0, their defaults;
      // getSerializedSize applies the same tests and must stay in step.
      if (kind_ != 0) {
        output.writeEnum(2, kind_);
      }
      if (index_ != 0) {
        output.writeInt32(3, index_);
      }
      if (mode_ != 0) {
        output.writeEnum(4, mode_);
      }
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks a size not yet computed; once stored, the value is reused, so the fields must not
      // change after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (range_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getRange());
      }
      if (kind_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(2, kind_);
      }
      if (index_ != 0) {
        // computeInt32Size(3, 5) is 2, one byte for tag 24 and one for the varint 5, while a
        // negative index takes 11 because negative int32 values go out as 10-byte varints.
        size += CodedOutputStream
          .computeInt32Size(3, index_);
      }
      if (mode_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(4, mode_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Item();
        }
        case IS_INITIALIZED: {
          return defaultInstance;
        }
        case MAKE_IMMUTABLE: {
          // Item has no list field, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Item other = (Item) arg1;
          // The visitor decides how the two ranges combine; a merge merges other's range into this
          // one when both are set.
          range_ = visitor.visitMessage(this.range_, other.range_);
          kind_ = visitor.visitInt(kind_ != 0, kind_, other.kind_ != 0, other.kind_);
          index_ = visitor.visitInt(index_ != 0, index_, other.index_ != 0, other.index_);
          mode_ = visitor.visitInt(mode_ != 0, mode_, other.mode_ != 0, other.mode_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited; if a range was already read, the new one is
                // merged into it, so several range records combine instead of the last one
                // replacing the rest.
                case 10: {
                  Range.Builder subBuilder = null;
                  if (range_ != null) {
                    subBuilder = range_.toBuilder();
                  }
                  range_ = input.readMessage(Range.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(range_);
                    range_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 16: {

                  // Kind and mode are stored exactly as read, including numbers that getKind and
                  // getMode have no constant for.
                  kind_ = input.readInt32();
                  break;
                }
                case 24: {

                  index_ = input.readInt32();
                  break;
                }
                case 32: {

                  mode_ = input.readInt32();
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return defaultInstance;
        }
        case GET_PARSER: {
          if (parser == null) {
            synchronized (Item.class) {
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    defaultInstance);
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static Builder newBuilder() {
      // Calling toBuilder on the frozen default gives a builder whose first change copies it.
      return defaultInstance.toBuilder();
    }

    private static volatile Parser<Item> parser;
    public static Parser<Item> parser() {
      // getParserForType calls dynamicMethod with GET_PARSER, which creates the shared parser on
      // first use.
      return defaultInstance.getParserForType();
    }
    private static Item defaultInstance;
    static {
      Item defaultInstance = new Item();
      defaultInstance.makeImmutable();
      Item.defaultInstance = defaultInstance;
    }
  }
  /**
   * Starts as the shared frozen empty list; addItem and parsing swap in a mutable copy on the
   * first add.
   */
  private Internal.ProtobufList<Item> items_ =
      emptyProtobufList();
  static void addItem(ItemList instance, Item value) {
    instance.addItem(value);
  }
  private void addItem(Item value) {
    if (!items_.isModifiable()) {
      items_ = GeneratedMessageLite.mutableCopy(items_);
    }
    items_.add(value);
  }
  public final List<Item> getItemsList() {
    // Returns the field itself, not a copy; the builder's getter wraps it read-only.
    return items_;
  }

  private int version_;
  static void setVersion(ItemList instance, int value) {
    instance.setVersion(value);
  }
  private void setVersion(int value) {

    version_ = value;
  }
  public final int getVersion() {
    return version_;
  }
  public final int getItemsCount() {
    return items_.size();
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // A version of 0 writes nothing, so it reads back as the default.
    if (version_ != 0) {
      output.writeInt32(1, version_);
    }
    // Each item goes out as its own field 2 record, in list order; an empty list writes nothing.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(2, items_.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, version_);
    }
    for (int i = 0; i < items_.size(); i++) {
      // An item with only index 5 has a 2-byte body, so it adds 4 here: one byte for tag 18, one
      // for the length 2, and the body.
      size += CodedOutputStream
        .computeMessageSize(2, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static ItemList parseFrom(byte[] data) throws InvalidProtocolBufferException {
    // Builds the message by running the stream-parsing loop over data on a new instance made from
    // the default.
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }
  private static volatile Parser<ItemList> parser;
}
