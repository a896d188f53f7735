/*
 * Holds a name and value, each passed through AddressUtil.normalize, together with a timestamp and
 * an AddressOrigin owner. toString() gives only the name.
 */
package lanvozo;

class NamedOwnedValue {
    private String name;
    private String value;
    private long timestamp;
    private AddressOrigin owner;

    public NamedOwnedValue(String name, String value, long timestamp, AddressOrigin owner) {
        // Normalisation happens only here; later calls to setName or setValue store their argument
        // as given.
        this.setName(AddressUtil.normalize(name));
        this.setValue(AddressUtil.normalize(value));
        this.setTimestamp(timestamp);
        this.setOwner(owner);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOwner(AddressOrigin value) {
        this.owner = value;
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
