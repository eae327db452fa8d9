/*
 * Defines an immutable protobuf-lite message with an int32 count as field 1, a nested Session as
 * field 2 and a bytes data field as field 3, plus a builder that edits a copy. The default
 * instance made and frozen in the static block is the base for newBuilder, parseFrom and the
 * parser. Field 2 is null when absent; getDetail hides this by returning Session's default
 * instance, while the size and write code test the field itself, so an absent Session adds no
 * bytes. Repeated occurrences of field 2 in the input are merged into one Session.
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

public final class Record2 extends GeneratedMessageLite<Record2, Record2.Builder> implements MessageLiteOrBuilder {
   private static final Record2 defaultInstance;
   private int count;
   private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Record2> PARSER;
   private ByteString data;
   /**
    * null means field 2 is absent; setDetail refuses null, so once the builder has set it, it can
    * only be replaced by another Session.
    */
   private Session detail;

   private Record2() {
      // data starts as ByteString.EMPTY, so isEmpty() needs no null check.
      this.data = ByteString.EMPTY;
   }
   static {
      Record2 r = new Record2();
      defaultInstance = r;
      r.makeImmutable();
   }
   private void setDetail(Session value) {
      // A null value raises NullPointerException and leaves the field as it was.
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.detail = value;
      }
   }
   /**
    * Zero is the value that getSerializedSize() and writeTo() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   /**
    * Stored as given; an empty ByteString drops field 3 from the encoding.
    */
   private void setData(ByteString value) {
      this.data = value;
   }
   @Override
   public int getSerializedSize() {
      // memoizedSerializedSize caches the size, and -1 means not yet computed. Keep these tests in step with writeTo so the
      // cached size matches what is written.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.count != 0) {
            // Tag byte plus varint: count 5 adds 2 bytes, a negative count 11.
            size += CodedOutputStream.computeInt32Size(1, this.count);
         }

         // Tests the field and not getDetail(), which never returns null; an absent Session is
         // skipped here even though getDetail would hand back a default one.
         if (this.detail != null) {
            // Tag, length prefix and the Session's own size: a Session of 4 encoded bytes adds 1 +
            // 1 + 4 = 6.
            size += CodedOutputStream.computeMessageSize(2, this.getDetail());
         }

         if (!this.data.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.data);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.count != 0) {
         output.writeInt32(1, this.count);
      }

      if (this.detail != null) {
         // Same test as in getSerializedSize, so writing field 2 matches the cached size.
         output.writeMessage(2, this.getDetail());
      }

      if (!this.data.isEmpty()) {
         output.writeBytes(3, this.data);
      }
   }
   public static Record2.Builder newBuilder() {
      return defaultInstance.toBuilder();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         Record2 other = (Record2)arg1;
         this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
         // Field 2 goes to the visitor as the two references, null meaning absent, not with
         // has-flags like count and data.
         this.detail = visitor.visitMessage(this.detail, other.detail);
         this.data = visitor.visitByteString(this.data != ByteString.EMPTY, this.data, other.data != ByteString.EMPTY, other.data);
         return this;
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;
         while(!done) {
            try {
               int tag = input.readTag();
               // Reset for each tag, so a builder is made only when field 2 arrives while a
               // Session is already held.
               Session.Builder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.count = input.readInt32();
                  break;
               // 18 is field 2 length-delimited (2 * 8 + 2), here the Session; 26 (3 * 8 + 2) is
               // the data bytes.
               case 18:
                  if (this.detail != null) {
                     subBuilder = this.detail.toBuilder();
                  }

                  this.detail = input.readMessage(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     // The new Session is merged into a builder of the earlier one, so earlier
                     // values survive where the new one leaves defaults; buildPartial skips the
                     // initialization check.
                     subBuilder.mergeFrom(this.detail);
                     this.detail = subBuilder.buildPartial();
                  }
                  break;
               case 26:
                  this.data = input.readBytes();
                  break;
               default:
                  // An unknown field is passed over and not kept in this message.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Both kinds of failure leave the loop as a RuntimeException. An IOException is
               // first wrapped in InvalidProtocolBufferException with its message.
               e.setUnfinishedMessage(this);
               throw new RuntimeException(e);
            } catch (IOException e) {
               InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
               invalidProtocolBufferException.setUnfinishedMessage(this);
               throw new RuntimeException(invalidProtocolBufferException);
            }
         }
         // Leaves the switch after parsing, and the method returns the default instance.
         break;
      case 3:
         return null;
      case 4:
         return new Record2();
      case 5:
         return new Record2.Builder();
      case 6:
         break;
      case 7:
         // Double-checked locking with the volatile PARSER: the lock is taken only while no parser
         // exists yet.
         if (PARSER == null) {
            synchronized(Record2.class) {
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      return defaultInstance;
   }
   public static Record2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(defaultInstance, data);
   }
   public ByteString getData() {
      return this.data;
   }
   public static final class Builder extends GeneratedMessageLite.Builder<Record2, Record2.Builder> implements MessageLiteOrBuilder {
      public Record2.Builder setData(ByteString value) {
         // copyOnWrite gives the builder its own instance before the change, so messages already
         // built from it keep their values.
         this.copyOnWrite();
         this.instance.setData(value);
         return this;
      }

      public Record2.Builder setDetail(Session value) {
         // copyOnWrite runs before the null check in setDetail, so a null argument throws after
         // the copy is made, with the copy's fields unchanged.
         this.copyOnWrite();
         this.instance.setDetail(value);
         return this;
      }

      public Record2.Builder clearCount() {
         this.copyOnWrite();
         this.instance.clearCount();
         return this;
      }

      private Builder() {
         super(Record2.defaultInstance);
      }
   }
   public Session getDetail() {
      // Never returns null: an absent field 2 reads as Session's default instance, so callers
      // cannot use this to test whether field 2 was present.
      return this.detail == null ? Session.getDefaultInstance() : this.detail;
   }
   public int getCount() {
      return this.count;
   }
}
