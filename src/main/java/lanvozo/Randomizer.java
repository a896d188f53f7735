package lanvozo;

import java.security.SecureRandom;

/**
 * The media stack's source of random bytes.
 */
public class Randomizer {

    private static final SecureRandom random = new SecureRandom();

    public static void nextBytes(byte[] buffer) {
        random.nextBytes(buffer);
    }
}
