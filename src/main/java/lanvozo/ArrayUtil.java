/*
 * Static helpers for arrays and lists. Some give null-tolerant access to the first, last or single
 * element. Others convert lists to primitive or String arrays or copy long arrays. A splice
 * routine builds a new array from a prefix, replacement items and a suffix. The rest are small
 * helpers: fixed-point text of a value scaled by 100, a hyphen-free id string, a random 32-bit
 * value, a 16-bit wrapping difference and a tag comparison. splice and insertAt both go through
 * spliceInternal, and the caller supplies the array factory because a generic array cannot be
 * allocated directly.
 */
package lanvozo;

import java.util.ArrayList;

public class ArrayUtil
{
    /**
     * Returns null for null input, otherwise a new array of the same length holding each element,
     * so writes to the copy do not reach the source.
     */
    public static long[] copyLongs(long[] values)
    {
        if (values == null)
        {
            return null;
        }
        long[] copied = new long[ArrayUtil2.length(values)];
        for (int index = 0; index < ArrayUtil2.length(values); index++)
        {
            copied[index] = values[index];
        }
        return copied;
    }

    /**
     * Returns null when the list is null or empty, else the element at position 0. A list whose
     * first slot holds null also gives null, so callers cannot tell these cases apart.
     */
    public static <T> T getFirstItem(ArrayList<T> arr)
    {
        if (arr == null || ListUtil.size(arr) == 0)
        {
            return null;
        }
        return ListUtil.asList(arr).get(0);
    }

    /**
     * Null or zero-length arrays give null, otherwise the element at index 0.
     */
    public static <T> T getFirstElement(T[] arr)
    {
        if (arr == null || ArrayUtil2.length(arr) == 0)
        {
            return null;
        }
        return arr[0];
    }

    /**
     * Formats value multiplied by 100 with exactly precision fraction digits, padding with zeros
     * or cutting extra digits without rounding. A negative precision is treated as 0.
     */
    public static String formatFixed(double value, int precision)
    {
        if (precision < 0)
        {
            precision = 0;
        }
        // Scaling happens before formatting, so 1.2345 becomes 123.45 first. If DoubleFormatter
        // renders that as "123.45", precision 1 yields "123.4".
        String divided = DoubleFormatter.format(value * 100.0);
        String[] dividedParts = StringUtil.split(divided, new char[] { '.' });
        // When the formatted text has no decimal point, a point is added only if digits will
        // follow, then precision zeros are appended, so "5" with precision 2 becomes "5.00".
        if (ArrayUtil2.length(dividedParts) == 1)
        {
            if (precision > 0)
            {
                divided = StringUtil.concat(divided, ".");
            }
            for (int index = 0; index < precision; index++)
            {
                divided = StringUtil.concat(divided, "0");
            }
            return divided;
        }
        else
        {
            String integerPart = dividedParts[0];
            // Text such as ".5" splits into an empty integer part, which is shown as "0".
            if (StringUtil.length(integerPart) == 0)
            {
                integerPart = "0";
            }
            if (precision == 0)
            {
                return integerPart;
            }
            String fractionalPart = dividedParts[1];
            // Longer fractions are truncated, not rounded: "1.2399" at precision 2 gives "1.23".
            // Shorter ones are right-padded, so "1.2" gives "1.20".
            if (StringUtil.length(fractionalPart) > precision)
            {
                fractionalPart = StringUtil.substring(fractionalPart, 0, precision);
            }
            else if (StringUtil.length(fractionalPart) < precision)
            {
                int fractionalPartRequiredLength = precision - StringUtil.length(fractionalPart);
                for (int index = 0; index < fractionalPartRequiredLength; index++)
                {
                    fractionalPart = StringUtil.concat(fractionalPart, "0");
                }
            }
            return StringUtil.concat(integerPart, ".", fractionalPart);
        }
    }

    /**
     * Removes every hyphen from the string form of the value that Uuid.generate returns.
     */
    public static String generateIdString()
    {
        return Uuid.generate().toString().replace("-", "");
    }

    /**
     * Fills four random bytes and reads them through BitSerializer.readUInt32 as one 32-bit value
     * held in a long.
     */
    public static long nextRandomLong()
    {
        byte[] buffer = new byte[4];
        Randomizer.nextBytes(buffer);
        return BitSerializer.readUInt32(buffer, 0, false);
    }

    /**
     * Wraps the difference into the signed 16-bit range -32768..32767 by adding or subtracting
     * 65536 once. Example: 5 - 65534 = -65529, which is below -32768, so 7 is returned. 65535 - 0
     * = 65535, which is at least 32768, so -1 is returned.
     */
    public static int subtractU16(int a, int b)
    {
        int value = a - b;
        if (value < -32768)
        {
            return value + 65536;
        }
        return value >= 32768 ? value - 65536 : value;
    }

    /**
     * Null or empty arrays give null, otherwise the element at length - 1.
     */
    public static <T> T getLastElement(T[] arr)
    {
        if (arr == null || ArrayUtil2.length(arr) == 0)
        {
            return null;
        }
        return arr[ArrayUtil2.length(arr) - 1];
    }

