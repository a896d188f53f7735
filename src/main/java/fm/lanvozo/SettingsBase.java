/*
 * Base for settings that carry a name, a priority, an enabled flag and a timestamp; a new instance
 * starts unnamed and disabled, with priority and timestamp set to -1. Name and timestamp can be
 * set only from within the package.
 */
package fm.lanvozo;

public abstract class SettingsBase {

	private boolean enabled;

	private String name;

	private int priority;

	private long timestamp;

	public SettingsBase() {

		this.setName(null);
		this.setTimestamp(-1L);
		this.setEnabled(false);
		this.setPriority(-1);
	}

	public int getPriority() {

		return priority;
	}

	public boolean isEnabled() {

		return enabled;
	}

	public String getName() {

		return name;
	}

	public long getTimestamp() {

		return timestamp;
	}

	public void setPriority(int priority) {

		this.priority = priority;
	}

	public void setEnabled(boolean enabled) {

		this.enabled = enabled;
	}

	void setName(String name) {

		this.name = name;
	}

	void setTimestamp(long timestamp) {

		this.timestamp = timestamp;
	}
}
