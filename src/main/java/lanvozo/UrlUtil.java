package lanvozo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers of the signalling client.
 */
class UrlUtil {
    /**
     * Appends one query parameter, both parts encoded, after a "?" or, when the URL has a query
     * already, an "&".
     */
    public static String addQueryParam(String url, String name, String value) {
        try {
            String parameter = StringUtil.concat(URLEncoder.encode(name, "UTF-8"), "=", URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            return StringUtil.concat(url, url.indexOf('?') >= 0 ? "&" : "?", parameter);
        }
        catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
}
