/*
 * Reads and writes sixteen numbered flags packed into bytes 2 and 3 of a header buffer that is at
 * least 4 bytes long. getFlag and setHeaderBit map a flag number from 1 to 16 to a byte and a bit,
 * then go through private per-bit helpers that call readBit and writeBit on the buffer. The public
 * setFlagN methods and setFlagCached store values in private fields only and never touch the
 * buffer. So a value set that way is not returned by getFlag.
 */
package lanvozo;

public class HeaderFlags {
    /**
     * This is the caller's buffer when one is passed in, so bit writes land directly in those
     * bytes.
     */
    private DataBuffer buffer;

    /**
     * Allocates a fresh buffer of exactly getHeaderLength bytes, so all four header bytes exist
     * before any flag is read or written.
     */
    public HeaderFlags() {
        this(DataBuffer.allocate(HeaderFlags.getHeaderLength()));
    }

    /**
     * In each setBitX_Y helper, the two numbers in the name are the same two position arguments
     * passed to writeBit, byte first and then bit. So setBit2_5 writes at byte 2, bit 5.
     */
    private void setBit2_5(boolean value) {
        this.getBuffer().writeBit(value, 2, 5);
    }

    private void setBit2_4(boolean value) {
        this.getBuffer().writeBit(value, 2, 4);
    }

    private void setBit2_3(boolean value) {
        this.getBuffer().writeBit(value, 2, 3);
    }

    private void setBit2_2(boolean value) {
        this.getBuffer().writeBit(value, 2, 2);
    }

    private void setBit2_1(boolean value) {
        this.getBuffer().writeBit(value, 2, 1);
    }

    private void setBit2_0(boolean value) {
        this.getBuffer().writeBit(value, 2, 0);
    }

    private void setBit3_6(boolean value) {
        this.getBuffer().writeBit(value, 3, 6);
    }

    private void setBit3_5(boolean value) {
        this.getBuffer().writeBit(value, 3, 5);
    }

    private void setBit3_4(boolean value) {
        this.getBuffer().writeBit(value, 3, 4);
    }

    private void setBit3_3(boolean value) {
        this.getBuffer().writeBit(value, 3, 3);
    }

    private void setBit3_2(boolean value) {
        this.getBuffer().writeBit(value, 3, 2);
    }

    private void setBit3_1(boolean value) {
        this.getBuffer().writeBit(value, 3, 1);
    }

    private void setBit3_0(boolean value) {
        this.getBuffer().writeBit(value, 3, 0);
    }

    /**
     * Both constructors use this to size or grow the buffer. The flags live in bytes 2 and 3, so a
     * shorter buffer would have no room for them.
     */
    public static int getHeaderLength() {
        return 4;
    }

    private void setBit2_7(boolean value) {
        this.getBuffer().writeBit(value, 2, 7);
    }

    /**
     * The getBitX_Y readers follow the same naming as the setters: the name gives the byte and bit
     * passed to readBit.
     */
    private boolean getBit3_7() {
        return this.getBuffer().readBit(3, 7);
    }

    private boolean getBit2_6() {
        return this.getBuffer().readBit(2, 6);
    }

    private boolean getBit2_5() {
        return this.getBuffer().readBit(2, 5);
    }

    private boolean getBit2_4() {
        return this.getBuffer().readBit(2, 4);
    }

    private boolean getBit2_3() {
        return this.getBuffer().readBit(2, 3);
    }

    private boolean getBit2_2() {
        return this.getBuffer().readBit(2, 2);
    }

    private boolean getBit2_1() {
        return this.getBuffer().readBit(2, 1);
    }

    private boolean getBit2_0() {
        return this.getBuffer().readBit(2, 0);
    }

    private boolean getBit3_6() {
        return this.getBuffer().readBit(3, 6);
    }

    private boolean getBit3_5() {
        return this.getBuffer().readBit(3, 5);
    }

    private boolean getBit3_4() {
        return this.getBuffer().readBit(3, 4);
    }

    private boolean getBit3_3() {
        return this.getBuffer().readBit(3, 3);
    }

    private boolean getBit3_2() {
        return this.getBuffer().readBit(3, 2);
    }

