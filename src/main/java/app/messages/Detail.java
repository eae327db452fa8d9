package app.messages;

import java.io.IOException;

/**
 * kind is stored as an int (the source marks it as an enum) and is read back through
 * androidx.appcompat.view.a_2. value is a plain int.
 */
public final class Detail extends u1.l_2<Detail,Detail.Builder> implements u1.r_2 {
  
  private static final Detail DEFAULT_INSTANCE;
  private static volatile u1.l_2.b_2 PARSER;
  
  /*enum*/private int kind;
  private int value;

  @Override
  public final int a() {
    {
      // d caches the size from an earlier call, and -1 means not yet computed. It is not reset
      // here when a field changes.
      int i=this.d;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // kind is omitted when it equals a_2.c(1), not when it is 0. a() and f() must keep testing the
    // same value so size and output agree.
    if(kind != androidx.appcompat.view.a_2.c(1)) {
      size += u1.h_2.e(1,kind);
    }
    // value is omitted when zero.
    if(value != 0) {
      size += u1.h_2.i(2,value);
    }
    this.d=size;
    return size;
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    if(kind != androidx.appcompat.view.a_2.c(1)) {
      output.o(1,kind);
    }
    if(value != 0) {
      output.r(2,value);
    }

  }
  
  public static final class Builder extends u1.l_2.a_2<Detail,Builder> implements u1.r_2 {
    public final Builder setValue(int value) {
      i();
      Detail.setValue(b,value);
      return this;
    }
    public final Builder clearKind() {
      i();
      Detail.clearKind(this.b);
      return this;
    }
    private Builder() {
      super(Detail.DEFAULT_INSTANCE);
    }
  }
  
  @Override
  protected final Object j(u1.l_2.h_2 method,Object first,Object second) {
    // the requested operation is selected by its ordinal
    switch(method.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        {
          u1.l_2.i_2 visitor=(u1.l_2.i_2)first;
          Detail message=(Detail)second;
          this.kind = visitor.h(this.kind!=0,this.kind,message.kind!=0,message.kind);
          // value counts as present only when non-zero, so a zero never replaces a value in a
          // merge.
          this.value = visitor.h(this.value!=0,this.value,message.value!=0,message.value);
          return this;
        }
      case 2:
        {
          u1.g_2 input=(u1.g_2)first;
          u1.j_2 extensions=(u1.j_2)second;
          boolean flag=false;
          // Checked exceptions cannot leave j, so they are wrapped in RuntimeException.
          // IOException becomes u1.n_2 first.
          try {
            while(!flag){
              int msgtype=input.m();
              to:switch(msgtype){
                case 0:
                  flag=true;
                  break;
                // Tag 8 is (field 1 << 3) | 0, the varint kind. The raw number is stored without
                // checking it against known kinds.
                case 8:
                  {
                    this.kind=input.j();
                    break;
                  }
                // Tag 16 is (field 2 << 3) | 0, the varint value. The last occurrence wins.
                case 16:
                  {
                    this.value=input.j();
                    break to;
                  }
                // Unlisted tags go to input.p. A false result stops reading.
                default:
                  if(!input.p(msgtype)) {
                    flag=true;
                  }
                  break to;
              }
            }
          } catch(u1.n_2 pre) {
            pre.b(this);
            throw new RuntimeException(pre);
          } catch(IOException ex) {
            u1.n_2 pre=new u1.n_2(ex.getMessage());
            pre.b(this);
            throw new RuntimeException(pre);
          }
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Detail();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile field plus a second check under the lock create the parser only once.
        if(PARSER == null){
          synchronized(Detail.class){
            if(PARSER == null) PARSER = new u1.l_2.b_2<>(Detail.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Detail() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.d();
  }
  public static u1.t_2<Detail> parser() {
    return Detail.DEFAULT_INSTANCE.m();
  }
  static void setValue(Detail detail,int val) {
    detail.value=val;
  }
  static void clearKind(Detail detail) {
    detail.kind=androidx.appcompat.view.a_2.c(3);
  }
  public static Detail getDefaultInstance() {
    return Detail.DEFAULT_INSTANCE;
  }
  public final int getKind() {
    int k=androidx.appcompat.view.a_2.a(this.kind);
    // getKind never returns 0, because a 0 from a_2.a is reported as 5.
    if(k == 0){
      k = 5;
    }
    return k;
  }
  public final int getValue() {
    return this.value;
  }
  static {
    // Must run before newBuilder or parser dereference DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Detail();
    Detail.DEFAULT_INSTANCE.p();
  }
}
