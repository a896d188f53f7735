/*
 * Packs sixteen numbered flags into single bits of a shared BitBuffer and exposes the two-byte
 * status word beside them. Public indices 1 to 16 pass through the switch statements in getFlag,
 * setFlag and setGroupFlag to private per-bit accessors. The mapping therefore lives in those
 * three switches, and all of them must change together. The buffer reference is the only state
 * that the flags and the status share. The option fields are plain booleans kept apart from the
 * buffer.
 */
package fm.lanvozo;

/**
 * Sixteen one-bit flags kept in a four-byte BitBuffer. The flag getter and setters address
 * bytes 2 and 3, while the status word is the unsigned short at offset 0.
 */
public class StatusFlags
{
    private BitBuffer buffer;

	private void setBuffer(fm.lanvozo.BitBuffer value)
    {
        buffer = value;
    }

    public fm.lanvozo.BitBuffer getBuffer()
    {
        return buffer;
    }

    public StatusFlags()
    {
        // Uses a newly allocated buffer of getBufferSize bytes, so the instance owns its storage.
        this(fm.lanvozo.BitBuffer.allocate(getBufferSize()));
    }

    public StatusFlags(fm.lanvozo.BitBuffer buffer)
    {
        if (buffer.getLength() < getBufferSize())
        { buffer.truncate(getBufferSize()); }

        // Stores the caller's BitBuffer object itself. Writes through this class appear in that
        // buffer, and later changes to it show up in getFlag and getStatus.
        setBuffer(buffer);
    }

    /**
     * This method is static so that the no-argument constructor can call it inside its this(...)
     * call, where instance methods cannot yet be used.
     */
    public static int getBufferSize()
    {
        return 4;
    }

    /**
     * Counts only the buffer-backed indices 1 to 16. Index 0, which setFlag accepts, is not among
     * them.
     */
    public int getFlagCount()
    {
        return 16;
    }

    /**
     * Index 1 maps to byte 3 bit 7 and the mapping counts down from there: index 8 is byte 3 bit
     * 0, index 9 is byte 2 bit 7 and index 16 is byte 2 bit 0. For example, getFlag(10) reads byte
     * 2 bit 6. Index 0, 17 or a negative index throws a RuntimeException that wraps an Exception.
     */
    public boolean getFlag(int index)
    {
        switch (index)
        {
            case 16: return getFlagGroup2Bit0();
            case 15: return getFlagGroup2Bit1();
            case 14: return getFlagGroup2Bit2();
            case 13: return getFlagGroup2Bit3();
            case 12: return getFlagGroup2Bit4();
            case 11: return getFlagGroup2Bit5();
            case 10: return getFlagGroup2Bit6();
            case 9: return getFlagGroup2Bit7();
            case 8: return getFlagGroup3Bit0();
            case 7: return getFlagGroup3Bit1();
            case 6: return getFlagGroup3Bit2();
            case 5: return getFlagGroup3Bit3();
            case 4: return getFlagGroup3Bit4();
            case 3: return getFlagGroup3Bit5();
            case 2: return getFlagGroup3Bit6();
            case 1: return getFlagGroup3Bit7();
            default: throw new RuntimeException(new Exception("Value must be in the range 1-16."));
        }
    }

