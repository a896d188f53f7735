package fm.lanvozo;

/**
 * The type of an ICE candidate (RFC 8445 5.1.1), by its name on an SDP candidate line (RFC 8839 5.1).
 */
enum IceCandidateType
{
    Host,
    ServerReflexive,
    PeerReflexive,
    Relayed;

    static IceCandidateType fromSdpName(String name)
    {
        if ("host".equals(name))
        {
            return Host;
        }
        if ("srflx".equals(name))
        {
            return ServerReflexive;
        }
        if ("prflx".equals(name))
        {
            return PeerReflexive;
        }
        if ("relay".equals(name))
        {
            return Relayed;
        }
        throw new RuntimeException(new Exception("Unknown ICE candidate type '" + name + "'."));
    }
}
