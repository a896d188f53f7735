package fm.lanvozo;

/**
 * Package-private, so only code inside fm.lanvozo can implement or call it.
 */
interface NativeSystemInfo {
    String getVersion();
    boolean applyPolicy(long flags, String targetVersion, String override);
    long[] getHandles();
    int[] getCodes();
    String[] getNames();
    String[] getTags();
    String[] getAliases();
    String[] getPaths();
    int[] getIndices();
    long[] getTimes();
    String lookupName(String identifier);
    int indexOf(String name);
}
