package sdp;

/**
 * Where an attribute may stand and how it is grouped.
 */
public enum AttributeCategory {
    Normal,
    Identical,
    IdenticalPerPT,
    Transport
}
