package app.messages;

import java.io.IOException;

/**
 * Message with an int at field 1 and bytes at field 2. A zero count and an empty payload are both
 * left out of size and output.
 */
public final class Blob extends u1.l_2<Blob, Blob.BlobBuilder> implements u1.r_2 {
  private static final Blob defaultInstance;
  private static volatile u1.l_2.b_2<Blob> parser;
  private int count;

  private u1.f_2 payload;
  private Blob() {
    // Starts as the shared constant u1.f_2.b, which the merge in j() compares against by
    // reference.
    this.payload = u1.f_2.b;
  }
  @Override
  public final int a() {
    int cached = this.d;
    if(cached != -1) {
      return cached;
    } else {
      int size = 0;
      int value = this.count;
      if(value != 0) {
        size = 0 + u1.h_2.i(1, value);
      }

      // Size and output test emptiness with isEmpty(), not by reference.
      if(!this.payload.isEmpty()) {
        size += u1.h_2.d(2, this.payload);
      }

      this.d = size;
      return size;
    }
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    int value = this.count;
    if(value != 0) {
      output.r(1, value);
    }

    if(!this.payload.isEmpty()) {
      output.n(2, this.payload);
    }
  }

  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
      Blob other = (Blob)b;
      int current = this.count;
      int otherCount = other.count;
      this.count = visitor.h(current != 0, current, otherCount != 0, otherCount);
      u1.f_2 currentPayload = this.payload;
      u1.f_2 empty = u1.f_2.b;
      u1.f_2 otherPayload = other.payload;
      // Here presence means reference inequality to u1.f_2.b, not isEmpty(). An empty payload held
      // in a different instance counts as set.
      this.payload = visitor.g(currentPayload != empty, currentPayload, otherPayload != empty, otherPayload);
      return this;
    case 2:
      u1.g_2 input = (u1.g_2)a;
      u1.j_2 registry = (u1.j_2)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.m();
          if(tag != 0) {
            if(tag == 8) {
              this.count = input.j();
              continue;
            }

            // Tag 18 is (2 << 3) | 2: field 2 with wire kind 2. Tag 8 above is field 1.
            if(tag == 18) {
              this.payload = input.f();
              continue;
            }

            if(input.p(tag)) {
              continue;
            }
          }

          done = true;
        } catch(u1.n_2 e) {
          e.b(this);
          throw new RuntimeException(e);
        } catch(IOException e) {
          u1.n_2 wrapped = new u1.n_2(e.getMessage());
          wrapped.b(this);
          throw new RuntimeException(wrapped);
        }
      }

      return defaultInstance;
    case 3:
      return null;
    case 4:
      return new Blob();
    case 5:
      return new Blob.BlobBuilder();
    case 6:
      return defaultInstance;
    case 7:
      if(parser == null) {
        synchronized(Blob.class) {
          if(parser == null) {
            parser = new u1.l_2.b_2<>(defaultInstance);
          }
        }
      }

      return parser;
    default:
      throw new UnsupportedOperationException();
    }
  }

  static void setPayload(Blob message, u1.f_2 value) {
    message.payload = value;
  }

  public static Blob.BlobBuilder newBuilder() {
    return defaultInstance.d();
  }

  static void clearCount(Blob message) {
    message.count = 0;
  }

  static {
    Blob instance = new Blob();
    defaultInstance = instance;
    instance.p();
  }

  public static Blob parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }

  public final int getCount() {
    return this.count;
  }

  public final u1.f_2 getPayload() {
    return this.payload;
  }
  public static final class BlobBuilder extends u1.l_2.a_2<Blob, Blob.BlobBuilder> implements u1.r_2 {
    private BlobBuilder() {
      super(defaultInstance);
    }
    public final Blob.BlobBuilder setPayload(u1.f_2 value) {
      this.i();
      Blob.setPayload(this.b, value);
      return this;
    }
    /**
     * Zero makes field 1 absent from output; the payload is left unchanged.
     */
    public final Blob.BlobBuilder clearCount() {
      this.i();
      Blob.clearCount(this.b);
      return this;
    }
  }
}
