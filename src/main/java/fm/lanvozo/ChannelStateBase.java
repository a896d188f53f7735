/*
 * Abstract base that holds a channel's inbound and outbound OptionalInt values, its name and a
 * NullableBoolean metadata flag, all exposed through getters.
 */
package fm.lanvozo;

/**
 * Represents channel state.
*/
abstract class ChannelStateBase extends CollectionBase {

	private OptionalInt inbound;
    public OptionalInt getInbound() {
        return this.inbound;
    }

	private OptionalInt outbound;
    public OptionalInt getOutbound() {
        return this.outbound;
    }

	private String name;
    /**
     * The name of the channel.
     */
    public String getName() {
        return this.name;
    }

	private NullableBoolean metadata;
    public NullableBoolean getMetadata() {
        return this.metadata;
    }

    /**
	 * Creates a new {@link fm.lanvozo.ChannelStateBase} instance.
     */
    protected ChannelStateBase() {
		super();
		// Creating the three holders here means their getters return an object from construction
		// on, while name stays null.
		this.inbound = new OptionalInt();
		this.outbound = new OptionalInt();
		this.metadata = new NullableBoolean();
    }
}
