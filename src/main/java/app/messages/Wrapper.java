package app.messages;

import java.io.IOException;

/**
 * Message with detail (a Session) as field 1 and count as field 2. It has no bytes field, so the
 * constructor sets nothing.
 */
public final class Wrapper extends u1.l_2<Wrapper, Wrapper.WrapperBuilder> implements u1.r_2 {
   private static final Wrapper defaultInstance;
   private Session detail;
   private int count;
   private static volatile u1.l_2.b_2<Wrapper> PARSER;

   static {
      Wrapper w = new Wrapper();
      defaultInstance = w;
      w.p();
   }

   private Wrapper() {
   }
   /**
    * Null is accepted here. It omits field 1, and getDetail then returns the Session default.
    */
   private void setDetail(Session value) {
      this.detail = value;
   }
   private void setCount(int value) {
      this.count = value;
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
         if (this.detail != null) {
            size += u1.h_2.f(1, this.getDetail());
         }

         if (this.count != 0) {
            size += u1.h_2.i(2, this.count);
         }

         this.d = size;
         return size;
      }
   }
   @Override
   public void f(u1.h_2 output) throws IOException {
      if (this.detail != null) {
         output.p(1, this.getDetail());
      }

      if (this.count != 0) {
         output.r(2, this.count);
      }
   }
   public static Wrapper.WrapperBuilder newBuilder() {
      return (Wrapper.WrapperBuilder)defaultInstance.d();
   }

   @Override
   protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         u1.l_2.i_2 visitor = (u1.l_2.i_2)arg0;
         Wrapper other = (Wrapper)arg1;
         this.detail = visitor.a(this.detail, other.detail);
         this.count = visitor.h(this.count != 0, this.count, other.count != 0, other.count);
         return this;
      case 2:
         u1.g_2 input = (u1.g_2)arg0;
         u1.j_2 extensionRegistry = (u1.j_2)arg1;
         boolean done = false;
         while(!done) {
            try {
               // Tag is field number × 8 + wire type. So 10 is field 1 (1 × 8 + 2) holding the
               // embedded Session, and 16 is field 2 (2 × 8 + 0) as a varint.
               int tag = input.m();
               Session.Builder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  // The earlier detail goes into subBuilder before the new value overwrites the
                  // field. A repeated field 1 therefore merges with it instead of replacing it.
                  if (this.detail != null) {
                     subBuilder = (Session.Builder)this.detail.d();
                  }

                  this.detail = (Session)input.g(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.k(this.detail);
                     this.detail = (Session)subBuilder.h();
                  }
                  break;
               case 16:
                  this.count = input.j();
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
         return new Wrapper();
      case 5:
         return new Wrapper.WrapperBuilder();
      case 6:
         break;
      case 7:
         // PARSER is volatile and checked again under the lock, so concurrent first calls build
         // only one instance.
         if (PARSER == null) {
            synchronized(Wrapper.class) {
               if (PARSER == null) {
                  PARSER = new u1.l_2.b_2<>(defaultInstance);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      return defaultInstance;
   }
   public static Wrapper parseFrom(u1.f_2 data) throws u1.n_2 {
      return (Wrapper)u1.l_2.r(defaultInstance, data);
   }
   public static final class WrapperBuilder extends u1.l_2.a_2<Wrapper, Wrapper.WrapperBuilder> implements u1.r_2 {
      public Wrapper.WrapperBuilder setCount(int value) {
         this.i();
         this.b.setCount(value);
         return this;
      }

      public Wrapper.WrapperBuilder setDetail(Session value) {
         this.i();
         this.b.setDetail(value);
         return this;
      }

      private WrapperBuilder() {
         super(Wrapper.defaultInstance);
      }
   }
   public Session getDetail() {
      return (Session)(this.detail == null ? Session.getDefaultInstance() : this.detail);
   }
   public int getCount() {
      return this.count;
   }
}
