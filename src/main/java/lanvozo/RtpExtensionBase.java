package lanvozo;

/**
 * Base of the RTP extension headers; RtpExtensionHeader names it and calls no member of it.
 */
abstract class RtpExtensionBase {
}
