/*
 * Server login details (id, uri, username, password, enabled flag and an optional certificate)
 * with a matches test that compares two sets field by field.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public class ServerCredentials extends BaseObject implements Matchable<ServerCredentials> {
	private MediaFormat certificate;
	public MediaFormat getCertificate() {
		return certificate;
	}
	private String id;
	public String getId() {
		return id;
	}
	private boolean enabled;
	public boolean getEnabled() {
		return enabled;
	}
	private String uri;
	public String getUri() {
		return uri;
	}
	private String username;
	public String getUsername() {
		return username;
	}
	private String password;
	public String getPassword() {
		return password;
	}
	@Override
	public boolean matches(ServerCredentials credentials) {
		// A null argument never matches. If this side has a certificate and the argument has none,
		// the result is false without comparing anything else. Otherwise password, id, enabled,
		// uri and username must all be equal. The certificate test passes when the argument has
		// none; for example, both certificates null gives a result from the string and flag fields
		// alone. Otherwise the argument's certificate must report isEquivalent to this one.
		if (credentials == null) {
			return false;
		}
		return credentials.getCertificate() == null && getCertificate() != null ? false : ObjectUtil.areEqual(credentials.getPassword(), getPassword()) && ObjectUtil.areEqual(credentials.getId(), getId()) && ObjectUtil.areEqual(Boolean.valueOf(credentials.getEnabled()), Boolean.valueOf(getEnabled())) && ObjectUtil.areEqual(credentials.getUri(), getUri()) && ObjectUtil.areEqual(credentials.getUsername(), getUsername()) && (credentials.getCertificate() == null || credentials.getCertificate().isEquivalent(getCertificate()));
	}

	public void setCertificate(MediaFormat value) {
		certificate = value;
	}

	public void setId(String value) {
		id = value;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void setPassword(String value) {
		password = value;
	}

	public void setUri(String value) {
		uri = value;
	}

	public void setUsername(String value) {
		username = value;
	}


}
