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

/**
 * Message with kind as field 1, priority as field 2 and payload as field 11. A field still at its
 * default is neither counted in getSerializedSize() nor written in writeTo().
 */
public final class MessageHeader extends GeneratedMessageLite<MessageHeader, MessageHeader.MessageHeaderBuilder> implements MessageLiteOrBuilder {
   private static final MessageHeader defaultInstance;
   private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<MessageHeader> PARSER;
   private ByteString payload;
   private int kind;
   private int priority;

   private MessageHeader() {
      this.payload = ByteString.EMPTY;
   }
   static {
      MessageHeader header = new MessageHeader();
      defaultInstance = header;
      header.makeImmutable();
   }
   @Override
   public int getSerializedSize() {
      // memoizedSerializedSize caches the computed size, and -1 means it is not yet computed. The tests below must
      // match those in writeTo so the cached size equals the bytes writeTo writes.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.kind != 0) {
            size += CodedOutputStream.computeEnumSize(1, this.kind);
         }

         if (this.priority != 0) {
            size += CodedOutputStream.computeEnumSize(2, this.priority);
         }

         if (!this.payload.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(11, this.payload);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.kind != 0) {
         output.writeEnum(1, this.kind);
      }

      if (this.priority != 0) {
         output.writeEnum(2, this.priority);
      }

      if (!this.payload.isEmpty()) {
         output.writeBytes(11, this.payload);
      }
   }
   public static MessageHeader getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         MessageHeader other = (MessageHeader)arg1;
         this.kind = visitor.visitInt(this.kind != 0, this.kind, other.kind != 0, other.kind);
         this.priority = visitor.visitInt(this.priority != 0, this.priority, other.priority != 0, other.priority);
         this.payload = visitor.visitByteString(this.payload != ByteString.EMPTY, this.payload, other.payload != ByteString.EMPTY, other.payload);
         return this;
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;
         while(!done) {
            try {
               // Each tag is the field number times 8 plus the wire type. So 8 is field 1 and 16
               // is field 2, both varints, and 90 is field 11 as length-delimited bytes (11 × 8 +
               // 2).
               int tag = input.readTag();
               switch(tag) {
               // A tag of 0 ends the loop, as does a tag for which input.skipField returns false.
               case 0:
                  done = true;
                  break;
               case 8:
                  this.kind = input.readInt32();
                  break;
               case 16:
                  this.priority = input.readInt32();
                  break;
               case 90:
                  this.payload = input.readBytes();
                  break;
               default:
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
         return new MessageHeader();
      case 5:
         return new MessageHeader.MessageHeaderBuilder();
      case 6:
         break;
      case 7:
         // PARSER is volatile and checked again under the lock, so concurrent first calls create
         // only one instance.
         if (PARSER == null) {
            synchronized(MessageHeader.class) {
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      // Reached only from case 2 and case 6, because every other case returns or throws inside the
      // switch.
      return defaultInstance;
   }
   public static Parser<MessageHeader> parser() {
      return defaultInstance.getParserForType();
   }
   public static final class MessageHeaderBuilder extends GeneratedMessageLite.Builder<MessageHeader, MessageHeader.MessageHeaderBuilder> implements MessageLiteOrBuilder {
      private MessageHeaderBuilder() {
         super(MessageHeader.defaultInstance);
      }
   }
   public ByteString getPayload() {
      return this.payload;
   }
   // a number without a mapped value yields 5
   public int getKind() {
      int kindValue = this.kind >= 0 && this.kind < 4 ? this.kind + 1 : 0;
      return kindValue == 0 ? 5 : kindValue;
   }
   // a number without a mapped value yields 5
   public int getPriority() {
      int priorityValue = this.priority >= 0 && this.priority < 4 ? this.priority + 1 : 0;
      return priorityValue == 0 ? 5 : priorityValue;
   }
}
