/*
 * Thin wrapper over one java.util.Random that supplies plain, bounded and ranged ints, doubles and
 * byte fills.
 */
package lanvozo;

import java.util.Random;

public class RandomSource {
    private Random random = new Random();

    public int nextInt() {
        return random.nextInt();
    }

    public int nextIntBelow(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Result lies in [from, to): from 5, to 10 draws below 5, giving 5 to 9.
     */
    public int nextIntInRange(int from, int to) {
        return from + nextIntBelow(to - from);
    }

    public void nextBytes(byte[] result) {
        int resultLength = result.length;
        byte[] bytes = new byte[resultLength];
        random.nextBytes(bytes);

        for (int i = 0; i < resultLength; i++)
            result[i] = bytes[i];
    }

    public double nextDouble() {
        return random.nextDouble();
    }
}
