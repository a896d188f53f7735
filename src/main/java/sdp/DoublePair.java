/*
 * Holds two doubles and converts them to and from text. The text is "t=" followed by the two
 * numbers separated by a space, and zero is written as a literal "0".
 */
package sdp;

import lanvozo.DoubleFormatter;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


/**
 * Contains a pair of double values.
 */
public class DoublePair {
    public DoublePair() {
        this.setFirst(0);
        this.setSecond(0);
    }

    public static DoublePair parse(String value) {
        // Skips the first two characters, the "t=" prefix that toString writes, before splitting
        // the rest.
        String remainder = value.substring(2);
        String[] parts = StringUtil.split(remainder, new char[]{});
        double x = 0;
        double y = 0;
        // A part equal to "0" leaves that number at its default of zero without parsing.
        if (!ObjectUtil.areEqual(parts[0], "0"))
            x = Double.parseDouble(parts[0]);
        if (!ObjectUtil.areEqual(parts[1], "0"))
            y = Double.parseDouble(parts[1]);
        DoublePair dp = new DoublePair();
        dp.setFirst(x);
        dp.setSecond(y);
        return dp;
    }

    public void setFirst(double value) {
        this.first = value;
    }

    public void setSecond(double value) {
        this.second = value;
    }

    @Override
    public String toString() {
        StringBuilder attributeBuilder = new StringBuilder();
        StringBuilders.appendString(attributeBuilder, "t=");
        // Zero is written as "0" instead of going through DoubleFormatter, so first 0 and second
        // 3600 give "t=0 " followed by the formatted 3600.
        if (this.getFirst() != 0)
            StringBuilders.appendString(attributeBuilder, DoubleFormatter.format(this.getFirst()));
        else
            StringBuilders.appendString(attributeBuilder, "0");
        StringBuilders.appendString(attributeBuilder, " ");
        if (this.getSecond() != 0)
            StringBuilders.appendString(attributeBuilder, DoubleFormatter.format(this.getSecond()));
        else
            StringBuilders.appendString(attributeBuilder, "0");
        return attributeBuilder.toString();
    }

    private double first;

    public double getFirst() {
        return this.first;
    }

    private double second;

    public double getSecond() {
        return this.second;
    }
}
