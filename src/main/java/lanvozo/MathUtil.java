/*
 * Delegates each helper to java.lang.Math; several pairs (min and minInt, max and maxLong, ceil
 * and ceiling) give the same results under different names.
 */
package lanvozo;

/**
 * Math helpers under the names that the SDK calls them by.
 */
public class MathUtil {

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }

    /**
     * The value, raised to the lower bound where it is below it.
     */
    public static int clamp(int lowerBound, int value) {
        // Bounds only from below: clamp(0, -5) gives 0 and clamp(0, 7) gives 7, and there is no
        // upper bound.
        return Math.max(lowerBound, value);
    }

    public static int abs(int value) {
        // Math.abs of Integer.MIN_VALUE overflows and returns Integer.MIN_VALUE itself.
        return Math.abs(value);
    }

    public static long abs(long value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static double ceil(double value) {
        // Rounds toward positive infinity: -1.5 gives -1.0 and 1.2 gives 2.0; ceiling makes the
        // same call.
        return Math.ceil(value);
    }

    public static double ceiling(double value) {
        return Math.ceil(value);
    }

    public static double floor(double value) {
        return Math.floor(value);
    }

    /**
     * Rounds to the nearest whole number, halves to the even neighbour.
     */
    public static double round(double value) {
        // Math.rint sends 2.5 to 2.0, 3.5 to 4.0 and -0.5 to -0.0, unlike Math.round, which rounds
        // halves up.
        return Math.rint(value);
    }

    public static double pow(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double thresholdOf(double value) {
        return value;
    }
}
