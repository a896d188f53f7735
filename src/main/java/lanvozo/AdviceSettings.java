package lanvozo;

/**
 * The reconnect advice the signalling client applies: the delay before the next poll and what to do
 * when a poll fails.
 */
abstract class AdviceSettings {
    public abstract OptionalInt getReconnectDelay();

    public abstract NetworkRetryMode getRetryMode();
}
