/*
 * Carries one optional int, code, as field 1 in protobuf lite wire format. Outside parsing and
 * merging in dynamicMethod, the only change Builder offers is clearCode, which resets code to 0.
 * getSerializedSize and writeTo skip code when it is 0, so a default Status serializes to zero
 * bytes.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Status extends GeneratedMessageLite<Status,Status.Builder> implements MessageLiteOrBuilder {
  
  /**
   * Immutable shared default; every Builder starts from it and the parser is built around it.
   */
  private static final Status DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  
  private int code;

  @Override
  public final int getSerializedSize() {
    {
      // memoizedSerializedSize caches the size, and -1 means not computed yet. Nothing here resets it after a field
      // changes.
      int i=this.memoizedSerializedSize;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    if(code != 0) {
      // A code of 150 takes a 1-byte tag and a 2-byte varint, so size is 3; a negative code takes
      // 11 bytes.
      size += CodedOutputStream.computeInt32Size(1,code);
    }
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(code != 0) {
      output.writeInt32(1,code);
    }

  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<Status,Builder> implements MessageLiteOrBuilder {
    /**
     * copyOnWrite runs first so clearing touches the builder's own copy of instance.
     */
    public final Builder clearCode() {
      copyOnWrite();
      Status.clearCode(this.instance);
      return this;
    }
    private Builder() {
      super(Status.DEFAULT_INSTANCE);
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
          Status message=(Status)second;
          // The visitor sees code as present only when it is non-zero.
          this.code = visitor.visitInt(this.code!=0,this.code,message.code!=0,message.code);
          return this;
        }
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          ExtensionRegistryLite extensions=(ExtensionRegistryLite)second;
          boolean done=false;
          // dynamicMethod cannot throw checked exceptions, so parse failures are wrapped in RuntimeException.
          // IOException is converted to InvalidProtocolBufferException first.
          try {
            while(!done){
              // readTag gives 0 at end of input; tag 8 is field 1 as a varint.
              int tag=input.readTag();
              switch(tag){
                case 0:
                  done=true;
                  break;
                case 8:
                  {
                    // A repeated field 1 overwrites the code read earlier.
                    this.code=input.readInt32();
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
            // Records the partly parsed message on the exception before it is wrapped.
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          } catch(IOException ex) {
            InvalidProtocolBufferException pre=new InvalidProtocolBufferException(ex.getMessage());
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          }
          // The parsed code is stored in this object; the returned default is not the result.
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Status();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // Double-checked creation: the volatile PARSER makes the unlocked check see a finished
        // parser, and the lock prevents two being created.
        if(PARSER == null){
          synchronized(Status.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Status.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Status() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Parser<Status> parser() {
    return Status.DEFAULT_INSTANCE.getParserForType();
  }
  static void clearCode(Status status) {
    status.code=0;
  }
  public static Status getDefaultInstance() {
    return Status.DEFAULT_INSTANCE;
  }
  /**
   * Returns 0 both when code was never set and when it was cleared or parsed as 0; these cases
   * look the same.
   */
  public final int getCode() {
    return this.code;
  }
  static {
    DEFAULT_INSTANCE=new Status();
    Status.DEFAULT_INSTANCE.makeImmutable();
  }
}
