package lanvozo;

/**
 * Parses decimal integers without throwing.
 */
public class IntParser2 {
    /**
     * Puts the value into the holder; false, and 0 in the holder, for text that is no decimal int.
     */
    public static boolean tryParse(String text, IntHolder value) {
        try {
            value.setValue(Integer.parseInt(text.trim()));
            return true;
        } catch (RuntimeException e) {
            value.setValue(0);
            return false;
        }
    }

    /**
     * Parses a decimal int; throws NumberFormatException for other text.
     */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
