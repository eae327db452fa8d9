package app.messages;

import java.io.IOException;

/**
 * Message with count as field 1, detail (a Session) as field 2 and data as field 3. A zero count,
 * a null detail or empty data is left out of the encoding.
 */
public final class Record2 extends u1.l_2<Record2, Record2.RecordBuilder> implements u1.r_2 {
   private static final Record2 defaultInstance;
   private int count;
   private static volatile u1.l_2.b_2<Record2> PARSER;
   private u1.f_2 data;
   private Session detail;

   private Record2() {
      this.data = u1.f_2.b;
   }
   static {
      Record2 r = new Record2();
      defaultInstance = r;
      r.p();
   }
   /**
    * Null is rejected with NullPointerException. A detail never set stays null, and getDetail then
    * returns Session.getDefaultInstance().
    */
   private void setDetail(Session value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.detail = value;
      }
   }
   /**
    * Zero is the value that a() and f() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   private void setData(u1.f_2 value) {
      this.data = value;
   }
   @Override
   public int a() {
      // d caches the size, and -1 means not yet computed. Keep these tests in step with f so the
      // cached size matches what is written.
      int size = this.d;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.count != 0) {
            size += u1.h_2.i(1, this.count);
         }

         if (this.detail != null) {
            size += u1.h_2.f(2, this.getDetail());
         }

         if (!this.data.isEmpty()) {
            size += u1.h_2.d(3, this.data);
         }

         this.d = size;
         return size;
      }
   }
   @Override
   public void f(u1.h_2 output) throws IOException {
      if (this.count != 0) {
         output.r(1, this.count);
      }

      if (this.detail != null) {
         output.p(2, this.getDetail());
      }

      if (!this.data.isEmpty()) {
         output.n(3, this.data);
      }
   }
   public static Record2.RecordBuilder newBuilder() {
      return (Record2.RecordBuilder)defaultInstance.d();
   }

   @Override
   protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         u1.l_2.i_2 visitor = (u1.l_2.i_2)arg0;
         Record2 other = (Record2)arg1;
         this.count = visitor.h(this.count != 0, this.count, other.count != 0, other.count);
         this.detail = visitor.a(this.detail, other.detail);
         this.data = visitor.g(this.data != u1.f_2.b, this.data, other.data != u1.f_2.b, other.data);
         return this;
      case 2:
         u1.g_2 input = (u1.g_2)arg0;
         u1.j_2 extensionRegistry = (u1.j_2)arg1;
         boolean done = false;
         while(!done) {
            try {
               // Tag is field number × 8 + wire type. So 8 is field 1 as a varint, 18 is field 2
               // (2 × 8 + 2) and 26 is field 3 (3 × 8 + 2), both length-delimited.
               int tag = input.m();
               Session.Builder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.count = input.j();
                  break;
               case 18:
                  // The earlier detail goes into subBuilder before the new value overwrites the
                  // field. A repeated field 2 therefore merges with it instead of replacing it.
                  if (this.detail != null) {
                     subBuilder = (Session.Builder)this.detail.d();
                  }

                  this.detail = (Session)input.g(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.k(this.detail);
                     this.detail = (Session)subBuilder.h();
                  }
                  break;
               case 26:
                  this.data = input.f();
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
         return new Record2();
      case 5:
         return new Record2.RecordBuilder();
      case 6:
         break;
      case 7:
         // PARSER is volatile and checked again under the lock, so concurrent first calls build
         // only one instance.
         if (PARSER == null) {
            synchronized(Record2.class) {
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
   public static Record2 parseFrom(u1.f_2 data) throws u1.n_2 {
      return (Record2)u1.l_2.r(defaultInstance, data);
   }
   public u1.f_2 getData() {
      return this.data;
   }
   public static final class RecordBuilder extends u1.l_2.a_2<Record2, Record2.RecordBuilder> implements u1.r_2 {
      public Record2.RecordBuilder setData(u1.f_2 value) {
         this.i();
         this.b.setData(value);
         return this;
      }

      public Record2.RecordBuilder setDetail(Session value) {
         this.i();
         this.b.setDetail(value);
         return this;
      }

      public Record2.RecordBuilder clearCount() {
         this.i();
         this.b.clearCount();
         return this;
      }

      private RecordBuilder() {
         super(Record2.defaultInstance);
      }
   }
   public Session getDetail() {
      return (Session)(this.detail == null ? Session.getDefaultInstance() : this.detail);
   }
   public int getCount() {
      return this.count;
   }
}
