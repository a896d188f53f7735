/*
 * Wraps a DataBuffer as a control message whose constructor argument and packet type value are
 * both 2.
 */
package lanvozo;

public class ItemGroup extends ControlMessage {
    private Placeholder[] items = null;

    public ItemGroup(DataBuffer buffer) {
        super(ItemGroup.defaultCount(), buffer);

        super.setPacketTypeValue(ItemGroup.defaultCount());
    }

    public static int defaultCount() {
        return 2;
    }
}
