package lanvozo;

/**
 * A signalling client's priority: High caches its stream URLs, Low waits out the poll delay on a
 * timer, Normal does neither.
 */
enum LanguageType {
    Low,
    Normal,
    High
}
