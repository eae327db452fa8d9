/*
 * Defines a protocol buffer lite message that holds an optional nested Quota as field 1 and an
 * int32 priority as field 2. Builder setters copy the shared instance before writing to it.
 * dynamicMethod handles instance creation, merging, stream parsing and parser creation on first
 * use for the runtime. Serialization writes location only when it is set and priority only when it
 * is non-zero; getSerializedSize applies the same tests and caches the result.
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

public final class Wrapper2 extends GeneratedMessageLite<
    Wrapper2, Wrapper2.Builder> implements MessageLiteOrBuilder {

  private Wrapper2() {
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Wrapper2, Builder> implements
      MessageLiteOrBuilder {
    // Construct using Wrapper2.newBuilder()
    private Builder() {
      super(defaultInstance);
    }

    public final Builder setPriority(int value) {
      copyOnWrite();
      instance.setPriority(value);
      return this;
    }

    public final Builder setLocation(Quota value) {
      copyOnWrite();
      instance.setLocation(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Wrapper2();
      }
      case IS_INITIALIZED: {
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Wrapper2 other = (Wrapper2) arg1;
        location_ = visitor.visitMessage(this.location_, other.location_);
        priority_ = visitor.visitInt(priority_ != 0, priority_, other.priority_ != 0, other.priority_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 10 is location, field 1 length-delimited; tag 16 is priority, field 2 as a
            // varint.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                Quota.Builder subBuilder = null;
                // An earlier location record is merged with the one read now, not replaced by it.
                if (location_ != null) {
                  subBuilder = location_.toBuilder();
                }
                location_ = input.readMessage(Quota.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(location_);
                  location_ = subBuilder.buildPartial();
                }

                break;
              }
              case 16: {

                priority_ = input.readInt32();
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // Stream parsing falls through to here and returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        if (parser == null) {
          synchronized (Wrapper2.class) {
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  defaultInstance);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static Builder newBuilder() {
    // Calling toBuilder on the frozen default gives a builder that copies it on its first change.
    return defaultInstance.toBuilder();
  }

  private static Wrapper2 defaultInstance;
  static {
    Wrapper2 defaultInstance = new Wrapper2();
    defaultInstance.makeImmutable();
    Wrapper2.defaultInstance = defaultInstance;
  }

  public static Wrapper2 parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Builds the message by running the stream-parsing loop over data on a new instance made from
    // the default.
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  /**
   * Zero is the default and is never written, so a priority of 0 reads back as unset.
   */
  private int priority_;
  static void setPriority(Wrapper2 instance, int value) {
    instance.setPriority(value);
  }
  private void setPriority(int value) {

    priority_ = value;
  }
  public final int getPriority() {
    return priority_;
  }

  private Quota location_;
  static void setLocation(Wrapper2 instance, Quota value) {
    instance.setLocation(value);
  }
  private void setLocation(Quota value) {
    // A null argument is stored as given, which unsets location: getLocation then returns Quota's
    // default, and writeTo skips field 1.
    location_ = value;

  }
  public final Quota getLocation() {
    // An unset location reads as Quota's default instance rather than null.
    return location_ == null ? Quota.getDefaultInstance() : location_;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    if (location_ != null) {
      output.writeMessage(1, getLocation());
    }
    if (priority_ != 0) {
      output.writeInt32(2, priority_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means no size has been cached yet; after the first call, the stored size is returned
    // unchanged.
    if (size != -1) return size;

    size = 0;
    if (location_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getLocation());
    }
    if (priority_ != 0) {
      // A priority of 300 adds 3: one byte for tag 16 and a two-byte varint.
      size += CodedOutputStream
        .computeInt32Size(2, priority_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Volatile so that the double-checked lock in GET_PARSER publishes only a fully built parser.
   */
  private static volatile Parser<Wrapper2> parser;
}
