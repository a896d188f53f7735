package sdp;

import fm.lanvozo.ai_2;
import fm.lanvozo.k8_2;
import fm.lanvozo.ls_2;
import fm.lanvozo.ns_2;
import fm.lanvozo.t5_2;

/**
 * Contains a pair of double values.
 */
public class DoublePair {
    public DoublePair() {
        this.setFirst(0);
        this.setSecond(0);
    }

    public static DoublePair parse(String value) {
        String remainder = value.substring(2);
        String[] parts = ns_2.y(remainder, new char[]{});
        double x = 0;
        double y = 0;
        if (!k8_2.b(parts[0], "0"))
            x = ai_2.d(parts[0]);
        if (!k8_2.b(parts[1], "0"))
            y = ai_2.d(parts[1]);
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
        ls_2.b(attributeBuilder, "");
        if (this.getFirst() != 0)
            ls_2.b(attributeBuilder, t5_2.a(this.getFirst()));
        else
            ls_2.b(attributeBuilder, "0");
        ls_2.b(attributeBuilder, " ");
        if (this.getSecond() != 0)
            ls_2.b(attributeBuilder, t5_2.a(this.getSecond()));
        else
            ls_2.b(attributeBuilder, "0");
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
