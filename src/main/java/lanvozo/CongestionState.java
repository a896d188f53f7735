package lanvozo;

/**
 * The phase of SCTP congestion control (RFC 4960, 7.2): the window grows by segments while it is
 * at or below the slow start threshold, and by the bytes acknowledged above it.
 */
enum CongestionState {
    SlowStart,
    CongestionAvoidance
}
