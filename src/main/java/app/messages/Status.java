package app.messages;

import java.io.IOException;

/**
 * Status has one int field, code, at field 1. It is nested as config in Envelope3.
 */
public final class Status extends u1.l_2<Status,Status.Builder> implements u1.r_2 {
  
  private static final Status DEFAULT_INSTANCE;
  private static volatile u1.l_2.b_2 PARSER;
  
  private int code;

  @Override
  public final int a() {
    {
      // d caches the size, and -1 means not computed yet. Nothing here resets it after a field
      // changes.
      int i=this.d;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // A zero code is omitted. For example, a Status with code 0 has size 0 and writes no bytes.
    if(code != 0) {
      size += u1.h_2.i(1,code);
    }
    this.d=size;
    return size;
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    if(code != 0) {
      output.r(1,code);
    }

  }
  
  public static final class Builder extends u1.l_2.a_2<Status,Builder> implements u1.r_2 {
    public final Builder clearCode() {
      i();
      Status.clearCode(this.b);
      return this;
    }
    private Builder() {
      super(Status.DEFAULT_INSTANCE);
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
          Status message=(Status)second;
          // code counts as present only when non-zero, so merging in a zero code keeps the current
          // value.
          this.code = visitor.h(this.code!=0,this.code,message.code!=0,message.code);
          return this;
        }
      case 2:
        {
          u1.g_2 input=(u1.g_2)first;
          u1.j_2 extensions=(u1.j_2)second;
          boolean flag=false;
          // j cannot throw checked exceptions, so parse failures are wrapped in RuntimeException.
          // IOException is converted to u1.n_2 first.
          try {
            while(!flag){
              int msgtype=input.m();
              to:switch(msgtype){
                case 0:
                  flag=true;
                  break;
                // Tag 8 is (field 1 << 3) | 0, the varint code. Repeated occurrences overwrite
                // each other.
                case 8:
                  {
                    this.code=input.j();
                    break;
                  }
                // Unlisted tags go to input.p. A false result ends the loop.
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
        return new Status();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // Double-checked on a volatile field, so only one parser is created even under concurrent
        // calls.
        if(PARSER == null){
          synchronized(Status.class){
            if(PARSER == null) PARSER = new u1.l_2.b_2<>(Status.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Status() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.d();
  }
  public static u1.t_2<Status> parser() {
    return Status.DEFAULT_INSTANCE.m();
  }
  static void clearCode(Status status) {
    status.code=0x10;
  }
  public static Status getDefaultInstance() {
    return Status.DEFAULT_INSTANCE;
  }
  public final int getCode() {
    return this.code;
  }
  static {
    // Must run before newBuilder or parser, which dereference DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Status();
    Status.DEFAULT_INSTANCE.p();
  }
}
