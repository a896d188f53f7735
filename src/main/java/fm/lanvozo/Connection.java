/*
 * Combines the audio connection and endpoint contracts with element, resource and pipe roles, and
 * adds access to the audio config.
 */
package fm.lanvozo;

public interface Connection extends AudioConnection<Connection, AudioProcessor, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2>, AudioEndpoint<Connection, AudioProcessor, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2>, MediaElement, ManagedResource, MediaPipeElement
{
	AudioConfig getConfig();
}
