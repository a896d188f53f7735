/*
 * Lists crypto providers, each with an integer code, and gives a reverse lookup from code to
 * constant.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Specifies a cryptographic provider.
 */

public enum CryptoProvider {
    /**
     * Crypto implemented using Bouncy Castle.
     */
    BouncyCastle(3);

    private final int value;
    private CryptoProvider(int value) {
        this.value = value;
    }

    /**
     * The static block fills this once from every constant. getByAssignedValue returns null for a
     * code that no constant has, such as any value other than 3.
     */
    private static final Map<Integer, CryptoProvider> lookup = new HashMap<Integer, CryptoProvider>();
    static {
        for(CryptoProvider s : EnumSet.allOf(CryptoProvider.class))
            lookup.put(s.getAssignedValue(), s);
    }

    public static CryptoProvider getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    public int getAssignedValue() {
        return this.value;
    }
}
