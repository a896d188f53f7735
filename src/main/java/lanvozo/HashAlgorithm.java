/*
 * Lists the supported hash algorithms, each tied to a fixed integer from 1 to 3, with a static map
 * for looking up an algorithm by its number.
 */
package lanvozo;

/**
 * Represents a hashing algorithm.
*/
public enum HashAlgorithm
{
    /**
     * The MD5 hash.
     *
     */
    Md5(1),

    /**
     * The SHA1 hash.
     *
     */
    Sha1(2),

    /**
     * The SHA256 hash.
     *
     */
    Sha256(3);

    private final int value;
    HashAlgorithm(int value)
    {
        this.value = value;
    }

    private static final java.util.Map<Integer, HashAlgorithm> lookup = new java.util.HashMap<Integer, HashAlgorithm>();

    static
    {
        for (HashAlgorithm env : java.util.EnumSet.allOf(HashAlgorithm.class))
        {
            lookup.put(env.getAssignedValue(), env);
        }
    }

    /**
     * Returns null for any number outside 1 to 3. For example, 2 yields Sha1.
     */
    public static HashAlgorithm getByAssignedValue(final int assignedValue)
    {
        return lookup.get(assignedValue);
    }

    public int getAssignedValue()
    {
        return value;
    }

}
