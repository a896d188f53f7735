package lanvozo;

/**
 * The language the SDK runs in.
 */
enum ScriptLanguage {
    Java,
    TypeScript
}
