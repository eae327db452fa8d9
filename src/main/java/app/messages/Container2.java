/*
 * Defines an immutable protobuf-lite message with an int32 count (field 1), a bytes data field
 * (field 2) and a nested Chunk (field 3), with a builder that edits a private copy. The frozen
 * default instance made in the static block is where newBuilder, parseFrom and the lazily built
 * parser begin. Serialization writes only fields that differ from their defaults: count not 0,
 * data not empty, detail not null. When parsing meets field 3 more than once, each new Chunk is
 * merged into the one already read instead of replacing it.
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

public final class Container2 extends GeneratedMessageLite<Container2, Container2.Builder> implements MessageLiteOrBuilder {
   private static final Container2 defaultInstance;
   private int count;
   private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Container2> PARSER;
   private ByteString data;
   /**
    * Stays null until set or parsed; null means field 3 is absent, and no default Chunk is put in
    * its place.
    */
   private Chunk detail;

   private Container2() {
      // data starts as ByteString.EMPTY, so isEmpty() can be called on it without a null check.
      this.data = ByteString.EMPTY;
   }
   static {
      Container2 c = new Container2();
      defaultInstance = c;
      c.makeImmutable();
   }
   private void setData(ByteString value) {
      this.data = value;
   }
   /**
    * Stored as given: passing null through Builder.setDetail makes field 3 absent, so it is then
    * neither sized nor written.
    */
   private void setDetail(Chunk value) {
      this.detail = value;
   }
   /**
    * Zero is the value that getSerializedSize() and writeTo() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   @Override
   public int getSerializedSize() {
      // memoizedSerializedSize caches the size, and -1 means not yet computed. These tests and their order must stay in
      // step with writeTo so the cached size matches the written bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.count != 0) {
            // Tag byte plus varint: count 5 adds 2 bytes; a negative count adds 11.
            size += CodedOutputStream.computeInt32Size(1, this.count);
         }

         if (!this.data.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.data);
         }

         if (this.detail != null) {
            // Adds the tag, a length prefix and the Chunk's own size: a Chunk of 7 bytes adds 1 +
            // 1 + 7 = 9.
            size += CodedOutputStream.computeMessageSize(3, this.detail);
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

      if (!this.data.isEmpty()) {
         output.writeBytes(2, this.data);
      }

      if (this.detail != null) {
         // writeMessage writes the length from the Chunk's getSerializedSize before its bytes, so
         // that size must agree with what the Chunk's writeTo emits.
         output.writeMessage(3, this.detail);
      }
   }
   public static Container2.Builder newBuilder() {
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
         Container2 other = (Container2)arg1;
         this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
         this.data = visitor.visitByteString(this.data != ByteString.EMPTY, this.data, other.data != ByteString.EMPTY, other.data);
         // Field 3 goes to the visitor as the two references, null meaning absent, instead of with
         // the has-flags used for count and data.
         this.detail = visitor.visitMessage(this.detail, other.detail);
         return this;
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;
         while(!done) {
            try {
               int tag = input.readTag();
               // Reset to null for each tag, so a builder is made only when field 3 arrives while
               // one is already held.
               Chunk.ChunkBuilder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.count = input.readInt32();
                  break;
               case 18:
                  this.data = input.readBytes();
                  break;
               // 26 is field 3 in length-delimited form (3 * 8 + 2), the form used for nested
               // messages.
               case 26:
                  if (this.detail != null) {
                     subBuilder = this.detail.toBuilder();
                  }

                  // Reads one length-prefixed Chunk with Chunk's parser and passes the extension
                  // registry on.
                  this.detail = input.readMessage(Chunk.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     // Merging the new Chunk into a builder of the earlier one keeps earlier
                     // values the new one leaves at default; buildPartial returns the result
                     // without an initialization check.
                     subBuilder.mergeFrom(this.detail);
                     this.detail = subBuilder.buildPartial();
                  }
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
         // Breaks out of the switch once the input is read, and the method returns the default
         // instance.
         break;
      case 3:
         return null;
      case 4:
         return new Container2();
      case 5:
         return new Container2.Builder();
      case 6:
         break;
      case 7:
         // Double-checked locking with the volatile PARSER: the lock is taken only while no parser
         // exists yet.
         if (PARSER == null) {
            synchronized(Container2.class) {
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
   public static Container2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
      // Goes through the library's parse path, which creates a new instance and fills it with
      // dynamicMethod case 2.
      return GeneratedMessageLite.parseFrom(defaultInstance, data);
   }
   public ByteString getData() {
      return this.data;
   }
   public static final class Builder extends GeneratedMessageLite.Builder<Container2, Container2.Builder> implements MessageLiteOrBuilder {
      public Container2.Builder setData(ByteString value) {
         // copyOnWrite gives the builder its own instance before the change, so messages already
         // built from it keep their values.
         this.copyOnWrite();
         this.instance.setData(value);
         return this;
      }

      public Container2.Builder setDetail(Chunk value) {
         this.copyOnWrite();
         this.instance.setDetail(value);
         return this;
      }

      public Container2.Builder clearCount() {
         this.copyOnWrite();
         this.instance.clearCount();
         return this;
      }

      private Builder() {
         super(Container2.defaultInstance);
      }
   }
   public int getCount() {
      return this.count;
   }
}
