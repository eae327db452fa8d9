package app.messages;

import java.io.IOException;

/**
 * Message with one string field, number 1. An empty string counts as unset and is never written.
 */
public final class Label extends u1.l_2<Label, Label.LabelBuilder> implements u1.r_2 {
  private static final Label defaultInstance;
  private static volatile u1.l_2.b_2<Label> parser;
  private Label() {
  }
  @Override
  public final int a() {
    // -1 means the size is not computed yet. The first result is kept, so a() and f() must skip
    // the same fields or the cached size will not match the bytes written.
    int cached = this.d;
    if(cached != -1) {
      return cached;
    } else {
      int size = 0;
      if(!this.text.isEmpty()) {
        size = 0 + u1.h_2.g(1, this.text);
      }

      this.d = size;
      return size;
    }
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    if(!this.text.isEmpty()) {
      output.q(1, this.text);
    }
  }

  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
      case 0:
        return defaultInstance;
      case 1:
        u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
        Label other = (Label)b;
        this.text = visitor.b(!this.text.isEmpty(), this.text, !other.text.isEmpty(), other.text);
        return this;
      case 2:
        u1.g_2 input = (u1.g_2)a;
        u1.j_2 registry = (u1.j_2)b;
        boolean done = false;

        while(!done) {
          try {
            int tag = input.m();
            if(tag != 0) {
              // Tag 10 is (1 << 3) | 2: field 1 in the high bits, wire kind 2 in the low three.
              // Other nonzero tags go to input.p. Tag 0, or a false return from input.p, ends the
              // loop.
              if(tag == 10) {
                this.text = input.l();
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
        return new Label();
      case 5:
        return new Label.LabelBuilder();
      case 6:
        return defaultInstance;
      case 7:
        if(parser == null) {
          // Because parser is volatile, this double check lets every thread see one fully built
          // instance.
          synchronized(Label.class) {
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

  public static u1.t_2<Label> parser() {
    return defaultInstance.m();
  }

  public static Label getDefaultInstance() {
    return defaultInstance;
  }

  public static Label parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }

  static {
    Label instance = new Label();
    // This must be assigned before any builder is made, because LabelBuilder passes
    // defaultInstance to its superclass.
    defaultInstance = instance;
    instance.p();
  }
  private String text;
  {
    this.text = "";
  }
  public final String getText() {
    return this.text;
  }
  public static final class LabelBuilder extends u1.l_2.a_2<Label, Label.LabelBuilder> implements u1.r_2 {
    private LabelBuilder() {
      super(defaultInstance);
    }
  }
}
