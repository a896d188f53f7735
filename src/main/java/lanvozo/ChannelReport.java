package lanvozo;

import java.util.ArrayList;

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
        ArrayList<ChannelReport> reports = JsonUtil.parseList(json, ChannelReport::new);
        return reports == null ? null : reports.toArray(new ChannelReport[0]);
    }
}
