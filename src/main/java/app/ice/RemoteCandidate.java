package app.ice;

import lanvozo.G8_2;
import lanvozo.V5_2;
import lanvozo.Vd_2;
import lanvozo.Xd_2;

public class RemoteCandidate {
    private String address;
    private int componentId;
    private int port;

    public int getComponentId() {
        return this.componentId;
    }

    public String getAddress() {
        return this.address;
    }

    public int getPort() {
        return this.port;
    }

    private void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    private void setAddress(String value) {
        this.address = value;
    }

    private void setPort(int value) {
        this.port = value;
    }

    public RemoteCandidate(int componentId, String connectionAddress, int port) {
        if (connectionAddress == null) {
            throw new RuntimeException(new Exception("connectionAddress cannot be null."));
        }
        setComponentId(componentId);
        setAddress(connectionAddress);
        setPort(port);
    }

    public static RemoteCandidate parse(String value) {
        String[] parts = Xd_2.y(value, new char[0]);
        int componentId = G8_2.e(parts[0]);
        String connectionAddress = parts[1];
        int port = G8_2.e(parts[2]);
        return new RemoteCandidate(componentId, connectionAddress, port);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Vd_2.b(stringBuilder, V5_2.a(getComponentId()));
        Vd_2.b(stringBuilder, " ");
        Vd_2.b(stringBuilder, getAddress());
        Vd_2.b(stringBuilder, " ");
        Vd_2.b(stringBuilder, V5_2.a(getPort()));
        return stringBuilder.toString();
    }
}
