/*
 * Holds an immutable protobuf-lite message with an int32 count as field 1 and a bytes data field
 * as field 2, plus a builder whose setters change a copy. A static block creates the shared
 * default instance and freezes it with makeImmutable, and newBuilder, parseFrom and parser() all
 * start from that instance. getSerializedSize and writeTo skip a field still at its default, so a
 * Chunk with count 0 and empty data encodes to zero bytes. Parsing runs through dynamicMethod case
 * 2, which reads tags until the input ends, and Container2 reads its field 3 with parser().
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

public final class Chunk extends GeneratedMessageLite<Chunk, Chunk.ChunkBuilder> implements MessageLiteOrBuilder {
   private static final Chunk defaultInstance;
   private int count;
   /**
    * Created on first request by dynamicMethod case 7; being volatile, a thread that sees it
    * non-null also sees the finished parser.
    */
   private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Chunk> PARSER;
   private ByteString data;

   private Chunk() {
      // data starts as ByteString.EMPTY rather than null, so the isEmpty() tests in
      // getSerializedSize and writeTo need no null check.
      this.data = ByteString.EMPTY;
   }
   static {
      Chunk c = new Chunk();
      defaultInstance = c;
      // Frozen before any use; builders start from it and copy before their first change, so the
      // default instance itself stays unchanged.
      c.makeImmutable();
   }
   /**
    * Reached through ChunkBuilder.setData; the value is stored as given, and an empty ByteString
    * drops field 2 from the encoding.
    */
   private void setData(ByteString value) {
      this.data = value;
   }
   /**
    * Zero is the value that getSerializedSize() and writeTo() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   @Override
   public int getSerializedSize() {
      // memoizedSerializedSize caches the size, and -1 means not yet computed. These tests must match those in writeTo so the
      // cached size equals the written bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.count != 0) {
            // Tag byte plus varint: count 5 adds 1 + 1 = 2 bytes, while a negative count takes a
            // 10-byte varint, 11 bytes in all.
            size += CodedOutputStream.computeInt32Size(1, this.count);
         }

         if (!this.data.isEmpty()) {
            // Tag, length prefix and contents: 3 bytes of data add 1 + 1 + 3 = 5, so count 5 with
            // 3 data bytes totals 7.
            size += CodedOutputStream.computeBytesSize(2, this.data);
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
   }
   public static Chunk.ChunkBuilder newBuilder() {
      return defaultInstance.toBuilder();
   }
   public static Chunk getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      boolean done = false;
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         Chunk other = (Chunk)arg1;
         // Each visit is told whether this side and the other side hold a non-default value, so
         // the visitor can tell a set field from one left at 0 or empty.
         this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
         this.data = visitor.visitByteString(this.data != ByteString.EMPTY, this.data, other.data != ByteString.EMPTY, other.data);
         return this;
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

         while(!done) {
            try {
               int tag = input.readTag();
               switch(tag) {
               // A tag of 0 ends the loop, as does a tag for which input.skipField returns false.
               case 0:
                  done = true;
                  break;
               // A tag is field number * 8 + wire type: 8 is field 1 as a varint, 18 is field 2
               // length-delimited.
               case 8:
                  // A field that occurs again replaces the earlier value, so the last one read
                  // wins.
                  this.count = input.readInt32();
                  break;
               case 18:
                  this.data = input.readBytes();
                  break;
               default:
                  // Unknown fields are passed over and not stored in this message.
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
         break;
      case 3:
         return null;
      case 4:
         return new Chunk();
      case 5:
         return new Chunk.ChunkBuilder();
      case 6:
         break;
      case 7:
         // Double-checked locking: the outer test skips the lock once PARSER exists, the inner
         // test stops two threads from each creating one.
         if (PARSER == null) {
            synchronized(Chunk.class) {
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      // Cases 2 and 6 break out of the switch and return the default instance here.
      return defaultInstance;
   }
   public static Chunk parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(defaultInstance, data);
   }
   public static Parser<Chunk> parser() {
      // Returns the parser that dynamicMethod case 7 builds on first use.
      return defaultInstance.getParserForType();
   }
   public static final class ChunkBuilder extends GeneratedMessageLite.Builder<Chunk, Chunk.ChunkBuilder> implements MessageLiteOrBuilder {
      public Chunk.ChunkBuilder setData(ByteString value) {
         // copyOnWrite gives the builder its own instance before the change, so messages already
         // built from it keep their values.
         this.copyOnWrite();
         this.instance.setData(value);
         return this;
      }

      public Chunk.ChunkBuilder clearCount() {
         this.copyOnWrite();
         this.instance.clearCount();
         return this;
      }

      /**
       * Private: builders come from newBuilder(), via toBuilder on the default instance, or from
       * dynamicMethod case 5.
       */
      private ChunkBuilder() {
         super(Chunk.defaultInstance);
      }
   }
   public ByteString getData() {
      return this.data;
   }
   public int getCount() {
      return this.count;
   }
}
