/*
 * Holds a host name and a numeric port. It prints them as "b=", the host, a colon and the port,
 * and parses that same shape back.
 */
package sdp;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;


public class HostPort {
    public HostPort(String address, long port) {
        this.setHost(address);
        this.setPort(port);
    }

    public static HostPort parse(String value) {
        // The two-character "b=" prefix is dropped and the rest is split on ':', so
        // "b=myhost:5000" gives host myhost and port 5000.
        String[] parts = StringUtil.split(value.substring(2), new char[]{':'});
        String host = parts[0];
        // A missing or non-numeric port makes this throw, either through the parts index or
        // through Long.parseLong.
        long port = Long.parseLong(parts[1]);
        return new HostPort(host, port);
    }

    private void setHost(String value) {
        this.host = value;
    }

    private void setPort(long value) {
        this.port = value;
    }

    private String host;

    public String getHost() {
        return this.host;
    }

    private long port;

    public long getPort() {
        return this.port;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilders.appendString(builder, "b=");
        StringBuilders.appendString(builder, this.getHost());
        StringBuilders.appendString(builder, ":");
        StringBuilders.appendString(builder, String.valueOf(this.getPort()));
        return builder.toString();
    }
}
