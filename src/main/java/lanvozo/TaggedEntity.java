package lanvozo;

import fm.lanvozo.MessageBase2;

/**
 * Represents a tagged entity.
 */
public abstract class TaggedEntity extends MessageBase2 {
    private String tag;
    private String id;

    /**
     * Initializes a new instance of the TaggedEntity class.
     */
    protected TaggedEntity() {
        id = ArrayUtil.generateIdString();
    }

    public String getId() {
        return id;
    }

    /**
     * Gets the tag string.
     */
    public String getTag() {
        return tag;
    }
}
