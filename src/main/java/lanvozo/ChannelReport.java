package lanvozo;

/**
 * A channel report in a signalling message (see JsonObjectValue).
 */
class ChannelReport extends JsonObjectValue {
    public ChannelReport(String json) {
        super(json);
    }

    public static String encodeArray(ChannelReport[] reports) {
        return joinArray(reports);
    }

    public static ChannelReport[] parseArray(String json) {
        return splitArray(json, ChannelReport::new, new ChannelReport[0]);
    }
}
