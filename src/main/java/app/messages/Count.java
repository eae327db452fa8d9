package app.messages;

import java.io.IOException;

/**
 * Message with one int field, number 2. Zero counts as unset and is left out of both size and
 * output.
 */
public final class Count extends u1.l_2<Count, Count.CountBuilder> implements u1.r_2 {
  private static final Count defaultInstance;
  private static volatile u1.l_2.b_2<Count> parser;
  private int count;
  @Override
  public final int a() {
    int cached = this.d;
    if(cached != -1) {
      return cached;
    } else {
      int size = 0;
      int value = this.count;
      if(value != 0) {
        size = 0 + u1.h_2.i(2, value);
      }

      this.d = size;
      return size;
    }
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    int value = this.count;
    if(value != 0) {
      output.r(2, value);
    }
  }
  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
      Count other = (Count)b;
      int current = this.count;
      int otherCount = other.count;
      // The flags mark only nonzero values as present, so a zero on either side is treated the
      // same as absent.
      this.count = visitor.h(current != 0, current, otherCount != 0, otherCount);
      return this;
    case 2:
      u1.g_2 input = (u1.g_2)a;
      u1.j_2 registry = (u1.j_2)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.m();
          if(tag != 0) {
            // Tag 16 is (2 << 3) | 0: field 2 with wire kind 0. It differs from the 8 used
            // elsewhere only because the field number is 2.
            if(tag == 16) {
              this.count = input.j();
              continue;
            }

            if(input.p(tag)) {
              continue;
            }
          }

          // Reached on tag 0, or when input.p returns false for an unrecognised tag.
          done = true;
        } catch(u1.n_2 e) {
          // Both kinds of failure leave as RuntimeException. An IOException is first rewrapped in
          // u1.n_2 with its message, and b(this) is called either way.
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
      return new Count();
    case 5:
      return new Count.CountBuilder();
    case 6:
      return defaultInstance;
    case 7:
      if(parser == null) {
        synchronized(Count.class) {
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

  private Count() {
  }

  public static Count parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }

  static void setCount(Count message, int value) {
    message.count = value;
  }

  public static Count.CountBuilder newBuilder() {
    return defaultInstance.d();
  }

  static {
    Count instance = new Count();
    defaultInstance = instance;
    instance.p();
  }

  public final int getCount() {
    return this.count;
  }
  public static final class CountBuilder extends u1.l_2.a_2<Count, Count.CountBuilder> implements u1.r_2 {
    private CountBuilder() {
      super(defaultInstance);
    }

    /**
     * A value of 0 makes the field vanish from serialized output.
     */
    public final Count.CountBuilder setCount(int value) {
      this.i();
      Count.setCount(this.b, value);
      return this;
    }
  }
}
