/*
 * Carries an optional nested Detail as field 1 and an int mode as field 2 in protobuf lite wire
 * format. Builder changes its own copy through the package-private static setters, and
 * getSerializedSize and writeTo emit only fields that differ from their defaults. dynamicMethod
 * answers the library's requests for the default, a merge, a parse, a new instance, a builder or
 * the parser. The immutable DEFAULT_INSTANCE from the static block seeds every Builder and the
 * parser.
 */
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

/**
 * Fields are written only by the package-private static setters, which Builder calls, and by the
 * parsing branch of dynamicMethod.
 */
public final class Options extends GeneratedMessageLite<Options,Options.Builder> implements MessageLiteOrBuilder {
  
  /**
   * Shared immutable default that newBuilder, parser() and getDefaultInstance all start from.
   */
  private static final Options DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  
  private int mode;
  /*message*/private Detail detail;

  @Override
  public final int getSerializedSize() {
    {
      // memoizedSerializedSize caches the size from an earlier call, and -1 means not yet computed. The cache is filled
      // here but not reset, so fields should be set before the first call.
      int i=this.memoizedSerializedSize;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // detail counts only when non-null and mode only when non-zero. writeTo uses the same checks, so
    // size and output agree.
    if(detail != null) {
      // computeMessageSize adds the tag, a length prefix and Detail's own size. A Detail with raw
      // kind 1 and value 0 is 2 bytes, so this adds 4, and mode 3 then adds 2 for a total of 6.
      size += CodedOutputStream.computeMessageSize(1,getDetail());
    }
    if(mode != 0) {
      // A negative mode is a ten-byte varint, so mode -1 adds 11 bytes.
      size += CodedOutputStream.computeInt32Size(2,mode);
    }
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(detail != null) {
      output.writeMessage(1,getDetail());
    }
    if(mode != 0) {
      output.writeInt32(2,mode);
    }

  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<Options,Builder> implements MessageLiteOrBuilder {
    public final Builder clearMode() {
      copyOnWrite();
      Options.clearMode(this.instance);
      return this;
    }
    public final Builder setDetail(Detail value) {
      copyOnWrite();
      Options.setDetail(instance,value);
      return this;
    }
    private Builder() {
      super(Options.DEFAULT_INSTANCE);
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
          Options message=(Options)second;
          this.detail = visitor.visitMessage(this.detail,message.detail);
          // For the visitor, detail counts as present when non-null and mode when non-zero, as in
          // serialization.
          this.mode = visitor.visitInt(this.mode!=0,this.mode,message.mode!=0,message.mode);
          return this;
        }
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          ExtensionRegistryLite extensions=(ExtensionRegistryLite)second;
          boolean done=false;
          // Checked exceptions cannot leave dynamicMethod, so both kinds are wrapped in RuntimeException. An
          // IOException is first turned into InvalidProtocolBufferException.
          try {
            while(!done){
              // readTag gives 0 at end of input. A tag is the field number shifted left three bits
              // plus the wire type, so 10 is field 1 length-delimited and 16 is field 2 varint.
              int tag=input.readTag();
              switch(tag){
                case 0:
                  done=true;
                  break;
                case 10:
                  {
                    Detail.Builder sub=null;
                    // If field 1 occurs again, the earlier Detail is kept in a builder and the new
                    // one is merged into it, so both occurrences combine instead of the last
                    // replacing the first.
                    if(this.detail!=null) sub=this.detail.toBuilder();
                    this.detail=input.readMessage(Detail.parser(),extensions);
                    if(sub != null) {
                      sub.mergeFrom(this.detail);
                      this.detail=sub.buildPartial();
                    }
                    break;
                  }
                case 16:
                  {
                    this.mode=input.readInt32();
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
            // Attaches the partly read message so the failure carries what was parsed so far.
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          } catch(IOException ex) {
            InvalidProtocolBufferException pre=new InvalidProtocolBufferException(ex.getMessage());
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          }
          // Parsed values are stored in this object; the default instance returned here is not the
          // result.
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Options();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // Double-checked creation: the volatile PARSER lets the unlocked check see a finished
        // parser, and the lock keeps two threads from each creating one.
        if(PARSER == null){
          synchronized(Options.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Options.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Options() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Options parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(Options.DEFAULT_INSTANCE,bytes);
  }
  public static Parser<Options> parser() {
    return Options.DEFAULT_INSTANCE.getParserForType();
  }
  static void clearMode(Options options) {
    options.mode=0;
  }
  /**
   * Stored without a null check. A null puts detail back to unset, so getDetail returns Detail's
   * default and nothing is written.
   */
  static void setDetail(Options options,Detail val) {
    options.detail=val;
  }
  public static Options getDefaultInstance() {
    return Options.DEFAULT_INSTANCE;
  }
  public final int getMode() {
    return this.mode;
  }
  public final Detail getDetail() {
    return this.detail == null ? Detail.getDefaultInstance() : this.detail;
  }
  static {
    DEFAULT_INSTANCE=new Options();
    Options.DEFAULT_INSTANCE.makeImmutable();
  }
}
