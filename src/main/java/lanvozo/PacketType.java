package lanvozo;

/**
 * The RTP header extensions the SDK knows, each named by its extmap URI in RtpHeaderExtension.
 */
enum PacketType
{
    AbsSendTime,
    SdesMid,
    SdesRtpStreamId,
    SdesRepairedRtpStreamId,
    TransportWideCC,
    Unknown
}
