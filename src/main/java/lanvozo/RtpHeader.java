package lanvozo;

/**
 * The two forms of RTP header extension elements (RFC 8285): one-byte headers (4-bit id and
 * length, profile 0xBEDE) and two-byte headers (8-bit id and length, profile 0x100 with 4 app bits).
 */
enum RtpHeader
{
    OneByte,
    TwoByte
}
