package lanvozo;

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
        return splitArray(json, ClientReport::new, new ClientReport[0]);
    }
}
