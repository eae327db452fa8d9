/*
 * A protocol buffer lite message with no declared fields. Parsing stores everything it reads as
 * unknown fields, and size and serialization count and write only those fields. dynamicMethod
 * answers the runtime's requests for instances, builders and the parser. The single immutable
 * DEFAULT_INSTANCE, created in the static block, is the base for builders and the parser.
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
 * Details is nested as details in Metadata. Its fields are read nowhere, so none are declared: every
 * field read is kept as an unknown field and written back unchanged.
 */
public final class Details extends GeneratedMessageLite<Details,Details.Builder> implements MessageLiteOrBuilder {

  private static final Details DEFAULT_INSTANCE;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

  @Override
  public final int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. For example, a message holding 12
    // bytes of unknown fields computes 12 once and returns the cached 12 on later calls.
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

  public static final class Builder extends GeneratedMessageLite.Builder<Details,Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(Details.DEFAULT_INSTANCE);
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
              // readTag returns 0 at the end of input, and parseUnknownField returns false on an
              // end-group tag; either case stops the loop.
              if(tag == 0 || !parseUnknownField(tag,input)) {
                done=true;
              }
            }
          } catch(InvalidProtocolBufferException pre) {
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          } catch(IOException ex) {
            // An I/O error is turned into a protocol buffer error that carries the partly read
            // message, then wrapped so it can leave this method, which declares no checked
            // exceptions.
            InvalidProtocolBufferException pre=new InvalidProtocolBufferException(ex.getMessage());
            pre.setUnfinishedMessage(this);
            throw new RuntimeException(pre);
          }
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Details();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // Double-checked locking on the volatile field builds the parser only once, even when
        // several threads make the first call at the same time.
        if(PARSER == null){
          synchronized(Details.class){
            if(PARSER == null) PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(Details.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  private Details() {}

  public static Parser<Details> parser() {
    return Details.DEFAULT_INSTANCE.getParserForType();
  }
  public static Details getDefaultInstance() {
    return Details.DEFAULT_INSTANCE;
  }
  static {
    DEFAULT_INSTANCE=new Details();
    Details.DEFAULT_INSTANCE.makeImmutable();
  }
}
