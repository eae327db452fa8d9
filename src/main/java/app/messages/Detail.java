package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * kind is stored as an int (the source marks it as an enum); its wire numbers 0..3 read back as
 * 1..4. value is a plain int.
 */
public final class Detail extends GeneratedMessageLite<Detail,Detail.Builder> implements MessageLiteOrBuilder {
  
  private static final Detail DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  
  /*enum*/private int kind;
  private int value;

  @Override
  public final int getSerializedSize() {
    {
      // memoizedSerializedSize caches the size from an earlier call, and -1 means not yet computed. It is not reset
      // here when a field changes.
      int i=this.memoizedSerializedSize;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // kind is omitted when it is 0. getSerializedSize() and writeTo() must keep testing the
    // same value so size and output agree.
    if(kind != 0) {
      size += CodedOutputStream.computeEnumSize(1,kind);
    }
    // value is omitted when zero.
    if(value != 0) {
      size += CodedOutputStream.computeInt32Size(2,value);
    }
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(kind != 0) {
      output.writeEnum(1,kind);
    }
    if(value != 0) {
      output.writeInt32(2,value);
    }

  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<Detail,Builder> implements MessageLiteOrBuilder {
    public final Builder setValue(int value) {
      copyOnWrite();
      Detail.setValue(instance,value);
      return this;
    }
    public final Builder clearKind() {
      copyOnWrite();
      Detail.clearKind(this.instance);
      return this;
    }
    private Builder() {
      super(Detail.DEFAULT_INSTANCE);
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
          Detail message=(Detail)second;
          this.kind = visitor.visitInt(this.kind!=0,this.kind,message.kind!=0,message.kind);
          // value counts as present only when non-zero, so a zero never replaces a value in a
          // merge.
          this.value = visitor.visitInt(this.value!=0,this.value,message.value!=0,message.value);
          return this;
        }
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          ExtensionRegistryLite extensions=(ExtensionRegistryLite)second;
          boolean done=false;
          // Checked exceptions cannot leave dynamicMethod, so they are wrapped in RuntimeException.
          // IOException becomes InvalidProtocolBufferException first.
          try {
            while(!done){
              int tag=input.readTag();
              switch(tag){
                case 0:
                  done=true;
                  break;
                // Tag 8 is (field 1 << 3) | 0, the varint kind. The raw number is stored without
                // checking it against known kinds.
                case 8:
                  {
                    this.kind=input.readInt32();
                    break;
                  }
                // Tag 16 is (field 2 << 3) | 0, the varint value. The last occurrence wins.
                case 16:
                  {
                    this.value=input.readInt32();
                    break;
                  }
                // Unlisted tags go to input.skipField. A false result stops reading.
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
        return new Detail();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile field plus a second check under the lock create the parser only once.
        if(PARSER == null){
          synchronized(Detail.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Detail.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Detail() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Parser<Detail> parser() {
    return Detail.DEFAULT_INSTANCE.getParserForType();
  }
  static void setValue(Detail detail,int val) {
    detail.value=val;
  }
  static void clearKind(Detail detail) {
    detail.kind=0;
  }
  public static Detail getDefaultInstance() {
    return Detail.DEFAULT_INSTANCE;
  }
  public final int getKind() {
    int k=this.kind >= 0 && this.kind < 4 ? this.kind + 1 : 0;
    // getKind never returns 0, because an unknown number is reported as 5.
    if(k == 0){
      k = 5;
    }
    return k;
  }
  public final int getValue() {
    return this.value;
  }
  static {
    // Must run before newBuilder or parser dereference DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Detail();
    Detail.DEFAULT_INSTANCE.makeImmutable();
  }
}
