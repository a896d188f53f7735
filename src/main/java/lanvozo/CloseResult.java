/*
 * Message carrying the close request it answers, a label and a connection handler; only the
 * handler can be read back, the owner and label are write-only here.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

public class CloseResult extends MessageBase2 {
	private CloseRequest owner;
	private String label;
	private ConnectionHandler handler;

	public ConnectionHandler getHandler() {
		return this.handler;
	}
	
	public void setOwner(CloseRequest value) {
		this.owner = value;
	}
	
	public void setLabel(String value) {
		this.label = value;
	}
	
	public void setHandler(ConnectionHandler value) {
		this.handler = value;
	}
}