    /**
     * True when both tags are absent, or both are present with the same value. A presence mismatch
     * short-circuits to false, so getValue is called only when both are present.
     */
    public static boolean equalTags(OptionalLong x, OptionalLong y)
    {
        return ObjectUtil.equalsNullSafe(x.isPresent(), y.isPresent()) && (!x.isPresent() || (x.getValue() == y.getValue()));
    }

    /**
     * Returns the element only for an array of length exactly 1. Null, empty and longer arrays all
     * give null.
     */
    public static <T> T getSingleElement(T[] arr)
    {
        if (arr != null && ArrayUtil2.length(arr) == 1)
        {
            return arr[0];
        }
        return null;
    }

    /**
     * Removes replaceCount items at index with nothing inserted, so [a,b,c,d] at 1 with count 2
     * gives [a,d].
     */
    public static <T> T[] splice(T[] existing, int index, int replaceCount, Transform<Integer, T[]> arrayGenerator)
    {
        return spliceInternal(existing, index, replaceCount, null, arrayGenerator);
    }

    /**
     * Fills a new array of length existing - replaceCount + replacement length and leaves existing
     * unmodified. The new array holds the items before index, then the replacement, then the items
     * after the replaced span. Example: [a,b,c,d] with index 1, count 2 and replacement [x] gives
     * [a,x,d].
     */
    public static <T> T[] spliceInternal(T[] existing, int index, int replaceCount, T[] replacement, Transform<Integer, T[]> arrayGenerator)
    {
        // A negative index counts from the end while it stays in range: on length 4, index -1
        // becomes 3. An index such as -5 stays negative and is rejected below.
        if (index < 0 && (ArrayUtil2.length(existing) + index) >= 0)
        {
            index += ArrayUtil2.length(existing);
        }
        // Any span not fully inside the array, such as index 3 with count 2 on length 4, throws a
        // RuntimeException wrapping an Exception that carries the message.
        if (index < 0 || replaceCount < 0 || (index + replaceCount) > ArrayUtil2.length(existing))
        {
            throw new RuntimeException(new Exception(
                StringUtil.format("Cannot splice {0} items at index {1} from an array of length {2}.",
                    IntegerStrings.toDecimalString(replaceCount), IntegerStrings.toDecimalString(index), IntegerStrings.toDecimalString(ArrayUtil2.length(existing)))));
        }

        int replacementLength;
        // A null replacement inserts nothing, which is how splice performs a pure removal.
        if (replacement == null)
        {
            replacementLength = 0;
        }
        else
        {
            replacementLength = ArrayUtil2.length(replacement);
        }

        // Allocate the result array.
        T[] newArray = arrayGenerator.invoke(ArrayUtil2.length(existing) - replaceCount + replacementLength);

        // existingIndex walks the source and newArrayIndex walks the result; they drift apart once
        // replacement items are written.
        int existingIndex = 0;
        int newArrayIndex = 0;

        // Copy the beginning of the source array.
        for (; existingIndex < index; existingIndex++)
        {
            newArray[newArrayIndex] = existing[existingIndex];
            newArrayIndex++;
        }
        // Insert the replacement items.
        for (int replacementIndex = 0; replacementIndex < replacementLength; replacementIndex++)
        {
            newArray[newArrayIndex] = replacement[replacementIndex];
            newArrayIndex++;
        }
        // Copy the ending of the source array.
        for (existingIndex += replaceCount; existingIndex < ArrayUtil2.length(existing); existingIndex++)
        {
            // The loop header moved existingIndex past the replaced span, so copying resumes at
            // index + replaceCount.
            newArray[newArrayIndex] = existing[existingIndex];
            newArrayIndex++;
        }

        return newArray;
    }

    /**
     * Inserts every item of insert before position index and removes nothing. An index equal to
     * the length appends.
     */
    public static <T> T[] insertAt(T[] existing, int index, T[] insert, Transform<Integer, T[]> arrayGenerator)
    {
        return spliceInternal(existing, index, 0, insert, arrayGenerator);
    }

    /**
     * Copies the list in order into a new int array of the same size. Each Integer is unboxed, so
     * a null element throws NullPointerException.
     */
    public static int[] toIntArray(ArrayList<Integer> arr)
    {
        int[] output = new int[ListUtil.size(arr)];
        for (int index = 0; index < ArrayUtil2.length(output); index++)
        {
            output[index] = ListUtil.asList(arr).get(index);
        }
        return output;
    }

    /**
     * Works like toIntArray, but reads each Long through longValue.
     */
    public static long[] toLongArray(ArrayList<Long> arr)
    {
        long[] output = new long[ListUtil.size(arr)];
        for (int index = 0; index < ArrayUtil2.length(output); index++)
        {
            output[index] = ListUtil.asList(arr).get(index).longValue();
        }
        return output;
    }

    /**
     * Copies the list in order into a new String array; null elements stay null.
     */
    public static String[] toStringArray(ArrayList<String> arr)
    {
        String[] output = new String[ListUtil.size(arr)];
        for (int index = 0; index < ArrayUtil2.length(output); index++)
        {
            output[index] = ListUtil.asList(arr).get(index);
        }
        return output;
    }
}
