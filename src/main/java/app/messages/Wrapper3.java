package app.messages;

import java.io.IOException;

/**
 * Message with an int at field 1 and a nested Container3 at field 2. A null item means absent, and
 * then getItem() returns Container3's default instance.
 */
public final class Wrapper3 extends u1.l_2<Wrapper3, Wrapper3.WrapperBuilder> implements u1.r_2 {
  private static final Wrapper3 defaultInstance;
  private static volatile u1.l_2.b_2<Wrapper3> parser;
  /**
   * Rejects null, so item cannot be cleared through this path.
   */
  static void setItem(Wrapper3 wrapper, Container3 item) {
    if(item != null) {
      wrapper.item = item;
    } else {
      throw new NullPointerException();
    }
  }
  private Wrapper3() {
  }

  public static WrapperBuilder newBuilder() {
    return defaultInstance.d();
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

      // This tests the field directly because getItem() never returns null.
      if(this.item != null) {
        size += u1.h_2.f(2, this.getItem());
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

    if(this.item != null) {
      output.p(2, this.getItem());
    }
  }

  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
      Wrapper3 other = (Wrapper3)b;
      int current = this.count;
      int otherCount = other.count;
      this.count = visitor.h(current != 0, current, otherCount != 0, otherCount);
      // The nested item is merged as a whole object, with no presence flags like the int field
      // uses.
      this.item = visitor.a(this.item, other.item);
      return this;
    case 2:
      u1.g_2 input = (u1.g_2)a;
      u1.j_2 registry = (u1.j_2)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.m();
          if(tag != 0) {
            // Tag 8 is (1 << 3) | 0, field 1. Tag 18 below is (2 << 3) | 2, field 2.
            if(tag == 8) {
              this.count = input.j();
              continue;
            }

            if(tag == 18) {
              // existing must be read here, before this.item is overwritten by the parsed value.
              u1.l_2 existing = this.item;
              u1.l_2.a_2 itemBuilder;
              if(existing != null) {
                itemBuilder = (Container3.ContainerBuilder)existing.d();
              } else {
                itemBuilder = null;
              }

              // Merge the parsed item into an already present one.
              Container3 parsed = this.item = input.g(Container3.parser(), registry);
              // With no earlier item, the parsed one stands as it is. Otherwise the merged result
              // replaces it.
              if(itemBuilder != null) {
                itemBuilder.k(parsed);
                this.item = (Container3)itemBuilder.h();
              }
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
      return new Wrapper3();
    case 5:
      return new Wrapper3.WrapperBuilder();
    case 6:
      return defaultInstance;
    case 7:
      if(parser == null) {
        synchronized(Wrapper3.class) {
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

  /**
   * Zero makes field 1 absent from size and output.
   */
  static void clearCount(Wrapper3 wrapper) {
    wrapper.count = 0;
  }

  static {
    Wrapper3 instance = new Wrapper3();
    defaultInstance = instance;
    instance.p();
  }

  public static Wrapper3 parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }
  private int count;
  private Container3 item;
  public final int getCount() {
    return this.count;
  }
  public final Container3 getItem() {
    Container3 current = this.item;
    Container3 result;
    if(current == null) {
      result = Container3.getDefaultInstance();
    } else {
      result = current;
    }

    return result;
  }
  public static final class WrapperBuilder extends u1.l_2.a_2<Wrapper3, Wrapper3.WrapperBuilder> implements u1.r_2 {
    private WrapperBuilder() {
      super(defaultInstance);
    }

    public final Wrapper3.WrapperBuilder setItem(Container3 value) {
      this.i();
      Wrapper3.setItem(this.b, value);
      return this;
    }

    public final Wrapper3.WrapperBuilder clearCount() {
      this.i();
      Wrapper3.clearCount(this.b);
      return this;
    }
  }
}