    /**
     * Writes indices 1 to 16 into the buffer with the same mapping as getFlag, so a value set here
     * reads back through getFlag at the same index. Index 0, which no bit backs, goes to option0.
     * Any other index throws.
     */
    public void setFlag(int index, boolean value)
    {
        switch (index)
        {
            // Index 0 only records the value in the option0 field. No buffer bit changes, and
            // getFlag(0) still throws.
            case 0: setOption0(value); break;
            case 1: setFlagGroup3Bit7(value); break;
            case 2: setFlagGroup3Bit6(value); break;
            case 3: setFlagGroup3Bit5(value); break;
            case 4: setFlagGroup3Bit4(value); break;
            case 5: setFlagGroup3Bit3(value); break;
            case 6: setFlagGroup3Bit2(value); break;
            case 7: setFlagGroup3Bit1(value); break;
            case 8: setFlagGroup3Bit0(value); break;
            case 9: setFlagGroup2Bit7(value); break;
            case 10: setFlagGroup2Bit6(value); break;
            case 11: setFlagGroup2Bit5(value); break;
            case 12: setFlagGroup2Bit4(value); break;
            case 13: setFlagGroup2Bit3(value); break;
            case 14: setFlagGroup2Bit2(value); break;
            case 15: setFlagGroup2Bit1(value); break;
            case 16: setFlagGroup2Bit0(value); break;
            default: throw new RuntimeException(new Exception("Value must be in the range 0-16."));
        }
    }

    /**
     * Reads bytes 0 and 1 as an unsigned 16-bit value from 0 to 65535. The flag setters write only
     * bytes 2 and 3, so they never change this result.
     */
    public int getStatus()
    {
        return getBuffer().readShortUnsigned(0);
    }

    /**
     * Only bytes 0 and 1 are written, so the flag bits in bytes 2 and 3 keep their values. For
     * example, resetFlags(0) leaves getFlag(1) as it was.
     */
    public void resetFlags(int status)
    {
        getBuffer().tryWriteShortUnsigned(status, 0);
    }

    /**
     * These are the byte 3 accessors, where bit 7 down to bit 0 serve public indices 1 to 8. Each
     * one reads through readBool and writes through tryWriteBool at a fixed byte and bit position.
     */
    private boolean getFlagGroup3Bit7()
    {
        return getBuffer().readBool(3, 7);
    }

