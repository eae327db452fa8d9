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
public final class Envelope3 extends GeneratedMessageLite<Envelope3,Envelope3.Builder> implements MessageLiteOrBuilder {
  
  private static final Envelope3 DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  
  private int version;
  /*message*/private Status config;

  @Override
  public final int getSerializedSize() {
    {
      // memoizedSerializedSize holds the size from an earlier call, and -1 means it is not yet computed. This method
      // fills the cache but never resets it, so fields should be set before the first call.
      int i=this.memoizedSerializedSize;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // A field is counted only when present: config when non-null, version when non-zero. These are
    // the same checks writeTo uses, so the computed size matches the bytes written.
    if(config != null) {
      size += CodedOutputStream.computeMessageSize(1,getConfig());
    }
    if(version != 0) {
      size += CodedOutputStream.computeInt32Size(2,version);
    }
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in field-number order, with the same presence checks as getSerializedSize().
    if(config != null) {
      output.writeMessage(1,getConfig());
    }
    if(version != 0) {
      output.writeInt32(2,version);
    }

  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<Envelope3,Builder> implements MessageLiteOrBuilder {
    public final Builder setVersion(int value) {
      copyOnWrite();
      Envelope3.setVersion(instance,value);
      return this;
    }
    public final Builder setConfig(Status value) {
      copyOnWrite();
      Envelope3.setConfig(instance,value);
      return this;
    }
    private Builder() {
      super(Envelope3.DEFAULT_INSTANCE);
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
          Envelope3 message=(Envelope3)second;
          // A scalar counts as present only when it is non-zero, so an explicit 0 is treated like
          // unset when merging.
          this.config = visitor.visitMessage(this.config,message.config);
          this.version = visitor.visitInt(this.version!=0,this.version,message.version!=0,message.version);
          return this;
        }
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          ExtensionRegistryLite extensions=(ExtensionRegistryLite)second;
          boolean done=false;
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in RuntimeException.
          // An IOException is first turned into InvalidProtocolBufferException, so the cause always has that type.
          try {
            while(!done){
              int tag=input.readTag();
              switch(tag){
                case 0:
                  done=true;
                  break;
                // Tag 10 is (field 1 << 3) | 2, the length-delimited config. If config is already
                // set, the newly read value goes through a builder taken from the existing one,
                // and its result replaces config.
                case 10:
                  {
                    Status.Builder sub=null;
                    if(this.config!=null) sub=this.config.toBuilder();
                    this.config=input.readMessage(Status.parser(),extensions);
                    if(sub != null) {
                      sub.mergeFrom(this.config);
                      this.config=sub.buildPartial();
                    }
                    break;
                  }
                // Tag 16 is (field 2 << 3) | 0, the varint version. A later occurrence overwrites
                // an earlier one.
                case 16:
                  {
                    this.version=input.readInt32();
                    break;
                  }
                // Unlisted tags are passed to input.skipField. A false result ends the loop, the same as
                // tag 0.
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
          // The parsed fields are stored on this, not on the returned default instance.
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Envelope3();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile read and a second check under the class lock create the parser only once,
        // even when several threads ask at the same time.
        if(PARSER == null){
          synchronized(Envelope3.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Envelope3.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Envelope3() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Envelope3 parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(Envelope3.DEFAULT_INSTANCE,bytes);
  }
  public static Parser<Envelope3> parser() {
    return Envelope3.DEFAULT_INSTANCE.getParserForType();
  }
  static void setVersion(Envelope3 envelope,int val) {
    envelope.version=val;
  }
  static void setConfig(Envelope3 envelope,Status val) {
    envelope.config=val;
  }
  public static Envelope3 getDefaultInstance() {
    return Envelope3.DEFAULT_INSTANCE;
  }
  public final int getVersion() {
    return this.version;
  }
  public final Status getConfig() {
    // Never returns null, because an unset config reads as Status's default. getSerializedSize() and writeTo() test the
    // field itself, so that default is not written.
    return this.config == null ? Status.getDefaultInstance() : this.config;
  }
  static {
    // This must run before newBuilder, parser or parseFrom, which all dereference
    // DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Envelope3();
    Envelope3.DEFAULT_INSTANCE.makeImmutable();
  }
}
