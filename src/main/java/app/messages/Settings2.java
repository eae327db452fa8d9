/*
 * Holds a protobuf-lite message of three enum-valued fields, mode (field 1), level (field 2) and
 * priority (field 3), kept as raw wire numbers and turned into 1-based values only by the getters.
 * readEnum() results are stored unchanged, so numbers the getters do not recognize are still
 * written back by writeTo(). 0 is both the first raw value and the absent marker, so it is never
 * written. Envelope5 reads this message through parser() and falls back to getDefaultInstance()
 * when no header is present.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Settings2
        extends GeneratedMessageLite<Settings2, Settings2.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 under a lock on Settings2.class; volatile makes the
     * unlocked first check safe.
     */
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private static final Settings2 defaultInstance;

    static {
        defaultInstance = new Settings2();
        // Frozen before it is shared through getDefaultInstance(), parser() and case 0.
        defaultInstance.makeImmutable();
    }

    /**
     * Raw wire number, stored without range checks; 0 means absent.
     */
    private int mode_;

    private int level_;

    private int priority_;

    /**
     * Returns the enum value for mode as an int; 5 when the wire number is unrecognized.
     */
    public final int getMode() {
        // Example: mode_ 0 gives 1 and 3 gives 4; 4 or -1 fall outside 0 to 3, yield 0 and become
        // 5, so the result is never 0.
        int result = this.mode_ >= 0 && this.mode_ < 4 ? this.mode_ + 1 : 0;
        return result == 0 ? 5 : result;
    }

    /**
     * Returns the enum value for level as an int; 5 when the wire number is unrecognized.
     */
    public final int getLevel() {
        // Same mapping as getMode(): level_ 2 gives 3, and level_ 7 gives 5.
        int result = this.level_ >= 0 && this.level_ < 4 ? this.level_ + 1 : 0;
        return result == 0 ? 5 : result;
    }

    /**
     * Maps the wire number of priority to its 1-based enum value; 4 when unrecognized.
     */
    public final int getPriority() {
        int result;
        // Only 0, 1 and 2 are recognized, giving 1, 2 and 3; priority_ 5 reaches default and the
        // method returns 4.
        switch (this.priority_) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }
        return result == 0 ? 4 : result;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; any other cached value is returned at once.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each field is left out when it is 0. writeTo()
        // repeats these exact three tests, and they must stay identical for getSerializedSize() to match the bytes
        // written.
        if (this.mode_ != 0) {
            // Example: mode_ 2 costs 1 tag byte plus 1 varint byte, so 2; with all three fields at
            // 1 the message is 6 bytes, and a negative raw number needs a 10-byte varint.
            size += CodedOutputStream
                    .computeEnumSize(1, this.mode_);
        }
        if (this.level_ != 0) {
            size += CodedOutputStream
                    .computeEnumSize(2, this.level_);
        }
        if (this.priority_ != 0) {
            size += CodedOutputStream
                    .computeEnumSize(3, this.priority_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields 1, 2 and 3 in ascending order with the same zero tests as the size path.
        if (this.mode_ != 0) {
            output.writeEnum(1, this.mode_);
        }
        if (this.level_ != 0) {
            output.writeEnum(2, this.level_);
        }
        if (this.priority_ != 0) {
            output.writeEnum(3, this.priority_);
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the library's method enum.
        switch (method.ordinal()) {
            case 0: {
                return defaultInstance;
            }
            case 1: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Settings2 other = (Settings2) arg1;
                // Each presence flag is taken as non-zero, the same rule the size and write paths
                // use.
                mode_ = visitor.visitInt(mode_ != 0, mode_, other.mode_ != 0, other.mode_);
                level_ = visitor.visitInt(level_ != 0, level_, other.level_ != 0, other.level_);
                priority_ = visitor.visitInt(priority_ != 0, priority_, other.priority_ != 0, other.priority_);
                return this;
            }
            case 2: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 or until skipField() returns false; unknown fields are
                // dropped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8, 16 and 24 are fields 1, 2 and 3 as varints (n << 3 | 0); a later
                            // occurrence of a field overwrites an earlier one.
                            case 8: {
                                // Not checked against known values, so an unknown number is kept
                                // and only the getters map it.
                                int rawValue = input.readEnum();

                                mode_ = rawValue;
                                break;
                            }
                            case 16: {
                                int rawValue = input.readEnum();

                                level_ = rawValue;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                priority_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is attached, then wrapped in RuntimeException
                        // because dynamicMethod declares no checked exception.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException, so the cause
                        // always has one type.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case 3: {
                return null;
            }
            case 4: {
                return new Settings2();
            }
            case 5: {
                return new Settings2.Builder();
            }
            case 6: {
                // Falls through to the trailing return of defaultInstance.
                break;
            }
            case 7: {
                // Double-checked: the outer test skips the lock once PARSER is set, and the inner
                // one stops two threads from each building one.
                if (PARSER == null) {    synchronized (Settings2.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Settings2>(
                                defaultInstance);
                    }
                }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Settings2, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }
    }

    private Settings2() {
    }

    public static Parser<Settings2> parser() {
        // Obtained from the frozen default; Envelope5 hands this parser to readMessage() when it
        // decodes field 2.
        return defaultInstance.getParserForType();
    }

    public static Settings2 getDefaultInstance() {
        // All three fields are 0 here, so every getter returns 1; Envelope5.getHeader() returns
        // this instance when no header is set.
        return defaultInstance;
    }
}
