/*
 * Abstract base that stores two names for a hash algorithm, both fixed at construction because
 * their setters are private. The static methods return the lowercase identifiers md5, sha-1 and
 * sha-256 as plain strings.
 */
package lanvozo;

public abstract class HashAlgorithm2 {
	private String name;


	public String getName() {
		return name;
	}

	private void setName(String value) {
		name = value;
	}

	private String otherName;


	public String getOtherName() {
		return otherName;
	}

	private void setOtherName(String value) {
		otherName = value;
	}

	public static String md5() {
		return "md5";
	}

	public static String sha1() {
		return "sha-1";
	}

	public static String sha256() {
		return "sha-256";
	}

	public HashAlgorithm2(String name, String otherName) {
		super();
		setName(name);
		setOtherName(otherName);
	}
}
