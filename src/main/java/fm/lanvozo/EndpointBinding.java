/*
 * Stores a label, receiver and sender for a binding, but of the three only the receiver has a
 * getter here.
 */
package fm.lanvozo;

public class EndpointBinding extends BindingBase {
	private String label;

	public void setLabel(String value) {
		label = value;

	}

	public Receiver getReceiver() {
		return receiver;
	}
	private Receiver receiver;
	public void setReceiver(Receiver value) {
		receiver = value;
	}

	private Sender sender;
	public void setSender(Sender value) {
		sender = value;
	}
}
