/*
 * Holds a list of message type names read from JSON: parse builds an empty instance through a
 * factory and passes each key and value to applyProperty, which acts only on the
 * supportedMessageTypes key.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public class MessageTypes {
	private String[] messageTypes;

	public MessageTypes() {
		this(new String[0]);
	}

	public static MessageTypes parse(String json) {
		return JsonHelper.<MessageTypes>deserializeObject(json, new Factory<MessageTypes>() {
			@Override
			public MessageTypes invoke() {
				return new MessageTypes();
			}
		}, new BiSetter<MessageTypes, String, String>() {
			@Override
			public void set(MessageTypes value, String key, String val) {
				value.applyProperty(key, val);
			}
		});
	}

	protected void applyProperty(String key, String value) {
		if (key != null) {
			// Any other key is ignored and leaves the array set by the constructor, which is empty
			// for the no-argument one.
			if (ObjectUtil.areEqual(key, "supportedMessageTypes")) {
				setMessageTypes(JsonHelper.parseStringArray(value));
			}
		}
	}

	public String[] getMessageTypes() {
		return messageTypes;
	}

	void setMessageTypes(String[] value) {
		messageTypes = value;
	}

	public MessageTypes(String[] messageTypes) {
		setMessageTypes(messageTypes);
	}
}
