package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.Objects;

/**
 * Item has three fields: type (field 1), meta (field 2) and data (field 3). data starts as
 * ByteString.EMPTY rather than null, so the isEmpty checks never see null unless a caller passes null to
 * setData.
 */
public final class Item extends GeneratedMessageLite<Item,Item.Builder> implements MessageLiteOrBuilder {
  
  private static final Item DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  
  private int type;
  /*message*/private Metadata2 meta;
  /*bytes*/private ByteString data=ByteString.EMPTY;

  @Override
  public final int getSerializedSize() {
    {
      // memoizedSerializedSize caches the size from an earlier call, and -1 means not yet computed. It is not reset
      // here, so fields should be set before the first call.
      int i=this.memoizedSerializedSize;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // A field is counted only when present: type when non-zero, meta when non-null, data when not
    // empty. writeTo applies the same three checks.
    if(type != 0) {
      size += CodedOutputStream.computeInt32Size(1,type);
    }
    if(meta != null) {
      size += CodedOutputStream.computeMessageSize(2,getMeta());
    }
    if(!data.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(3,data);
    }
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order: type, then meta, then data.
    if(type != 0) {
      output.writeInt32(1,type);
    }
    if(meta != null) {
      output.writeMessage(2,getMeta());
    }
    if(!data.isEmpty()) {
      output.writeBytes(3,data);
    }

  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<Item,Builder> implements MessageLiteOrBuilder {
    public final Builder setData(ByteString value) {
      copyOnWrite();
      Item.setData(instance,value);
      return this;
    }
    public final Builder setMeta(Metadata2 value) {
      copyOnWrite();
      Item.setMeta(instance,value);
      return this;
    }
    public final Builder clearType() {
      copyOnWrite();
      Item.clearType(this.instance);
      return this;
    }
    private Builder() {
      super(Item.DEFAULT_INSTANCE);
    }
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,Object first,Object second) {
    // the requested operation is selected by its ordinal
    switch(method.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        {
          GeneratedMessageLite.Visitor visitor=(GeneratedMessageLite.Visitor)first;
          Item message=(Item)second;
          // type counts as present only when non-zero, so an explicit 0 does not replace a value
          // in a merge.
          this.type = visitor.visitInt(this.type!=0,this.type,message.type!=0,message.type);
          this.meta = visitor.visitMessage(this.meta,message.meta);
          this.data = visitor.visitByteString(this.data!=ByteString.EMPTY,this.data,message.data!=ByteString.EMPTY,message.data);
          return this;
        }
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          ExtensionRegistryLite extensions=(ExtensionRegistryLite)second;
          boolean done=false;
          // dynamicMethod declares no checked exceptions, so errors are wrapped in RuntimeException. An
          // IOException is turned into InvalidProtocolBufferException first.
          try {
            while(!done){
              int tag=input.readTag();
              switch(tag){
                case 0:
                  done=true;
                  break;
                // Tag 8 is (field 1 << 3) | 0, the varint type.
                case 8:
                  {
                    this.type=input.readInt32();
                    break;
                  }
                // Tag 18 is (field 2 << 3) | 2, the length-delimited meta. An existing meta is
                // turned into a builder, the newly read value is passed to it, and its result
                // replaces meta.
                case 18:
                  {
                    Metadata2.Builder sub=null;
                    if(this.meta!=null) sub=this.meta.toBuilder();
                    this.meta=input.readMessage(Metadata2.parser(),extensions);
                    if(sub != null) {
                      sub.mergeFrom(this.meta);
                      this.meta=sub.buildPartial();
                    }
                    break;
                  }
                // Tag 26 is (field 3 << 3) | 2, the length-delimited data. A later occurrence
                // replaces the earlier bytes.
                case 26:
                  {
                    this.data=input.readBytes();
                    break;
                  }
                // Unlisted tags go to input.skipField. A false result ends the loop.
                default:
                  if(!input.skipField(tag)) {
                    done=true;
                  }
                  break;
              }
            }
          } catch(InvalidProtocolBufferException pre) {
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          } catch(IOException ex) {
            InvalidProtocolBufferException pre=new InvalidProtocolBufferException(ex.getMessage());
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          }
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Item();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile read plus a second check under the class lock build the parser only once.
        if(PARSER == null){
          synchronized(Item.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Item.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Item() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Item parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(Item.DEFAULT_INSTANCE,bytes);
  }
  public static Parser<Item> parser() {
    return Item.DEFAULT_INSTANCE.getParserForType();
  }
  static void setMeta(Item item,Metadata2 val) {
    // A null meta fails here with NullPointerException. Only the initial null represents an unset
    // meta.
    Objects.requireNonNull(val);
    item.meta=val;
  }
  static void setData(Item item,ByteString val) {
    item.data=val;
  }
  static void clearType(Item item) {
    // 0 is the unset value, so after this call type is left out of getSerializedSize() and writeTo().
    item.type=0;
  }
  public final ByteString getData() {
    return this.data;
  }
  public final Metadata2 getMeta() {
    // Never returns null. An unset meta reads as Metadata2's default but is not serialized.
    return this.meta == null ? Metadata2.getDefaultInstance() : this.meta;
  }
  public final int getType() {
    return this.type;
  }
  static {
    // Must run before newBuilder or parseFrom, which dereference DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Item();
    Item.DEFAULT_INSTANCE.makeImmutable();
  }
}
