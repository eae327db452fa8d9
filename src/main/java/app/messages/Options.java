package app.messages;

import java.io.IOException;

/**
 * Fields are written only by the package-private static setters, which Builder calls, and by the
 * parsing branch of j.
 */
public final class Options extends u1.l_2<Options,Options.Builder> implements u1.r_2 {
  
  private static final Options DEFAULT_INSTANCE;
  private static volatile u1.l_2.b_2 PARSER;
  
  private int mode;
  /*message*/private Detail detail;

  @Override
  public final int a() {
    {
      // d caches the size from an earlier call, and -1 means not yet computed. The cache is filled
      // here but not reset, so fields should be set before the first call.
      int i=this.d;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // detail counts only when non-null and mode only when non-zero. f uses the same checks, so
    // size and output agree.
    if(detail != null) {
      size += u1.h_2.f(1,getDetail());
    }
    if(mode != 0) {
      size += u1.h_2.i(2,mode);
    }
    this.d=size;
    return size;
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    // Fields are written in field-number order.
    if(detail != null) {
      output.p(1,getDetail());
    }
    if(mode != 0) {
      output.r(2,mode);
    }

  }
  
  public static final class Builder extends u1.l_2.a_2<Options,Builder> implements u1.r_2 {
    public final Builder clearMode() {
      i();
      Options.clearMode(this.b);
      return this;
    }
    public final Builder setDetail(Detail value) {
      i();
      Options.setDetail(b,value);
      return this;
    }
    private Builder() {
      super(Options.DEFAULT_INSTANCE);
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
          Options message=(Options)second;
          this.detail = visitor.a(this.detail,message.detail);
          // mode counts as present only when non-zero, so an explicit 0 never replaces a value
          // during the merge.
          this.mode = visitor.h(this.mode!=0,this.mode,message.mode!=0,message.mode);
          return this;
        }
      case 2:
        {
          u1.g_2 input=(u1.g_2)first;
          u1.j_2 extensions=(u1.j_2)second;
          boolean flag=false;
          // Checked exceptions cannot leave j, so both kinds are wrapped in RuntimeException. An
          // IOException is first turned into u1.n_2.
          try {
            while(!flag){
              int msgtype=input.m();
              to:switch(msgtype){
                case 0:
                  flag=true;
                  break;
                // Tag 10 is (field 1 << 3) | 2, the length-delimited detail. An existing detail is
                // turned into a builder, the newly read value is passed to it, and its result
                // replaces detail.
                case 10:
                  {
                    Detail.Builder sub=null;
                    if(this.detail!=null) sub=(Detail.Builder)this.detail.d();
                    this.detail=input.g(Detail.parser(),extensions);
                    if(sub != null) {
                      sub.k(this.detail);
                      this.detail=(Detail)sub.h();
                    }
                    break;
                  }
                // Tag 16 is (field 2 << 3) | 0, the varint mode. The last occurrence wins.
                case 16:
                  {
                    this.mode=input.j();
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
        return new Options();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile field and the second check inside the lock create the parser only once
        // across threads.
        if(PARSER == null){
          synchronized(Options.class){
            if(PARSER == null) PARSER = new u1.l_2.b_2<>(Options.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Options() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.d();
  }
  public static Options parseFrom(u1.f_2 bytes) throws u1.n_2 {
    return u1.l_2.r(Options.DEFAULT_INSTANCE,bytes);
  }
  public static u1.t_2<Options> parser() {
    return Options.DEFAULT_INSTANCE.m();
  }
  static void clearMode(Options options) {
    options.mode=0x20;
  }
  static void setDetail(Options options,Detail val) {
    options.detail=val;
  }
  public static Options getDefaultInstance() {
    return Options.DEFAULT_INSTANCE;
  }
  public final int getMode() {
    return this.mode;
  }
  public final Detail getDetail() {
    // Never returns null. Only an explicitly set detail is serialized.
    return this.detail == null ? Detail.getDefaultInstance() : this.detail;
  }
  static {
    // Every static factory here dereferences DEFAULT_INSTANCE, so it must be set before any of
    // them runs.
    DEFAULT_INSTANCE=new Options();
    Options.DEFAULT_INSTANCE.p();
  }
}
