/*
 * Holds one message with an int field 1 and a bytes field 2, and converts it to and from protobuf
 * wire bytes through the lite runtime. getSerializedSize() and writeTo() both skip a zero count
 * and an empty payload. dynamicMethod() handles the runtime's per-message requests: merging
 * through a Visitor, reading tags from a stream, and handing out new instances, builders, the
 * frozen defaultInstance and a lazily built parser. BlobBuilder calls copyOnWrite() and then the
 * package-level static setters, so each change goes to the builder's own copy.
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

public final class Blob extends GeneratedMessageLite<Blob, Blob.BlobBuilder> implements MessageLiteOrBuilder {
  private static final Blob defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Blob> parser;
  /**
   * Field 1 on the wire. A value of 0 is the unset state, so it adds nothing to the size and is
   * not written.
   */
  private int count;

  private ByteString payload;
  private Blob() {
    // Starts as the shared constant ByteString.EMPTY, which the merge in dynamicMethod() compares against by
    // reference.
    this.payload = ByteString.EMPTY;
  }
  @Override
  public final int getSerializedSize() {
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: count 5 and a 3-byte payload give 2 bytes for field 1 (one tag byte, one varint
      // byte) and 5 bytes for field 2 (tag, length 3, data), 7 in all. A negative count is
      // sign-extended to a 10-byte varint, so field 1 alone then takes 11 bytes.
      int size = 0;
      if(this.count != 0) {
        size += CodedOutputStream.computeInt32Size(1, this.count);
      }

      if(!this.payload.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(2, this.payload);
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(this.count != 0) {
      output.writeInt32(1, this.count);
    }

    if(!this.payload.isEmpty()) {
      output.writeBytes(2, this.payload);
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
      Blob other = (Blob)b;
      // Presence is count != 0, so a 0 in other reads as absent. The Visitor passed in a decides
      // which side is kept.
      this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
      // Here presence means reference inequality to ByteString.EMPTY, not isEmpty(). An empty payload held
      // in a different instance counts as set.
      this.payload = visitor.visitByteString(this.payload != ByteString.EMPTY, this.payload, other.payload != ByteString.EMPTY, other.payload);
      return this;
    case 2:
      CodedInputStream input = (CodedInputStream)a;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.readTag();
          if(tag != 0) {
            // Tag 8 is field 1 with varint kind 0, and tag 18 is field 2 with length-delimited
            // kind 2. If a field appears again in the input, the later value overwrites the
            // earlier one.
            if(tag == 8) {
              this.count = input.readInt32();
              continue;
            }

            if(tag == 18) {
              this.payload = input.readBytes();
              continue;
            }

            if(input.skipField(tag)) {
              continue;
            }
          }

          done = true;
        } catch(InvalidProtocolBufferException e) {
          // setUnfinishedMessage(this) attaches the fields read so far to the exception before it
          // leaves as a RuntimeException.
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
      return new Blob();
    case 5:
      return new Blob.BlobBuilder();
    case 6:
      return defaultInstance;
    case 7:
      // Double-checked locking. Because parser is volatile, later callers can skip the lock and
      // still see a fully built parser, and only the first caller that finds it null inside the
      // lock creates it.
      if(parser == null) {
        synchronized(Blob.class) {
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

  /**
   * Writes straight into message. The caller must hold a mutable copy, as BlobBuilder.setPayload
   * does after copyOnWrite().
   */
  static void setPayload(Blob message, ByteString value) {
    message.payload = value;
  }

  public static Blob.BlobBuilder newBuilder() {
    return defaultInstance.toBuilder();
  }

  static void clearCount(Blob message) {
    message.count = 0;
  }

  static {
    // The default is built with the private constructor and frozen with makeImmutable() here,
    // before newBuilder() or parseFrom() can start from it.
    Blob instance = new Blob();
    defaultInstance = instance;
    instance.makeImmutable();
  }

  public static Blob parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  public final int getCount() {
    return this.count;
  }

  public final ByteString getPayload() {
    return this.payload;
  }
  public static final class BlobBuilder extends GeneratedMessageLite.Builder<Blob, Blob.BlobBuilder> implements MessageLiteOrBuilder {
    private BlobBuilder() {
      super(defaultInstance);
    }
    public final Blob.BlobBuilder setPayload(ByteString value) {
      // copyOnWrite() gives the builder its own instance first, so the defaultInstance passed to
      // the constructor stays unchanged.
      this.copyOnWrite();
      Blob.setPayload(this.instance, value);
      return this;
    }
    public final Blob.BlobBuilder clearCount() {
      this.copyOnWrite();
      Blob.clearCount(this.instance);
      return this;
    }
  }
}
