/*
 * Wraps String operations for the package: placeholder formatting, null-skipping concatenation,
 * splitting and case-aware comparison.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * String helpers; format replaces {0}, {1}, ... with the arguments.
 */
public class StringUtil {

    public static final String EMPTY = "";

    /**
     * Worked example: format("{0}-{2}!", "a") gives "a-{2}!", because index 2 has no argument and
     * that placeholder is kept as written.
     */
    public static String format(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int close = c == '{' ? format.indexOf('}', i) : -1;
            // Only a brace pair that encloses one or more digits counts as a placeholder. "{}" or
            // "{x}" fails this test and is copied one character at a time.
            if (close > i + 1 && format.substring(i + 1, close).chars().allMatch(Character::isDigit)) {
                // A digit run too long for an int makes parseInt throw NumberFormatException.
                int n = Integer.parseInt(format.substring(i + 1, close));
                // String.valueOf writes a null argument as "null".
                sb.append(n < args.length ? String.valueOf(args[n]) : format.substring(i, close + 1));
                i = close + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    public static String concat(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            // Null values are skipped instead of being written as "null", unlike in format.
            if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static int length(String value) {
        return value.length();
    }

    public static String substring(String value, int index, int length) {
        // The third argument is a length, not an end index: substring("abcdef", 2, 3) gives "cde".
        return value.substring(index, index + length);
    }

    /**
     * Splits at any of the separators; with none, at whitespace.
     */
    public static String[] split(String value, char[] separators) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean separator = separators.length == 0 ? Character.isWhitespace(c) : new String(separators).indexOf(c) >= 0;
            if (separator) {
                // Adjacent separators give empty parts: "a,,b" split on ',' gives "a", "" and "b".
                parts.add(value.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so an empty value gives one empty
        // part.
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static int indexOf(String value, String part) {
        return value.indexOf(part);
    }

    public static String toUpper(String value) {
        return value.toUpperCase(java.util.Locale.ROOT);
    }

    public static boolean endsWith(String value, String suffix, StringComparison comparison) {
        if (comparison == StringComparison.Ordinal) {
            return value.endsWith(suffix);
        }
        // Both non-ordinal modes compare lower-cased copies under the root locale.
        return value.toLowerCase(java.util.Locale.ROOT).endsWith(suffix.toLowerCase(java.util.Locale.ROOT));
    }

    public static boolean equals(String a, String b, StringComparison comparison) {
        if (a == null || b == null) {
            // Two nulls are equal, and a single null equals nothing.
            return a == b;
        }
        return comparison == StringComparison.Ordinal ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    public static String join(String separator, String[] values) {
        return String.join(separator, values);
    }
}
