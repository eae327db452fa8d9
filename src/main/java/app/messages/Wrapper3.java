/*
 * Holds an int32 count in field 1 and a nested Container3 in field 2, and converts it to and from
 * protobuf wire bytes. Sizing and writing skip a zero count and a null item, and getItem() returns
 * Container3's default for null. Parsing reads the nested item with Container3.parser() and merges
 * repeated field-2 entries into the first one. Builder.setItem goes through the static setItem,
 * which rejects null, and clearCount sets count back to 0, its unset state; both run copyOnWrite()
 * first.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import java.io.IOException;

public final class Wrapper3 extends GeneratedMessageLite<Wrapper3, Wrapper3.Builder> implements MessageLiteOrBuilder {
  private static final Wrapper3 defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Wrapper3> parser;
  /**
   * Rejects null, so through this path item is either the starting null or a real message.
   */
  static void setItem(Wrapper3 wrapper, Container3 item) {
    if(item != null) {
      wrapper.item = item;
    } else {
      throw new NullPointerException();
    }
  }
  private Wrapper3() {
  }

  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  @Override
  public final int getSerializedSize() {
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: count 1 and an item whose name is "ab" give 2 bytes for field 1, plus 1 tag byte,
      // 1 length byte and the item's 4 bytes for field 2, 8 in all.
      int size = 0;
      if(this.count != 0) {
        size += CodedOutputStream.computeInt32Size(1, this.count);
      }

      if(this.item != null) {
        size += CodedOutputStream.computeMessageSize(2, this.getItem());
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(this.count != 0) {
      output.writeInt32(1, this.count);
    }

    if(this.item != null) {
      output.writeMessage(2, this.getItem());
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
      Wrapper3 other = (Wrapper3)b;
      this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
      // The raw fields are passed, nulls included, not getItem(), so the Visitor sees an absent
      // item as null.
      this.item = visitor.visitMessage(this.item, other.item);
      return this;
    case 2:
      CodedInputStream input = (CodedInputStream)a;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.readTag();
          if(tag != 0) {
            if(tag == 8) {
              this.count = input.readInt32();
              continue;
            }

            // Tag 18 is field 2, length-delimited. readMessage reads the length prefix and then
            // Container3's own fields, including its nested Meta.
            if(tag == 18) {
              // Taken before readMessage overwrites this.item, because the earlier item is needed
              // for the merge. On the first entry it is null.
              Container3 existing = this.item;
              Container3.Builder itemBuilder;
              if(existing != null) {
                itemBuilder = existing.toBuilder();
              } else {
                itemBuilder = null;
              }

              // Merge the parsed item into an already present one.
              Container3 parsed = this.item = input.readMessage(Container3.parser(), registry);
              // Example: two field-2 entries end up as the first Container3 with the second merged
              // into it. buildPartial() skips the initialization check.
              if(itemBuilder != null) {
                itemBuilder.mergeFrom(parsed);
                this.item = itemBuilder.buildPartial();
              }
              continue;
            }

            if(input.skipField(tag)) {
              continue;
            }
          }

          done = true;
        } catch(InvalidProtocolBufferException e) {
          e.setUnfinishedMessage(this);
          throw new RuntimeException(e);
        } catch(IOException e) {
          InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
          wrapped.setUnfinishedMessage(this);
          throw new RuntimeException(wrapped);
        }
      }

      return defaultInstance;
    case 3:
      return null;
    case 4:
      return new Wrapper3();
    case 5:
      return new Wrapper3.Builder();
    case 6:
      return defaultInstance;
    case 7:
      // Double-checked locking. The volatile parser is created once and then read without the
      // lock.
      if(parser == null) {
        synchronized(Wrapper3.class) {
          if(parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
          }
        }
      }

      return parser;
    default:
      throw new UnsupportedOperationException();
    }
  }

  static void clearCount(Wrapper3 wrapper) {
    wrapper.count = 0;
  }

  static {
    // The default is built and frozen here, and newBuilder() and parseFrom() both start from it.
    Wrapper3 instance = new Wrapper3();
    defaultInstance = instance;
    instance.makeImmutable();
  }

  public static Wrapper3 parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }
  private int count;
  private Container3 item;
  public final int getCount() {
    return this.count;
  }
  /**
   * Returns the shared default instead of null, so an unset item reads as an empty Container3.
   */
  public final Container3 getItem() {
    return this.item == null ? Container3.getDefaultInstance() : this.item;
  }
  public static final class Builder extends GeneratedMessageLite.Builder<Wrapper3, Wrapper3.Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(defaultInstance);
    }

    public final Wrapper3.Builder setItem(Container3 value) {
      // copyOnWrite() comes first so that the null check and the store act on the builder's own
      // copy.
      this.copyOnWrite();
      Wrapper3.setItem(this.instance, value);
      return this;
    }

    public final Wrapper3.Builder clearCount() {
      this.copyOnWrite();
      Wrapper3.clearCount(this.instance);
      return this;
    }
  }
}
