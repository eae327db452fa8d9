package app.messages;

import java.io.IOException;

/**
 * Fields are written only by the package-private static setters, which Builder calls, and by the
 * parsing branch of j.
 */
public final class Envelope3 extends u1.l_2<Envelope3,Envelope3.Builder> implements u1.r_2 {
  
  private static final Envelope3 DEFAULT_INSTANCE;
  private static volatile u1.l_2.b_2 PARSER;
  
  private int version;
  /*message*/private Status config;

  @Override
  public final int a() {
    {
      // d holds the size from an earlier call, and -1 means it is not yet computed. This method
      // fills the cache but never resets it, so fields should be set before the first call.
      int i=this.d;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // A field is counted only when present: config when non-null, version when non-zero. These are
    // the same checks f uses, so the computed size matches the bytes written.
    if(config != null) {
      size += u1.h_2.f(1,getConfig());
    }
    if(version != 0) {
      size += u1.h_2.i(2,version);
    }
    this.d=size;
    return size;
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    // Fields are written in field-number order, with the same presence checks as a().
    if(config != null) {
      output.p(1,getConfig());
    }
    if(version != 0) {
      output.r(2,version);
    }

  }
  
  public static final class Builder extends u1.l_2.a_2<Envelope3,Builder> implements u1.r_2 {
    public final Builder setVersion(int value) {
      i();
      Envelope3.setVersion(b,value);
      return this;
    }
    public final Builder setConfig(Status value) {
      i();
      Envelope3.setConfig(b,value);
      return this;
    }
    private Builder() {
      super(Envelope3.DEFAULT_INSTANCE);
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
          Envelope3 message=(Envelope3)second;
          // A scalar counts as present only when it is non-zero, so an explicit 0 is treated like
          // unset when merging.
          this.config = visitor.a(this.config,message.config);
          this.version = visitor.h(this.version!=0,this.version,message.version!=0,message.version);
          return this;
        }
      case 2:
        {
          u1.g_2 input=(u1.g_2)first;
          u1.j_2 extensions=(u1.j_2)second;
          boolean flag=false;
          // j declares no checked exceptions, so parse errors leave wrapped in RuntimeException.
          // An IOException is first turned into u1.n_2, so the cause always has that type.
          try {
            while(!flag){
              int msgtype=input.m();
              to:switch(msgtype){
                case 0:
                  flag=true;
                  break;
                // Tag 10 is (field 1 << 3) | 2, the length-delimited config. If config is already
                // set, the newly read value goes through a builder taken from the existing one,
                // and its result replaces config.
                case 10:
                  {
                    Status.Builder sub=null;
                    if(this.config!=null) sub=(Status.Builder)this.config.d();
                    this.config=input.g(Status.parser(),extensions);
                    if(sub != null) {
                      sub.k(this.config);
                      this.config=(Status)sub.h();
                    }
                    break;
                  }
                // Tag 16 is (field 2 << 3) | 0, the varint version. A later occurrence overwrites
                // an earlier one.
                case 16:
                  {
                    this.version=input.j();
                    break to;
                  }
                // Unlisted tags are passed to input.p. A false result ends the loop, the same as
                // tag 0.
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
          // The parsed fields are stored on this, not on the returned default instance.
          return DEFAULT_INSTANCE;
        }
      case 3:
        return null;
      case 4:
        return new Envelope3();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile read and a second check under the class lock create the parser only once,
        // even when several threads ask at the same time.
        if(PARSER == null){
          synchronized(Envelope3.class){
            if(PARSER == null) PARSER = new u1.l_2.b_2<>(Envelope3.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Envelope3() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.d();
  }
  public static Envelope3 parseFrom(u1.f_2 bytes) throws u1.n_2 {
    return u1.l_2.r(Envelope3.DEFAULT_INSTANCE,bytes);
  }
  public static u1.t_2<Envelope3> parser() {
    return Envelope3.DEFAULT_INSTANCE.m();
  }
  static void setVersion(Envelope3 envelope,int val) {
    envelope.version=val;
  }
  static void setConfig(Envelope3 envelope,Status val) {
    envelope.config=val;
  }
  public static Envelope3 getDefaultInstance() {
    return Envelope3.DEFAULT_INSTANCE;
  }
  public final int getVersion() {
    return this.version;
  }
  public final Status getConfig() {
    // Never returns null, because an unset config reads as Status's default. a() and f() test the
    // field itself, so that default is not written.
    return this.config == null ? Status.getDefaultInstance() : this.config;
  }
  static {
    // This must run before newBuilder, parser or parseFrom, which all dereference
    // DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Envelope3();
    Envelope3.DEFAULT_INSTANCE.p();
  }
}
