/*
 * Holds a single UTF-8 string in field 1 and converts it to and from protobuf wire bytes. An empty
 * text is left out of both the size and the output, and parsing fails on bytes that are not valid
 * UTF-8. The private constructor and the instance initializer make every instance start with text
 * "". parser() and getDefaultInstance() expose the lazily built parser and the frozen default.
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

public final class Label extends GeneratedMessageLite<Label, Label.LabelBuilder> implements MessageLiteOrBuilder {
  private static final Label defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Label> parser;
  private Label() {
  }
  @Override
  public final int getSerializedSize() {
    // -1 means the size is not computed yet. The first result is kept, so getSerializedSize() and writeTo() must skip
    // the same fields or the cached size will not match the bytes written.
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: text "hé" is 3 UTF-8 bytes, so the size is 1 tag byte + 1 length byte + 3 = 5.
      // The length counts encoded bytes, not the 2 chars.
      int size = 0;
      if(!this.text.isEmpty()) {
        size += CodedOutputStream.computeStringSize(1, this.text);
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(!this.text.isEmpty()) {
      output.writeString(1, this.text);
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
      case 0:
        return defaultInstance;
      case 1:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
        Label other = (Label)b;
        // Present means non-empty, so "" in other never counts as set. The Visitor passed in a
        // decides the kept value.
        this.text = visitor.visitString(!this.text.isEmpty(), this.text, !other.text.isEmpty(), other.text);
        return this;
      case 2:
        CodedInputStream input = (CodedInputStream)a;
        ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
        boolean done = false;

        while(!done) {
          try {
            int tag = input.readTag();
            if(tag != 0) {
              // Tag 10 is (1 << 3) | 2: field 1 in the high bits, wire kind 2 in the low three.
              // Other nonzero tags go to input.skipField. Tag 0, or a false return from input.skipField, ends the
              // loop.
              if(tag == 10) {
                // Invalid UTF-8 throws here as InvalidProtocolBufferException and leaves through
                // the first catch, which records the partly read message.
                this.text = input.readStringRequireUtf8();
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
        return new Label();
      case 5:
        return new Label.LabelBuilder();
      case 6:
        return defaultInstance;
      case 7:
        // Double-checked locking. Only the first caller that finds parser null inside the lock
        // creates it, and volatile publishes it to the others.
        if(parser == null) {
          synchronized(Label.class) {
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

  public static Parser<Label> parser() {
    return defaultInstance.getParserForType();
  }

  public static Label getDefaultInstance() {
    return defaultInstance;
  }

  public static Label parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  static {
    // The instance initializer below runs during this constructor call, so the frozen default
    // already holds "".
    Label instance = new Label();
    defaultInstance = instance;
    instance.makeImmutable();
  }
  /**
   * Assigned only by the initializer below and by the merge and parse branches of dynamicMethod().
   */
  private String text;
  {
    this.text = "";
  }
  public final String getText() {
    return this.text;
  }
  public static final class LabelBuilder extends GeneratedMessageLite.Builder<Label, Label.LabelBuilder> implements MessageLiteOrBuilder {
    private LabelBuilder() {
      super(defaultInstance);
    }
  }
}
