/*
 * A protocol buffer lite message that declares no fields, so every field it parses is held as an
 * unknown field and written back exactly as read. dynamicMethod serves the runtime's requests for
 * instances, builders and a lazily built parser. All of these are based on the one immutable
 * DEFAULT_INSTANCE set up in the static block.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Meta is nested as meta in Container3. Its fields are read nowhere, so none are declared: every
 * field read is kept as an unknown field and written back unchanged.
 */
public final class Meta extends GeneratedMessageLite<Meta,Meta.MetaBuilder> implements MessageLiteOrBuilder {

  private static final Meta DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

  @Override
  public final int getSerializedSize() {
    // memoizedSerializedSize starts at -1. For example, with 30 bytes of unknown fields the first
    // call stores 30, and later calls return it without counting again.
    int size=this.memoizedSerializedSize;
    if(size != -1){
      return size;
    }
    size=unknownFields.getSerializedSize();
    this.memoizedSerializedSize=size;
    return size;
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    unknownFields.writeTo(output);
  }

  public static final class MetaBuilder extends GeneratedMessageLite.Builder<Meta,MetaBuilder> implements MessageLiteOrBuilder {
    private MetaBuilder() {
      super(Meta.DEFAULT_INSTANCE);
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,Object first,Object second) {
    switch(method.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        // The runtime merges the unknown fields after this call.
        return this;
      case 2:
        {
          CodedInputStream input=(CodedInputStream)first;
          boolean done=false;
          try {
            while(!done){
              int tag=input.readTag();
              // The loop stops at the end of input, where readTag gives 0, or when
              // parseUnknownField declines the tag, as it does for an end-group tag.
              if(tag == 0 || !parseUnknownField(tag,input)) {
                done=true;
              }
            }
          } catch(InvalidProtocolBufferException pre) {
            // Parse errors keep the partly read message attached and leave wrapped in a
            // RuntimeException, because dynamicMethod declares no checked exceptions.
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
        return new Meta();
      case 5:
        return new MetaBuilder();
      case 6:
        break;
      case 7:
        // The field is checked again inside the lock so that two threads racing here still create
        // only one parser.
        if(PARSER == null){
          synchronized(Meta.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Meta.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  private Meta() {}

  public static Parser<Meta> parser() {
    return Meta.DEFAULT_INSTANCE.getParserForType();
  }
  public static Meta getDefaultInstance() {
    return Meta.DEFAULT_INSTANCE;
  }
  static {
    DEFAULT_INSTANCE=new Meta();
    // The instance is frozen before any builder or parser can use it.
    Meta.DEFAULT_INSTANCE.makeImmutable();
  }
}
