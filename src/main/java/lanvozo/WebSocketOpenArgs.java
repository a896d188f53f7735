package lanvozo;

/**
 * The signalling client's WebSocket opened, with the status code of its upgrade.
 */
class WebSocketOpenArgs {
    private Integer statusCode;

    public WebSocketOpenArgs(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
