/*
 * Encodes and decodes the STUN ERROR-CODE attribute. The value starts with two zero bytes, then
 * the class (the hundreds digit) and the number, then the reason in UTF-8. A code of 401 is stored
 * as class 4 and number 1, and read back as 4 * 100 + 1.
 */
package stun;

import lanvozo.DataBuffer;
import lanvozo.IntegerStrings;
import lanvozo.StringUtil;
import lanvozo.Utf8Codec;

/**
 * ERROR-CODE: the class (hundreds) and number of the error code, then a UTF-8 reason.
 */
public class ErrorCodeAttribute extends StunAttribute {

    private int code;
    private String reason;

    public ErrorCodeAttribute(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public static ErrorCodeAttribute decode(DataBuffer buffer, int index, int length) {
        // A value too short to hold the class and number gives null.
        if (length < 4) {
            return null;
        }
        // Only the low three bits of the class byte count, so 0x04 then 0x01 decode as 401.
        int code = (buffer.readUInt8(index + 2) & 0x07) * 100 + buffer.readUInt8(index + 3);
        // index is relative to the buffer's start offset, so the reason's bytes begin at
        // buffer.getIndex() + index + 4 and take the rest of the value.
        String reason = Utf8Codec.create().fromUtf8Range(buffer.getData(), buffer.getIndex() + index + 4, length - 4);
        return new ErrorCodeAttribute(code, reason);
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    protected int valueLength() {
        // The four fixed bytes plus the reason's UTF-8 byte length, not its character count.
        return 4 + Utf8Codec.create().utf8Length(reason);
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.writeUInt16(0, index);
        buffer.writeUInt8(code / 100, index + 2);
        buffer.writeUInt8(code % 100, index + 3);
        buffer.writeBytesAt(Utf8Codec.create().toUtf8Bytes(reason), index + 4);
    }

    @Override
    public int typeCode() {
        return StunAttribute.errorCodeType();
    }

    @Override
    public String toString() {
        return StringUtil.format("ERROR-CODE {0} {1}", IntegerStrings.toDecimalString(code), reason);
    }
}
