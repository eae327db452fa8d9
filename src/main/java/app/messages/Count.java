/*
 * Holds one int32 in field 2 and converts it to and from protobuf wire bytes through the lite
 * runtime. A zero count counts as unset, so it adds nothing to the size and is not written.
 * CountBuilder sets the value through the package-level static setCount after copyOnWrite().
 * newBuilder() and parseFrom() both start from the frozen defaultInstance.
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

public final class Count extends GeneratedMessageLite<Count, Count.CountBuilder> implements MessageLiteOrBuilder {
  private static final Count defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Count> parser;
  /**
   * Lives in field 2 on the wire. No field 1 is read, so a tag 8 in the input is passed to
   * skipField like any unknown tag.
   */
  private int count;
  @Override
  public final int getSerializedSize() {
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: count 300 needs two varint bytes because it is 128 or more, plus one tag byte,
      // giving 3. Count -1 is sign-extended to a 10-byte varint, giving 11.
      int size = 0;
      if(this.count != 0) {
        size += CodedOutputStream.computeInt32Size(2, this.count);
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(this.count != 0) {
      output.writeInt32(2, this.count);
    }
  }
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
      Count other = (Count)b;
      // Presence is count != 0, so an explicit 0 in other is treated as absent. The Visitor passed
      // in a picks the result.
      this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
      return this;
    case 2:
      CodedInputStream input = (CodedInputStream)a;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.readTag();
          if(tag != 0) {
            // Tag 16 is (2 << 3) | 0, which is field 2 with the varint kind.
            if(tag == 16) {
              this.count = input.readInt32();
              continue;
            }

            if(input.skipField(tag)) {
              continue;
            }
          }

          // Reached on tag 0, or when input.skipField returns false for an unrecognised tag.
          done = true;
        } catch(InvalidProtocolBufferException e) {
          // Both kinds of failure leave as RuntimeException. An IOException is first rewrapped in
          // InvalidProtocolBufferException with its message, and setUnfinishedMessage(this) is called either way.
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
      return new Count();
    case 5:
      return new Count.CountBuilder();
    case 6:
      return defaultInstance;
    case 7:
      // Double-checked locking. The volatile field lets later callers see the finished parser
      // without taking the lock.
      if(parser == null) {
        synchronized(Count.class) {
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

  private Count() {
  }

  public static Count parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  /**
   * Writes directly into message. CountBuilder calls this only after copyOnWrite(), so the frozen
   * default is not written.
   */
  static void setCount(Count message, int value) {
    message.count = value;
  }

  public static Count.CountBuilder newBuilder() {
    return defaultInstance.toBuilder();
  }

  static {
    // The default is built and frozen here, and newBuilder() and parseFrom() both start from it.
    Count instance = new Count();
    defaultInstance = instance;
    instance.makeImmutable();
  }

  public final int getCount() {
    return this.count;
  }
  public static final class CountBuilder extends GeneratedMessageLite.Builder<Count, Count.CountBuilder> implements MessageLiteOrBuilder {
    private CountBuilder() {
      super(defaultInstance);
    }

    public final Count.CountBuilder setCount(int value) {
      this.copyOnWrite();
      // Any int is accepted. A value of 0 behaves as clearing the field, because
      // getSerializedSize() and writeTo() skip it.
      Count.setCount(this.instance, value);
      return this;
    }
  }
}
