package app.messages;

import java.io.IOException;

/**
 * Message with count as field 1, data as field 2 and detail (a Chunk) as field 3. A zero count,
 * empty data or a null detail is left out of the encoding.
 */
public final class Container2 extends u1.l_2<Container2, Container2.ContainerBuilder> implements u1.r_2 {
   private static final Container2 defaultInstance;
   private int count;
   private static volatile u1.l_2.b_2<Container2> PARSER;
   private u1.f_2 data;
   private Chunk detail;

   private Container2() {
      this.data = u1.f_2.b;
   }
   static {
      Container2 c = new Container2();
      defaultInstance = c;
      c.p();
   }
   private void setData(u1.f_2 value) {
      this.data = value;
   }
   /**
    * Null is accepted here and simply drops field 3 from both size and output.
    */
   private void setDetail(Chunk value) {
      this.detail = value;
   }
   /**
    * Zero is the value that a() and f() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   @Override
   public int a() {
      // d caches the size, and -1 means not yet computed. These tests and their order must stay in
      // step with f so the cached size matches the written bytes.
      int size = this.d;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.count != 0) {
            size += u1.h_2.i(1, this.count);
         }

         if (!this.data.isEmpty()) {
            size += u1.h_2.d(2, this.data);
         }

         if (this.detail != null) {
            size += u1.h_2.f(3, this.detail);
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

      if (!this.data.isEmpty()) {
         output.n(2, this.data);
      }

      if (this.detail != null) {
         output.p(3, this.detail == null ? Chunk.getDefaultInstance() : this.detail);
      }
   }
   public static Container2.ContainerBuilder newBuilder() {
      return (Container2.ContainerBuilder)defaultInstance.d();
   }

   @Override
   protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         u1.l_2.i_2 visitor = (u1.l_2.i_2)arg0;
         Container2 other = (Container2)arg1;
         this.count = visitor.h(this.count != 0, this.count, other.count != 0, other.count);
         this.data = visitor.g(this.data != u1.f_2.b, this.data, other.data != u1.f_2.b, other.data);
         this.detail = visitor.a(this.detail, other.detail);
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
               Chunk.ChunkBuilder subBuilder = null;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.count = input.j();
                  break;
               case 18:
                  this.data = input.f();
                  break;
               case 26:
                  // The earlier detail goes into subBuilder before the new Chunk overwrites the
                  // field. A repeated field 3 therefore merges with it instead of replacing it.
                  if (this.detail != null) {
                     subBuilder = (Chunk.ChunkBuilder)this.detail.d();
                  }

                  this.detail = (Chunk)input.g(Chunk.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.k(this.detail);
                     this.detail = (Chunk)subBuilder.h();
                  }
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
         return new Container2();
      case 5:
         return new Container2.ContainerBuilder();
      case 6:
         break;
      case 7:
         // PARSER is volatile and checked again under the lock, so concurrent first calls build
         // only one instance.
         if (PARSER == null) {
            synchronized(Container2.class) {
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
   public static Container2 parseFrom(u1.f_2 data) throws u1.n_2 {
      return (Container2)u1.l_2.r(defaultInstance, data);
   }
   public u1.f_2 getData() {
      return this.data;
   }
   public static final class ContainerBuilder extends u1.l_2.a_2<Container2, Container2.ContainerBuilder> implements u1.r_2 {
      public Container2.ContainerBuilder setData(u1.f_2 value) {
         this.i();
         this.b.setData(value);
         return this;
      }

      public Container2.ContainerBuilder setDetail(Chunk value) {
         this.i();
         this.b.setDetail(value);
         return this;
      }

      public Container2.ContainerBuilder clearCount() {
         this.i();
         this.b.clearCount();
         return this;
      }

      private ContainerBuilder() {
         super(Container2.defaultInstance);
      }
   }
   public int getCount() {
      return this.count;
   }
}
