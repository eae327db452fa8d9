package app.messages;

import java.io.IOException;

/**
 * Message with one int field, number 1. Zero counts as unset and is not written.
 */
public final class Setting extends u1.l_2<Setting, Setting.SettingBuilder> implements u1.r_2 {
  private static final Setting defaultInstance;
  private static volatile u1.l_2.b_2<Setting> parser;
  private Setting() {
  }
  @Override
  public final int a() {
    int cached = this.d;
    if(cached != -1) {
      return cached;
    } else {
      int size = 0;
      int value = this.limit;
      if(value != 0) {
        size = 0 + u1.h_2.i(1, value);
      }

      this.d = size;
      return size;
    }
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    int value = this.limit;
    if(value != 0) {
      output.r(1, value);
    }
  }

  @Override
  protected final Object j(u1.l_2.h_2 op, Object a, Object b) {
    switch(op.ordinal()) {
    case 0:
      return defaultInstance;
    case 1:
      u1.l_2.i_2 visitor = (u1.l_2.i_2)a;
      Setting other = (Setting)b;
      int current = this.limit;
      int otherLimit = other.limit;
      // Only nonzero limits count as present, so a zero in other never displaces this one.
      this.limit = visitor.h(current != 0, current, otherLimit != 0, otherLimit);
      return this;
    case 2:
      u1.g_2 input = (u1.g_2)a;
      u1.j_2 registry = (u1.j_2)b;
      boolean done = false;

      while(!done) {
        try {
          int tag = input.m();
          if(tag != 0) {
            // Tag 8 is (1 << 3) | 0: field 1 with wire kind 0.
            if(tag == 8) {
              this.limit = input.j();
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
      return new Setting();
    case 5:
      return new Setting.SettingBuilder();
    case 6:
      return defaultInstance;
    case 7:
      if(parser == null) {
        synchronized(Setting.class) {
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

  public static Setting parseFrom(u1.f_2 data) throws u1.n_2 {
    return u1.l_2.r(defaultInstance, data);
  }

  // Sets the limit to 64.
  static void resetLimit(Setting message) {
    // Because 64 is nonzero, the field is counted in a() and written by f().
    message.limit = 64;
  }

  public static Setting.SettingBuilder newBuilder() {
    return defaultInstance.d();
  }

  static {
    Setting instance = new Setting();
    defaultInstance = instance;
    instance.p();
  }
  private int limit;
  public final int getLimit() {
    return this.limit;
  }
  public static final class SettingBuilder extends u1.l_2.a_2<Setting, Setting.SettingBuilder> implements u1.r_2 {
    private SettingBuilder() {
      super(defaultInstance);
    }

    /**
     * Unlike the zero default, this leaves a value that appears in serialized output.
     */
    public final Setting.SettingBuilder resetLimit() {
      this.i();
      Setting.resetLimit(this.b);
      return this;
    }
  }
}
