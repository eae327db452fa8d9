package app.messages;

import java.io.IOException;

/**
 * Message with kind as field 1, priority as field 2 and payload as field 11. A field still at its
 * default is neither counted in a() nor written in f().
 */
public final class MessageHeader extends u1.l_2<MessageHeader, MessageHeader.MessageHeaderBuilder> implements u1.r_2 {
   private static final MessageHeader defaultInstance;
   private static volatile u1.l_2.b_2<MessageHeader> PARSER;
   private u1.f_2 payload;
   private int kind;
   private int priority;

   private MessageHeader() {
      this.payload = u1.f_2.b;
   }
   static {
      MessageHeader header = new MessageHeader();
      defaultInstance = header;
      header.p();
   }
   @Override
   public int a() {
      // d caches the computed size, and -1 means it is not yet computed. The tests below must
      // match those in f so the cached size equals the bytes f writes.
      int size = this.d;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.kind != androidx.appcompat.graphics.drawable.a_2.b(1)) {
            size += u1.h_2.e(1, this.kind);
         }

         if (this.priority != androidx.appcompat.view.a_2.c(1)) {
            size += u1.h_2.e(2, this.priority);
         }

         if (!this.payload.isEmpty()) {
            size += u1.h_2.d(11, this.payload);
         }

         this.d = size;
         return size;
      }
   }
   @Override
   public void f(u1.h_2 output) throws IOException {
      if (this.kind != androidx.appcompat.graphics.drawable.a_2.b(1)) {
         output.o(1, this.kind);
      }

      if (this.priority != androidx.appcompat.view.a_2.c(1)) {
         output.o(2, this.priority);
      }

      if (!this.payload.isEmpty()) {
         output.n(11, this.payload);
      }
   }
   public static MessageHeader getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         u1.l_2.i_2 visitor = (u1.l_2.i_2)arg0;
         MessageHeader other = (MessageHeader)arg1;
         this.kind = visitor.h(this.kind != 0, this.kind, other.kind != 0, other.kind);
         this.priority = visitor.h(this.priority != 0, this.priority, other.priority != 0, other.priority);
         this.payload = visitor.g(this.payload != u1.f_2.b, this.payload, other.payload != u1.f_2.b, other.payload);
         return this;
      case 2:
         u1.g_2 input = (u1.g_2)arg0;
         u1.j_2 extensionRegistry = (u1.j_2)arg1;
         boolean done = false;
         while(!done) {
            try {
               // Each tag is the field number times 8 plus the wire type. So 8 is field 1 and 16
               // is field 2, both varints, and 90 is field 11 as length-delimited bytes (11 × 8 +
               // 2).
               int tag = input.m();
               switch(tag) {
               // A tag of 0 ends the loop, as does a tag for which input.p returns false.
               case 0:
                  done = true;
                  break;
               case 8:
                  this.kind = input.j();
                  break;
               case 16:
                  this.priority = input.j();
                  break;
               case 90:
                  this.payload = input.f();
                  break;
               default:
                  if (!input.p(tag)) {
                     done = true;
                  }
               }
            } catch (u1.n_2 e) {
               // Both kinds of failure leave the loop as a RuntimeException. An IOException is
               // first wrapped in u1.n_2 with its message.
               e.b(this);
               throw new RuntimeException(e);
            } catch (IOException e) {
               u1.n_2 invalidProtocolBufferException = new u1.n_2(e.getMessage());
               invalidProtocolBufferException.b(this);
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
                  PARSER = new u1.l_2.b_2<>(defaultInstance);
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
   public static u1.t_2<MessageHeader> parser() {
      return defaultInstance.m();
   }
   public static final class MessageHeaderBuilder extends u1.l_2.a_2<MessageHeader, MessageHeader.MessageHeaderBuilder> implements u1.r_2 {
      private MessageHeaderBuilder() {
         super(MessageHeader.defaultInstance);
      }
   }
   public u1.f_2 getPayload() {
      return this.payload;
   }
   // a number without a mapped value yields 5
   public int getKind() {
      int kindValue = androidx.appcompat.graphics.drawable.a_2.a(this.kind);
      return kindValue == 0 ? 5 : kindValue;
   }
   // a number without a mapped value yields 5
   public int getPriority() {
      int priorityValue = androidx.appcompat.view.a_2.a(this.priority);
      return priorityValue == 0 ? 5 : priorityValue;
   }
}
