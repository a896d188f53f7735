package fm.lanvozo;

import java.util.HashMap;

/**
 * A base whose instances carry extra values by name besides their own properties.
 */
public abstract class BindingBase {
	private HashMap<String, Object> dynamicProperties = new HashMap<String, Object>();

	public HashMap<String, Object> getDynamicProperties() {
		return dynamicProperties;
	}

	public void setDynamicProperties(HashMap<String, Object> value) {
		dynamicProperties = value;
	}

	public Object getDynamicValue(String key) {
		return dynamicProperties.get(key);
	}

	public void setDynamicValue(String key, Object value) {
		dynamicProperties.put(key, value);
	}
}
