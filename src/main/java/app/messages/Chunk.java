package app.messages;

import java.io.IOException;

/**
 * Message with count as field 1 and data as field 2. Container2 parses it as its detail through
 * parser().
 */
public final class Chunk extends u1.l_2<Chunk, Chunk.ChunkBuilder> implements u1.r_2 {
   private static final Chunk defaultInstance;
   private int count;
   private static volatile u1.l_2.b_2<Chunk> PARSER;
   private u1.f_2 data;

   private Chunk() {
      this.data = u1.f_2.b;
   }
   static {
      Chunk c = new Chunk();
      defaultInstance = c;
      c.p();
   }
   private void setData(u1.f_2 value) {
      this.data = value;
   }
   /**
    * Zero is the value that a() and f() skip, so a cleared count is not written.
    */
   private void clearCount() {
      this.count = 0;
   }
   @Override
   public int a() {
      // d caches the size, and -1 means not yet computed. These tests must match those in f so the
      // cached size equals the written bytes.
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
   }
   public static Chunk.ChunkBuilder newBuilder() {
      return (Chunk.ChunkBuilder)defaultInstance.d();
   }
   public static Chunk getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   protected final Object j(u1.l_2.h_2 method, Object arg0, Object arg1) {
      boolean done = false;
      // the operation is selected by the ordinal of the requested method
      switch(method.ordinal()) {
      case 0:
         return defaultInstance;
      case 1:
         u1.l_2.i_2 visitor = (u1.l_2.i_2)arg0;
         Chunk other = (Chunk)arg1;
         this.count = visitor.h(this.count != 0, this.count, other.count != 0, other.count);
         this.data = visitor.g(this.data != u1.f_2.b, this.data, other.data != u1.f_2.b, other.data);
         return this;
      case 2:
         u1.g_2 input = (u1.g_2)arg0;
         u1.j_2 extensionRegistry = (u1.j_2)arg1;

         while(!done) {
            try {
               // Tag is field number × 8 + wire type. So 8 is field 1 as a varint and 18 is field
               // 2 (2 × 8 + 2) as length-delimited bytes.
               int tag = input.m();
               switch(tag) {
               // A tag of 0 ends the loop, as does a tag for which input.p returns false.
               case 0:
                  done = true;
                  break;
               case 8:
                  this.count = input.j();
                  break;
               case 18:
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
         return new Chunk();
      case 5:
         return new Chunk.ChunkBuilder();
      case 6:
         break;
      case 7:
         // PARSER is volatile and checked again under the lock, so concurrent first calls build
         // only one instance.
         if (PARSER == null) {
            synchronized(Chunk.class) {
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
   public static Chunk parseFrom(u1.f_2 data) throws u1.n_2 {
      return (Chunk)u1.l_2.r(defaultInstance, data);
   }
   public static u1.t_2<Chunk> parser() {
      return defaultInstance.m();
   }
   public static final class ChunkBuilder extends u1.l_2.a_2<Chunk, Chunk.ChunkBuilder> implements u1.r_2 {
      public Chunk.ChunkBuilder setData(u1.f_2 value) {
         this.i();
         this.b.setData(value);
         return this;
      }

      public Chunk.ChunkBuilder clearCount() {
         this.i();
         this.b.clearCount();
         return this;
      }

      private ChunkBuilder() {
         super(Chunk.defaultInstance);
      }
   }
   public u1.f_2 getData() {
      return this.data;
   }
   public int getCount() {
      return this.count;
   }
}
