/*
 * Defines a protocol buffer lite message with an int32 version, an optional nested Quota called
 * location, and a byte string of data, on field numbers 1, 2 and 3. Builder methods copy the
 * shared instance before each change and then call the private setters. dynamicMethod serves the
 * runtime's requests for new instances, merging, stream parsing and a parser created on first use.
 * writeTo and getSerializedSize skip the same default values (version 0, an unset location and
 * empty data), and the size is cached after the first computation.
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

public final class Report extends GeneratedMessageLite<Report, Report.Builder> implements MessageLiteOrBuilder {

  private Report() {
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Report, Builder> implements
      MessageLiteOrBuilder {
    // Construct using Report.newBuilder()
    private Builder() {
      super(defaultInstance);
    }

    public final Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    public final Builder setLocation(Quota value) {
      copyOnWrite();
      instance.setLocation(value);
      return this;
    }

    public final Builder setData(ByteString value) {
      copyOnWrite();
      instance.setData(value);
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
        return new Report();
      }
      case IS_INITIALIZED: {
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        // Nothing is frozen here; unlike ItemList, this message has no list field.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Report other = (Report) arg1;
        version_ = visitor.visitInt(version_ != 0, version_, other.version_ != 0, other.version_);
        location_ = visitor.visitMessage(this.location_, other.location_);
        // data_ counts as set when it is not the ByteString.EMPTY object it starts as; the test
        // compares references.
        data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_, other.data_ != ByteString.EMPTY, other.data_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 8 is version as a varint; 18 is location and 26 = 3 << 3 | 2 is data, both
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {

                version_ = input.readInt32();
                break;
              }
              case 18: {
                Quota.Builder subBuilder = null;
                // If location is already set, the record read now is merged into it rather than
                // replacing it.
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
              case 26: {

                // Each data record replaces the one before it; byte strings are not merged.
                data_ = input.readBytes();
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
      // Stream parsing falls through to here, so it also returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        if (parser == null) {
          synchronized (Report.class) {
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

  private static Report defaultInstance;
  static {
    Report defaultInstance = new Report();
    defaultInstance.makeImmutable();
    Report.defaultInstance = defaultInstance;
  }

  private static volatile Parser<Report> parser;

  private int version_;
  static void clearVersion(Report instance) {
    instance.clearVersion();
  }
  private void clearVersion() {

    // Sets version back to its default 0, which writeTo then leaves out.
    version_ = 0;
  }
  public final int getVersion() {
    return version_;
  }

  private Quota location_;
  static void setLocation(Report instance, Quota value) {
    instance.setLocation(value);
  }
  private void setLocation(Quota value) {
    // A null argument throws rather than clearing location.
    if (value == null) {
      throw new NullPointerException();
    }
    location_ = value;

  }
  public final Quota getLocation() {
    // An unset location reads as Quota's default instance, so this getter never returns null.
    return location_ == null ? Quota.getDefaultInstance() : location_;
  }

  /**
   * Starts empty, which writeTo treats as unset.
   */
  private ByteString data_ = ByteString.EMPTY;
  static void setData(Report instance, ByteString value) {
    instance.setData(value);
  }
  private void setData(ByteString value) {

    data_ = value;
  }
  public final ByteString getData() {
    return data_;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    if (version_ != 0) {
      output.writeInt32(1, version_);
    }
    if (location_ != null) {
      output.writeMessage(2, getLocation());
    }
    if (!data_.isEmpty()) {
      // Empty data, including the starting ByteString.EMPTY, writes nothing.
      output.writeBytes(3, data_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, version_);
    }
    if (location_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getLocation());
    }
    if (!data_.isEmpty()) {
      // A 3-byte data value adds 5: one byte for tag 26, one length byte, and the three bytes.
      size += CodedOutputStream
        .computeBytesSize(3, data_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static Report parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Builds the message by running the stream-parsing loop over the bytes of data on a new
    // instance made from the default.
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }
}
