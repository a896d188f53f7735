package sdp;

import fm.lanvozo.ai_2;
import fm.lanvozo.ee_2;
import fm.lanvozo.ls_2;
import fm.lanvozo.ns_2;

public class HostPort {
    public HostPort(String address, long port) {
        this.setHost(address);
        this.setPort(port);
    }

    public static HostPort parse(String value) {
        String[] parts = ns_2.y(value.substring(2), new char[]{});
        String host = parts[0];
        long port = ai_2.f(parts[1]);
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
        ls_2.b(builder, "");
        ls_2.b(builder, this.getHost());
        ls_2.b(builder, ":");
        ls_2.b(builder, ee_2.a(this.getPort()));
        return builder.toString();
    }
}
