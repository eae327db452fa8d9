package app.messages;

import java.io.IOException;
import java.util.Objects;

/**
 * Item has three fields: type (field 1), meta (field 2) and data (field 3). data starts as
 * u1.f_2.b rather than null, so the isEmpty checks never see null unless a caller passes null to
 * setData.
 */
public final class Item extends u1.l_2<Item,Item.Builder> implements u1.r_2 {
  
  private static final Item DEFAULT_INSTANCE;
  private static volatile u1.l_2.b_2 PARSER;
  
  private int type;
  /*message*/private Metadata2 meta;
  /*bytes*/private u1.f_2 data=u1.f_2.b;

  @Override
  public final int a() {
    {
      // d caches the size from an earlier call, and -1 means not yet computed. It is not reset
      // here, so fields should be set before the first call.
      int i=this.d;
      if((-1) != i){
        return i;
      }
    }

    int size = 0;

    // A field is counted only when present: type when non-zero, meta when non-null, data when not
    // empty. f applies the same three checks.
    if(type != 0) {
      size += u1.h_2.i(1,type);
    }
    if(meta != null) {
      size += u1.h_2.f(2,getMeta());
    }
    if(!data.isEmpty()) {
      size += u1.h_2.d(3,data);
    }
    this.d=size;
    return size;
  }
  @Override
  public final void f(u1.h_2 output) throws IOException {
    // Fields are written in field-number order: type, then meta, then data.
    if(type != 0) {
      output.r(1,type);
    }
    if(meta != null) {
      output.p(2,getMeta());
    }
    if(!data.isEmpty()) {
      output.n(3,data);
    }

  }
  
  public static final class Builder extends u1.l_2.a_2<Item,Builder> implements u1.r_2 {
    public final Builder setData(u1.f_2 value) {
      i();
      Item.setData(b,value);
      return this;
    }
    public final Builder setMeta(Metadata2 value) {
      i();
      Item.setMeta(b,value);
      return this;
    }
    public final Builder clearType() {
      i();
      Item.clearType(this.b);
      return this;
    }
    private Builder() {
      super(Item.DEFAULT_INSTANCE);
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
          Item message=(Item)second;
          // type counts as present only when non-zero, so an explicit 0 does not replace a value
          // in a merge.
          this.type = visitor.h(this.type!=0,this.type,message.type!=0,message.type);
          this.meta = visitor.a(this.meta,message.meta);
          this.data = visitor.g(this.data!=u1.f_2.b,this.data,message.data!=u1.f_2.b,message.data);
          return this;
        }
      case 2:
        {
          u1.g_2 input=(u1.g_2)first;
          u1.j_2 extensions=(u1.j_2)second;
          boolean flag=false;
          // j declares no checked exceptions, so errors are wrapped in RuntimeException. An
          // IOException is turned into u1.n_2 first.
          try {
            while(!flag){
              int msgtype=input.m();
              to:switch(msgtype){
                case 0:
                  flag=true;
                  break;
                // Tag 8 is (field 1 << 3) | 0, the varint type.
                case 8:
                  {
                    this.type=input.j();
                    break;
                  }
                // Tag 18 is (field 2 << 3) | 2, the length-delimited meta. An existing meta is
                // turned into a builder, the newly read value is passed to it, and its result
                // replaces meta.
                case 18:
                  {
                    Metadata2.Builder sub=null;
                    if(this.meta!=null) sub=(Metadata2.Builder)this.meta.d();
                    this.meta=input.g(Metadata2.parser(),extensions);
                    if(sub != null) {
                      sub.k(this.meta);
                      this.meta=(Metadata2)sub.h();
                    }
                    break;
                  }
                // Tag 26 is (field 3 << 3) | 2, the length-delimited data. A later occurrence
                // replaces the earlier bytes.
                case 26:
                  {
                    this.data=input.f();
                    break to;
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
        return new Item();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The volatile read plus a second check under the class lock build the parser only once.
        if(PARSER == null){
          synchronized(Item.class){
            if(PARSER == null) PARSER = new u1.l_2.b_2<>(Item.DEFAULT_INSTANCE);
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  
  private Item() {}
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.d();
  }
  public static Item parseFrom(u1.f_2 bytes) throws u1.n_2 {
    return u1.l_2.r(Item.DEFAULT_INSTANCE,bytes);
  }
  static void setMeta(Item item,Metadata2 val) {
    // A null meta fails here with NullPointerException. Only the initial null represents an unset
    // meta.
    Objects.requireNonNull(val);
    item.meta=val;
  }
  static void setData(Item item,u1.f_2 val) {
    item.data=val;
  }
  static void clearType(Item item) {
    // 0 is the unset value, so after this call type is left out of a() and f().
    item.type=0;
  }
  public final u1.f_2 getData() {
    return this.data;
  }
  public final Metadata2 getMeta() {
    // Never returns null. An unset meta reads as Metadata2's default but is not serialized.
    return this.meta == null ? Metadata2.getDefaultInstance() : this.meta;
  }
  public final int getType() {
    return this.type;
  }
  static {
    // Must run before newBuilder or parseFrom, which dereference DEFAULT_INSTANCE.
    DEFAULT_INSTANCE=new Item();
    Item.DEFAULT_INSTANCE.p();
  }
}
