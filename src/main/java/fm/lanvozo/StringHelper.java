package fm.lanvozo;

/**
 * String helpers of the SDK.
 */
class StringHelper
{
    /**
     * The string without the given characters at its end.
     */
    static String trimEnd(String value, char[] trimChars)
    {
        int end = value.length();
        while (end > 0 && new String(trimChars).indexOf(value.charAt(end - 1)) >= 0)
        {
            end--;
        }
        return value.substring(0, end);
    }
}
