/*
 * Defines an immutable protobuf-lite message with a nested Session as field 1 and an int32 count
 * as field 2, and a builder whose setters change a private copy. A frozen default instance from
 * the static block backs newBuilder, parseFrom and the lazily made parser. A null detail means
 * field 1 is absent: it is neither sized nor written, and getDetail returns Session's default
 * instance in its place. While parsing, each further occurrence of field 1 is merged into the
 * Session already read.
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

public final class Wrapper extends GeneratedMessageLite<Wrapper, Wrapper.WrapperBuilder> implements MessageLiteOrBuilder {
   private static final Wrapper defaultInstance;
   /**
    * null means field 1 is absent; setDetail has no null check, so null passed through the builder
    * clears it.
    */
   private Session detail;
   private int count;
   private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<Wrapper> PARSER;

   static {
      Wrapper w = new Wrapper();
      defaultInstance = w;
      // Frozen before use; builders copy it before their first change, so it stays unchanged.
      w.makeImmutable();
   }

   private Wrapper() {
   }
   private void setDetail(Session value) {
      this.detail = value;
   }
   /**
    * 0 cannot be told from unset: it is neither sized nor written, and reads back as 0.
    */
   private void setCount(int value) {
      this.count = value;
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
         // Tests the field and not getDetail(), which never returns null, so an absent Session
         // adds no bytes.
         if (this.detail != null) {
            // Tag, length prefix and the Session's own size: a 4-byte Session adds 1 + 1 + 4 = 6.
            size += CodedOutputStream.computeMessageSize(1, this.getDetail());
         }

         if (this.count != 0) {
            // count 300 needs a 2-byte varint, so field 2 adds 1 + 2 = 3 bytes; a negative count
            // adds 11.
            size += CodedOutputStream.computeInt32Size(2, this.count);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Same tests as getSerializedSize, so the bytes written match the cached size.
      if (this.detail != null) {
         output.writeMessage(1, this.getDetail());
      }

      if (this.count != 0) {
         output.writeInt32(2, this.count);
      }
   }
   public static Wrapper.WrapperBuilder newBuilder() {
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
         Wrapper other = (Wrapper)arg1;
         // Field 1 goes to the visitor as the two references, null meaning absent, while count
         // uses has-flags.
         this.detail = visitor.visitMessage(this.detail, other.detail);
         this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
         return this;
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;
         while(!done) {
            try {
               int tag = input.readTag();
               // Reset for each tag, so a builder is made only when field 1 arrives while a
               // Session is already held.
               Session.Builder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               // 10 is field 1 length-delimited (1 * 8 + 2); 16 below is field 2 as a varint (2 *
               // 8 + 0).
               case 10:
                  if (this.detail != null) {
                     subBuilder = this.detail.toBuilder();
                  }

                  this.detail = input.readMessage(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     // The new Session is merged into a builder of the earlier one, keeping
                     // earlier values the new one leaves at default; buildPartial skips the
                     // initialization check.
                     subBuilder.mergeFrom(this.detail);
                     this.detail = subBuilder.buildPartial();
                  }
                  break;
               case 16:
                  // A repeated count replaces the earlier value, so the last one read wins.
                  this.count = input.readInt32();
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
         break;
      case 3:
         return null;
      case 4:
         return new Wrapper();
      case 5:
         return new Wrapper.WrapperBuilder();
      case 6:
         break;
      case 7:
         // Double-checked locking with the volatile PARSER: the lock is taken only while no parser
         // exists yet.
         if (PARSER == null) {
            synchronized(Wrapper.class) {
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
   public static Wrapper parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(defaultInstance, data);
   }
   public static final class WrapperBuilder extends GeneratedMessageLite.Builder<Wrapper, Wrapper.WrapperBuilder> implements MessageLiteOrBuilder {
      public Wrapper.WrapperBuilder setCount(int value) {
         // copyOnWrite gives the builder its own instance before the change, so messages already
         // built from it keep their values.
         this.copyOnWrite();
         this.instance.setCount(value);
         return this;
      }

      public Wrapper.WrapperBuilder setDetail(Session value) {
         this.copyOnWrite();
         this.instance.setDetail(value);
         return this;
      }

      private WrapperBuilder() {
         super(Wrapper.defaultInstance);
      }
   }
   public Session getDetail() {
      // Never returns null: an absent field 1 reads as Session's default instance, so presence
      // cannot be tested through this getter.
      return this.detail == null ? Session.getDefaultInstance() : this.detail;
   }
   public int getCount() {
      return this.count;
   }
}
