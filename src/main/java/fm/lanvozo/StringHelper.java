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

    /**
     * The string without the given characters at either end; with no characters given, without
     * white space.
     */
    static String trim(String value, char[] trimChars)
    {
        if (trimChars == null || trimChars.length == 0)
        {
            return value.trim();
        }
        String end = trimEnd(value, trimChars);
        int start = 0;
        while (start < end.length() && new String(trimChars).indexOf(end.charAt(start)) >= 0)
        {
            start++;
        }
        return end.substring(start);
    }
}
