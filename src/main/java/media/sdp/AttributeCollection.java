package media.sdp;

import lanvozo.ValueHolder;

import java.util.ArrayList;

/**
 * The attributes of a session or media description, in the order they were added.
 */
class AttributeCollection {
    private ArrayList<SdpAttribute> attributes = new ArrayList<SdpAttribute>();

    public void add(SdpAttribute attribute) {
        attributes.add(attribute);
    }

    public boolean remove(SdpAttribute attribute) {
        return attributes.remove(attribute);
    }

    /**
     * Removes every attribute of the kind; false when there was none.
     */
    public boolean removeByType(AttributeKind kind) {
        return attributes.removeIf(attribute -> attribute.getKind() == kind);
    }

    /**
     * Puts the attribute in the place of the first one of its kind, dropping the others of that
     * kind; without one, it is added at the end.
     */
    public void set(SdpAttribute attribute) {
        int index = -1;
        for (int i = 0; i < attributes.size() && index < 0; i++) {
            if (attributes.get(i).getKind() == attribute.getKind()) {
                index = i;
            }
        }
        if (index < 0) {
            attributes.add(attribute);
            return;
        }
        removeByType(attribute.getKind());
        attributes.add(index, attribute);
    }

    public SdpAttribute[] getAll() {
        return attributes.toArray(new SdpAttribute[0]);
    }

    public boolean tryGetAttribute(AttributeKind kind, ValueHolder<SdpAttribute> attribute) {
        for (SdpAttribute a : attributes) {
            if (a.getKind() == kind) {
                attribute.setValue(a);
                return true;
            }
        }
        attribute.setValue(null);
        return false;
    }

    /**
     * Puts every attribute of the kind into the holder (an empty array when there is none).
     */
    public boolean tryGetAttributes(AttributeKind kind, ValueHolder<SdpAttribute[]> found) {
        ArrayList<SdpAttribute> list = new ArrayList<SdpAttribute>();
        for (SdpAttribute a : attributes) {
            if (a.getKind() == kind) {
                list.add(a);
            }
        }
        found.setValue(list.toArray(new SdpAttribute[0]));
        return !list.isEmpty();
    }
}
