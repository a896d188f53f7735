package lanvozo;

import java.util.HashMap;

/**
 * The answer to an HttpTransportRequest: status code, headers, the body as bytes and, when it is text,
 * as a string, or the exception that ended the request.
 */
public class HttpTransportResponse {
    private HttpTransportRequest request;

    private int statusCode;

    private HashMap<String, String> headers = new HashMap<>();

    private byte[] body;

    private String bodyString;

    private Exception exception;

    public HttpTransportResponse(HttpTransportRequest request) {
        this.request = request;
    }

    public HttpTransportRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] value) {
        body = value;
    }

    public String getBodyString() {
        return bodyString;
    }

    public void setBodyString(String value) {
        bodyString = value;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception value) {
        exception = value;
    }

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
