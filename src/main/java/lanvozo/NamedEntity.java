/*
 * Base holding a name and a creation date that defaults to construction time; both setters are
 * package-private.
 */
package lanvozo;

public abstract class NamedEntity {
	protected NamedEntity() {
	}

	private String name;

	public String getName() {
		return this.name;
	}

	void setName(String value) {
		this.name = value;
	}

	private java.util.Date created = new java.util.Date();

	void setCreated(java.util.Date value) {
		this.created = value;
	}
}