    private void setFlagGroup3Bit7(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 7);
    }

    private boolean getFlagGroup3Bit6()
    {
        return getBuffer().readBool(3, 6);
    }

    private void setFlagGroup3Bit6(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 6);
    }

    private boolean getFlagGroup3Bit5()
    {
        return getBuffer().readBool(3, 5);
    }

    private void setFlagGroup3Bit5(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 5);
    }

    private boolean getFlagGroup3Bit4()
    {
        return getBuffer().readBool(3, 4);
    }

    private void setFlagGroup3Bit4(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 4);
    }

    private boolean getFlagGroup3Bit3()
    {
        return getBuffer().readBool(3, 3);
    }

    private void setFlagGroup3Bit3(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 3);
    }

    private boolean getFlagGroup3Bit2()
    {
        return getBuffer().readBool(3, 2);
    }

    private void setFlagGroup3Bit2(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 2);
    }

    private boolean getFlagGroup3Bit1()
    {
        return getBuffer().readBool(3, 1);
    }

    private void setFlagGroup3Bit1(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 1);
    }

    private boolean getFlagGroup3Bit0()
    {
        return getBuffer().readBool(3, 0);
    }

    private void setFlagGroup3Bit0(boolean value)
    {
        getBuffer().tryWriteBool(value, 3, 0);
    }

    /**
     * These are the byte 2 accessors, where bit 7 down to bit 0 serve indices 9 to 16. So index 9
     * is getFlagGroup2Bit7 and index 16 is getFlagGroup2Bit0.
     */
    private boolean getFlagGroup2Bit7()
    {
        return getBuffer().readBool(2, 7);
    }

    private void setFlagGroup2Bit7(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 7);
    }

    private boolean getFlagGroup2Bit6()
    {
        return getBuffer().readBool(2, 6);
    }

    private void setFlagGroup2Bit6(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 6);
    }

    private boolean getFlagGroup2Bit5()
    {
        return getBuffer().readBool(2, 5);
    }

    private void setFlagGroup2Bit5(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 5);
    }

    private boolean getFlagGroup2Bit4()
    {
        return getBuffer().readBool(2, 4);
    }

    private void setFlagGroup2Bit4(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 4);
    }

    private boolean getFlagGroup2Bit3()
    {
        return getBuffer().readBool(2, 3);
    }

    private void setFlagGroup2Bit3(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 3);
    }

    private boolean getFlagGroup2Bit2()
    {
        return getBuffer().readBool(2, 2);
    }

    private void setFlagGroup2Bit2(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 2);
    }

    private boolean getFlagGroup2Bit1()
    {
        return getBuffer().readBool(2, 1);
    }

    private void setFlagGroup2Bit1(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 1);
    }

    private boolean getFlagGroup2Bit0()
    {
        return getBuffer().readBool(2, 0);
    }

    private void setFlagGroup2Bit0(boolean value)
    {
        getBuffer().tryWriteBool(value, 2, 0);
    }

    /**
     * Uses the same index-to-bit mapping as getFlag and setFlag for 1 to 16, but has no case for
     * 0. So setGroupFlag(0, true) throws where setFlag(0, true) sets option0, and setGroupFlag(16,
     * v) writes byte 2 bit 0.
     */
    public void setGroupFlag(int index, boolean value)
    {
        switch (index)
        {
            case 16: setFlagGroup2Bit0(value); break;
            case 15: setFlagGroup2Bit1(value); break;
            case 14: setFlagGroup2Bit2(value); break;
            case 13: setFlagGroup2Bit3(value); break;
            case 12: setFlagGroup2Bit4(value); break;
            case 11: setFlagGroup2Bit5(value); break;
            case 10: setFlagGroup2Bit6(value); break;
            case 9: setFlagGroup2Bit7(value); break;
            case 8: setFlagGroup3Bit0(value); break;
            case 7: setFlagGroup3Bit1(value); break;
            case 6: setFlagGroup3Bit2(value); break;
            case 5: setFlagGroup3Bit3(value); break;
            case 4: setFlagGroup3Bit4(value); break;
            case 3: setFlagGroup3Bit5(value); break;
            case 2: setFlagGroup3Bit6(value); break;
            case 1: setFlagGroup3Bit7(value); break;
            default: throw new RuntimeException(new Exception("Value must be in the range 1-16."));
        }
    }

    /**
     * Seventeen fields, set through setOption0 to setOption16; setFlag uses option0 for index 0.
     */
    private boolean option0;
    private boolean option1;
    private boolean option2;
    private boolean option3;
    private boolean option4;
    private boolean option5;
    private boolean option6;
    private boolean option7;
    private boolean option8;
    private boolean option9;
    private boolean option10;
    private boolean option11;
    private boolean option12;
    private boolean option13;
    private boolean option14;
    private boolean option15;
    private boolean option16;

    /**
     * These setters only assign fields and none of them touches the buffer, so getFlag, getStatus
     * and the buffer contents are unaffected.
     */
    public void setOption0(boolean value)
    {
        this.option0 = value;
    }

    public void setOption1(boolean value)
    {
        this.option1 = value;
    }

    public void setOption2(boolean value)
    {
        this.option2 = value;
    }

    public void setOption3(boolean value)
    {
        this.option3 = value;
    }

    public void setOption4(boolean value)
    {
        this.option4 = value;
    }

    public void setOption5(boolean value)
    {
        this.option5 = value;
    }

    public void setOption6(boolean value)
    {
        this.option6 = value;
    }

    public void setOption7(boolean value)
    {
        this.option7 = value;
    }

    public void setOption8(boolean value)
    {
        this.option8 = value;
    }

    public void setOption9(boolean value)
    {
        this.option9 = value;
    }

    public void setOption10(boolean value)
    {
        this.option10 = value;
    }

    public void setOption11(boolean value)
    {
        this.option11 = value;
    }

    public void setOption12(boolean value)
    {
        this.option12 = value;
    }

    public void setOption13(boolean value)
    {
        this.option13 = value;
    }

    public void setOption14(boolean value)
    {
        this.option14 = value;
    }

    public void setOption15(boolean value)
    {
        this.option15 = value;
    }

    public void setOption16(boolean value)
    {
        this.option16 = value;
    }
}
