package app.messages;

import java.io.IOException;

/**
 * Message with a string at field 1 and a nested Meta at field 2. An empty name and a null meta are
 * unset and skipped.
 */
public final class Container3 extends u1.l_2<Container3, Container3.ContainerBuilder> implements u1.r_2 {
  private static final Container3 defaultInstance;
  private static volatile u1.l_2.b_2<Container3> parser;
  private Container3() {
  }
  @Override
  public final int a() {
    int cached = this.d;
    if(cached != -1) {
      return cached;
    } else {
      int size = 0;
      if(!this.name.isEmpty()) {
        size = 0 + u1.h_2.g(1, this.name);
      }

      // This tests the field because getMeta() returns Meta's default instance in place of null.
      if(this.meta != null) {
        size += u1.h_2.f(2, this.getMeta());
      }

      this.d = size;
      return size;
    }
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    if(!this.name.isEmpty()) {
      output.q(1, this.name);
    }

    if(this.meta != null) {
      output.p(2, this.getMeta());
    }

  }

  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
      Container3 other = (Container3)b;
      this.name = visitor.b(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
      // The nested meta is merged as a whole object; the name uses the same emptiness flags as
      // size and output.
      this.meta = visitor.a(this.meta, other.meta);
      return this;
    case 2:
      u1.g_2 input = (u1.g_2)a;
      u1.j_2 registry = (u1.j_2)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.m();
          if(tag != 0) {
            if(tag == 10) {
              this.name = input.l();
              continue;
            }

            if(tag == 18) {
              // existing must be captured before this.meta is overwritten by the parsed value.
              u1.l_2 existing = this.meta;
              u1.l_2.a_2 metaBuilder;
              if(existing != null) {
                metaBuilder = (Meta.MetaBuilder)existing.d();
              } else {
                metaBuilder = null;
              }

              // Merge the parsed meta into an already present one.
              Meta parsed = this.meta = input.g(Meta.parser(), registry);
              // If no meta was present, the parsed one stands. Otherwise the merged result
              // replaces it.
              if(metaBuilder != null) {
                metaBuilder.k(parsed);
                this.meta = (Meta)metaBuilder.h();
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
      return new Container3();
    case 5:
      return new Container3.ContainerBuilder();
    case 6:
      return defaultInstance;
    case 7:
      if(parser == null) {
        synchronized(Container3.class) {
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

  public static Container3 parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }

  /**
   * Wrapper3 passes this to input.g when it reads its field 2.
   */
  public static u1.t_2<Container3> parser() {
    return defaultInstance.m();
  }

  public static Container3 getDefaultInstance() {
    return defaultInstance;
  }

  static {
    Container3 instance = new Container3();
    defaultInstance = instance;
    instance.p();
  }
  private Meta meta;
  private String name;
  {
    // name starts as "", so isEmpty() in a(), f() and j() does not meet null from construction.
    this.name = "";
  }
  public final Meta getMeta() {
    Meta current = this.meta;
    Meta result;
    if(current == null) {
      result = Meta.getDefaultInstance();
    } else {
      result = current;
    }

    return result;
  }
  public final String getName() {
    return this.name;
  }
  public static final class ContainerBuilder extends u1.l_2.a_2<Container3, Container3.ContainerBuilder> implements u1.r_2 {
    private ContainerBuilder() {
      super(defaultInstance);
    }

  }
}