    private boolean getBit3_1() {
        return this.getBuffer().readBit(3, 1);
    }

    private boolean getBit3_0() {
        return this.getBuffer().readBit(3, 0);
    }

    private boolean getBit2_7() {
        return this.getBuffer().readBit(2, 7);
    }

    private void setBuffer(DataBuffer value) {
        this.buffer = value;
    }

    private void setBit3_7(boolean value) {
        this.getBuffer().writeBit(value, 3, 7);
    }

    private void setBit2_6(boolean value) {
        this.getBuffer().writeBit(value, 2, 6);
    }

    /**
     * The flagN fields are cached values kept apart from the buffer. Setting one changes no header
     * byte.
     */
    private boolean flag10;
    public void setFlag10(boolean value) {
        this.flag10 = value;
    }

    private boolean flag11;
    public void setFlag11(boolean value) {
        this.flag11 = value;
    }

    private boolean flag12;
    public void setFlag12(boolean value) {
        this.flag12 = value;
    }

    private boolean flag13;
    public void setFlag13(boolean value) {
        this.flag13 = value;
    }

    private boolean flag14;
    public void setFlag14(boolean value) {
        this.flag14 = value;
    }

    private boolean flag15;
    public void setFlag15(boolean value) {
        this.flag15 = value;
    }

    private boolean flag16;
    public void setFlag16(boolean value) {
        this.flag16 = value;
    }

    private boolean flag1;
    public void setFlag1(boolean value) {
        this.flag1 = value;
    }

    private boolean flag2;
    public void setFlag2(boolean value) {
        this.flag2 = value;
    }

    private boolean flag3;
    public void setFlag3(boolean value) {
        this.flag3 = value;
    }

    private boolean flag4;
    public void setFlag4(boolean value) {
        this.flag4 = value;
    }

    private boolean flag5;
    public void setFlag5(boolean value) {
        this.flag5 = value;
    }

    private boolean flag6;
    public void setFlag6(boolean value) {
        this.flag6 = value;
    }

    private boolean flag7;
    public void setFlag7(boolean value) {
        this.flag7 = value;
    }

    public DataBuffer getBuffer() {
        return this.buffer;
    }

    private boolean flag8;
    public void setFlag8(boolean value) {
        this.flag8 = value;
    }

    /**
     * Flags 1 to 8 come from byte 3, walking bit 7 down to bit 0. Flags 9 to 16 come from byte 2
     * in the same order. For example, flag 1 reads bit 7 of byte 3, flag 8 reads bit 0 of byte 3,
     * and flag 10 reads bit 6 of byte 2.
     */
    public boolean getFlag(int index) {
        if (index == 1) {
            return this.getBit3_7();
        }
        if (index == 2) {
            return this.getBit3_6();
        }
        if (index == 3) {
            return this.getBit3_5();
        }
        if (index == 4) {
            return this.getBit3_4();
        }
        if (index == 5) {
            return this.getBit3_3();
        }
        if (index == 6) {
            return this.getBit3_2();
        }
        if (index == 7) {
            return this.getBit3_1();
        }
        if (index == 8) {
            return this.getBit3_0();
        }
        if (index == 9) {
            return this.getBit2_7();
        }
        if (index == 10) {
            return this.getBit2_6();
        }
        if (index == 11) {
            return this.getBit2_5();
        }
        if (index == 12) {
            return this.getBit2_4();
        }
        if (index == 13) {
            return this.getBit2_3();
        }
        if (index == 14) {
            return this.getBit2_2();
        }
        if (index == 15) {
            return this.getBit2_1();
        }
        if (index == 16) {
            return this.getBit2_0();
        }
        // Any index outside 1 to 16, including 0, ends here as a RuntimeException wrapping the
        // message.
        throw new RuntimeException(new Exception("Value must be in the range 1-16."));
    }

    private boolean flag9;
    public void setFlag9(boolean value) {
        this.flag9 = value;
    }

