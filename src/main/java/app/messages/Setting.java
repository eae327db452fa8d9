/*
 * Holds a single int32 limit in field 1 and converts it to and from protobuf wire bytes. A limit
 * of 0 counts as unset and is neither sized nor written. The one setter, setLimit64, fixes the
 * value at 64 and is reached through SettingBuilder after copyOnWrite(). newBuilder() and
 * parseFrom() both start from the frozen defaultInstance.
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

public final class Setting extends GeneratedMessageLite<Setting, Setting.SettingBuilder> implements MessageLiteOrBuilder {
  private static final Setting defaultInstance;
  private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Setting> parser;
  private Setting() {
  }
  @Override
  public final int getSerializedSize() {
    int cached = this.memoizedSerializedSize;
    if(cached != -1) {
      return cached;
    } else {
      // Example: limit 64 is below 128 and fits one varint byte, so 1 tag byte + 1 = 2. A parsed
      // limit of 200 would need 2 varint bytes, giving 3.
      int size = 0;
      if(this.limit != 0) {
        size += CodedOutputStream.computeInt32Size(1, this.limit);
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if(this.limit != 0) {
      output.writeInt32(1, this.limit);
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)a;
      Setting other = (Setting)b;
      // Presence is limit != 0, and the Visitor passed in a chooses between the two values.
      this.limit = visitor.visitInt(this.limit != 0, this.limit, other.limit != 0, other.limit);
      return this;
    case 2:
      CodedInputStream input = (CodedInputStream)a;
      ExtensionRegistryLite registry = (ExtensionRegistryLite)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.readTag();
          if(tag != 0) {
            if(tag == 8) {
              // Tag 8 is field 1 with varint kind. Any int32 is accepted here, so parsing can
              // produce limits other than 64.
              this.limit = input.readInt32();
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
      return new Setting();
    case 5:
      return new Setting.SettingBuilder();
    case 6:
      return defaultInstance;
    case 7:
      // Double-checked locking on the volatile parser, built once by the first caller that still
      // finds it null inside the lock.
      if(parser == null) {
        synchronized(Setting.class) {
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

  public static Setting parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  // Sets the limit to 64.
  static void setLimit64(Setting message) {
    // Because 64 is nonzero, the field is counted in getSerializedSize() and written by writeTo().
    message.limit = 64;
  }

  public static Setting.SettingBuilder newBuilder() {
    return defaultInstance.toBuilder();
  }

  static {
    // Frozen with makeImmutable() before newBuilder() or parseFrom() can use it as a starting
    // point.
    Setting instance = new Setting();
    defaultInstance = instance;
    instance.makeImmutable();
  }
  /**
   * Starts at 0 by Java field initialisation, which is also the unset state on the wire.
   */
  private int limit;
  public final int getLimit() {
    return this.limit;
  }
  public static final class SettingBuilder extends GeneratedMessageLite.Builder<Setting, Setting.SettingBuilder> implements MessageLiteOrBuilder {
    private SettingBuilder() {
      super(defaultInstance);
    }

    public final Setting.SettingBuilder setLimit64() {
      // copyOnWrite() runs first so that setLimit64 writes to the builder's own instance and not
      // to the shared default.
      this.copyOnWrite();
      Setting.setLimit64(this.instance);
      return this;
    }
  }
}
