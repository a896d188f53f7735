package lanvozo;

/**
 * A pair of sizes, such as a video's width and height, written "WIDTHxHEIGHT".
 */
public class PreferredSize {
    private final int first;
    private final int second;

    public PreferredSize(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    /**
     * Reads "WIDTHxHEIGHT"; null for text of another form.
     */
    public static PreferredSize parse(String value) {
        String[] pair = StringUtil.split(value, new char[] { 'x' });
        if (ArrayUtil2.length(pair) != 2) {
            return null;
        }
        try {
            return new PreferredSize(IntParser2.parseInt(pair[0]), IntParser2.parseInt(pair[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return StringUtil.concat(IntegerStrings.toDecimalString(first), "x", IntegerStrings.toDecimalString(second));
    }
}
