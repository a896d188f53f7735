package media.sdp;

/**
 * Where an attribute may stand and how it is grouped.
 */
public enum AttributeScope {
    Normal,
    Identical,
    IdenticalPerPT,
    Transport,
    Caution,
    Special
}
