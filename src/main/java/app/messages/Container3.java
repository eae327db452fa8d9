/*
 * Holds a message with a UTF-8 name in field 1 and a nested Meta in field 2, and converts it to
 * and from protobuf wire bytes. Serialising skips an empty name and a null meta, while getMeta()
 * returns Meta's default for null so readers need no null check. Parsing reads tag by tag, and
 * when field 2 appears more than once, the new Meta is merged into the earlier one. parser()
 * exposes the lazily built parser so that Wrapper3 can read a Container3 nested in its own field
 * 2.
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

public final class Container3 extends GeneratedMessageLite<Container3, Container3.Builder> implements MessageLiteOrBuilder {
  private static final Container3 defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Container3> parser;
  private Container3() {
  }
  @Override
  public final int getSerializedSize() {
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: name "ab" and no meta give 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 in all.
      // A present meta adds its tag byte, its length varint and its own serialized size.
      int size = 0;
      if(!this.name.isEmpty()) {
        size += CodedOutputStream.computeStringSize(1, this.name);
      }

      if(this.meta != null) {
        size += CodedOutputStream.computeMessageSize(2, this.getMeta());
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(!this.name.isEmpty()) {
      output.writeString(1, this.name);
    }

    if(this.meta != null) {
      output.writeMessage(2, this.getMeta());
    }

  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
      Container3 other = (Container3)b;
      // name counts as present when non-empty and meta when non-null. The Visitor passed in a
      // decides which side is kept.
      this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
      this.meta = visitor.visitMessage(this.meta, other.meta);
      return this;
    case 2:
      CodedInputStream input = (CodedInputStream)a;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.readTag();
          if(tag != 0) {
            if(tag == 10) {
              // readStringRequireUtf8 makes invalid UTF-8 fail the parse, and that failure is
              // handled by the catch below.
              this.name = input.readStringRequireUtf8();
              continue;
            }

            if(tag == 18) {
              // The builder must be taken from the old meta before readMessage overwrites
              // this.meta, or the earlier entry would be lost. On the first entry existing is
              // null, so the parsed meta is kept as read.
              Meta existing = this.meta;
              Meta.MetaBuilder metaBuilder;
              if(existing != null) {
                metaBuilder = existing.toBuilder();
              } else {
                metaBuilder = null;
              }

              // Merge the parsed meta into an already present one.
              Meta parsed = this.meta = input.readMessage(Meta.parser(), registry);
              // Example: two field-2 entries in one input end up as the first Meta with the second
              // merged into it. buildPartial() stores the merge result without an initialization
              // check.
              if(metaBuilder != null) {
                metaBuilder.mergeFrom(parsed);
                this.meta = metaBuilder.buildPartial();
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
      return new Container3();
    case 5:
      return new Container3.Builder();
    case 6:
      return defaultInstance;
    case 7:
      // Double-checked locking on the volatile parser, so only the first caller that finds it null
      // inside the lock builds it.
      if(parser == null) {
        synchronized(Container3.class) {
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

  public static Container3 parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  /**
   * Wrapper3 passes this to input.readMessage when it reads its field 2.
   */
  public static Parser<Container3> parser() {
    return defaultInstance.getParserForType();
  }

  public static Container3 getDefaultInstance() {
    return defaultInstance;
  }

  static {
    // The instance initializer runs as part of this constructor call, so the default already has
    // name "" when makeImmutable() freezes it.
    Container3 instance = new Container3();
    defaultInstance = instance;
    instance.makeImmutable();
  }
  private Meta meta;
  private String name;
  {
    // name starts as "", so isEmpty() in getSerializedSize(), writeTo() and dynamicMethod() does not meet null from construction.
    this.name = "";
  }
  /**
   * For an unset field this returns Meta's shared default, so through this getter an unset meta
   * looks the same as one equal to the default.
   */
  public final Meta getMeta() {
    return this.meta == null ? Meta.getDefaultInstance() : this.meta;
  }
  public final String getName() {
    return this.name;
  }
  public static final class Builder extends GeneratedMessageLite.Builder<Container3, Container3.Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(defaultInstance);
    }

  }
}