    /**
     * Accepts 0 to 16, which is seventeen slots. That is one more than getFlag and setHeaderBit
     * accept, because index 0 has its own field. Only the cached fields change; the buffer is left
     * untouched.
     */
    public void setFlagCached(int index, boolean value) {
        if (index == 0) {
            this.setFlag0(value);
        } else
        if (index == 1) {
            this.setFlag1(value);
        } else
        if (index == 2) {
            this.setFlag2(value);
        } else
        if (index == 3) {
            this.setFlag3(value);
        } else
        if (index == 4) {
            this.setFlag4(value);
        } else
        if (index == 5) {
            this.setFlag5(value);
        } else
        if (index == 6) {
            this.setFlag6(value);
        } else
        if (index == 7) {
            this.setFlag7(value);
        } else
        if (index == 8) {
            this.setFlag8(value);
        } else
        if (index == 9) {
            this.setFlag9(value);
        } else
        if (index == 10) {
            this.setFlag10(value);
        } else
        if (index == 11) {
            this.setFlag11(value);
        } else
        if (index == 12) {
            this.setFlag12(value);
        } else
        if (index == 13) {
            this.setFlag13(value);
        } else
        if (index == 14) {
            this.setFlag14(value);
        } else
        if (index == 15) {
            this.setFlag15(value);
        } else
        if (index == 16) {
            this.setFlag16(value);
        } else {
            // Indexes below 0 or above 16 are rejected here. 0 is valid for this method, unlike
            // the buffer-backed accessors.
            throw new RuntimeException(new Exception("Value must be in the range 0-16."));
        }
    }

    /**
     * Unlike setHeaderBit, this goes through writeUInt16, so it writes sixteen bits of zero at
     * once rather than a single flag bit.
     */
    public void clearBit(int index) {
        this.getBuffer().writeUInt16(index, 0);
    }

    private boolean flag0;
    public void setFlag0(boolean value) {
        this.flag0 = value;
    }

    /**
     * The buffer is stored as given, not copied, so later flag writes show up in the caller's
     * bytes.
     */
    public HeaderFlags(DataBuffer buffer) {
        // Grow the buffer so it can hold the whole header.
        if (buffer.getLength() < HeaderFlags.getHeaderLength()) {
            buffer.ensureLength(HeaderFlags.getHeaderLength());
        }
        this.setBuffer(buffer);
    }

    /**
     * Matches the 1 to 16 range of getFlag and setHeaderBit, not the seventeen indexes
     * setFlagCached takes.
     */
    public int getFlagCount() {
        return 16;
    }

    /**
     * Reads the unsigned 16-bit value at offset 0, which is the two bytes in front of the flag
     * bytes 2 and 3.
     */
    public int getHeaderByte() {
        return this.getBuffer().readUInt16(0);
    }

    /**
     * This is the write side of getFlag and uses the same mapping. For example, setHeaderBit(9,
     * true) writes bit 7 of byte 2, and getFlag(9) reads that same bit back.
     */
    public void setHeaderBit(int index, boolean value) {
        if (index == 1) {
            this.setBit3_7(value);
        } else
        if (index == 2) {
            this.setBit3_6(value);
        } else
        if (index == 3) {
            this.setBit3_5(value);
        } else
        if (index == 4) {
            this.setBit3_4(value);
        } else
        if (index == 5) {
            this.setBit3_3(value);
        } else
        if (index == 6) {
            this.setBit3_2(value);
        } else
        if (index == 7) {
            this.setBit3_1(value);
        } else
        if (index == 8) {
            this.setBit3_0(value);
        } else
        if (index == 9) {
            this.setBit2_7(value);
        } else
        if (index == 10) {
            this.setBit2_6(value);
        } else
        if (index == 11) {
            this.setBit2_5(value);
        } else
        if (index == 12) {
            this.setBit2_4(value);
        } else
        if (index == 13) {
            this.setBit2_3(value);
        } else
        if (index == 14) {
            this.setBit2_2(value);
        } else
        if (index == 15) {
            this.setBit2_1(value);
        } else
        if (index == 16) {
            this.setBit2_0(value);
        } else {
            // Out-of-range indexes fail here before anything is written to the buffer.
            throw new RuntimeException(new Exception("Value must be in the range 1-16."));
        }
    }
}
