package fm.lanvozo;

/**
 * How FileHandle opens its file.
 */
public enum FileMode
{
    Read,
    Write
}
