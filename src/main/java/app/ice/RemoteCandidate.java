/*
 * Value type for one remote candidate: component id, connection address and port. parse reads the
 * first three fields of a text value and the constructor rejects a null address, while toString
 * writes the same three fields in decimal separated by single spaces, the form
 * IceRemoteCandidatesAttribute joins and splits.
 */
package app.ice;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;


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
        // The address is the only checked input; component id and port are stored without any
        // range check.
        if (connectionAddress == null) {
            throw new RuntimeException(new Exception("connectionAddress cannot be null."));
        }
        setComponentId(componentId);
        setAddress(connectionAddress);
        setPort(port);
    }

    public static RemoteCandidate parse(String value) {
        String[] parts = StringUtil.split(value, new char[0]);
        int componentId = Integer.parseInt(parts[0]);
        String connectionAddress = parts[1];
        int port = Integer.parseInt(parts[2]);
        return new RemoteCandidate(componentId, connectionAddress, port);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilders.appendString(stringBuilder, IntegerStrings.toDecimalString(getComponentId()));
        StringBuilders.appendString(stringBuilder, " ");
        StringBuilders.appendString(stringBuilder, getAddress());
        StringBuilders.appendString(stringBuilder, " ");
        StringBuilders.appendString(stringBuilder, IntegerStrings.toDecimalString(getPort()));
        return stringBuilder.toString();
    }
}
