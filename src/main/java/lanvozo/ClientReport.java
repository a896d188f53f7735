package lanvozo;

import java.util.ArrayList;

/**
 * A client report in a signalling message (see JsonObjectValue).
 */
class ClientReport extends JsonObjectValue {
    public ClientReport(String json) {
        super(json);
    }

    public static String encodeArray(ClientReport[] reports) {
        return joinArray(reports);
    }

    public static ClientReport[] parseArray(String json) {
        ArrayList<ClientReport> reports = JsonUtil.parseList(json, ClientReport::new);
        return reports == null ? null : reports.toArray(new ClientReport[0]);
    }
}
