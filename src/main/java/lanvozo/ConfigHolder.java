/*
 * Message object that holds one Peer reference, assigned through setConfig.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

public class ConfigHolder extends MessageBase2 {

	private Peer config;

	public void setConfig(Peer config) {
		this.config = config;
	}

}
