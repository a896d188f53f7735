/*
 * Holds four participant fields read from a JSON object by parse, which builds an empty instance
 * and hands each property to a name switch.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public class ParticipantInfo {
	/**
	 * Package-private, so code outside this package gets instances through parse.
	 */
	ParticipantInfo() {
	}

	public static ParticipantInfo parse(String json) {
		return JsonHelper.deserializeObject(json, new Factory<ParticipantInfo>() {
			@Override
			public ParticipantInfo invoke() {
				return new ParticipantInfo();
			}
		}, new fm.lanvozo.BiSetter<ParticipantInfo, String, String>() {
			@Override
			public void set(ParticipantInfo container, String name, String str) {
				if (name != null) {
					if (ObjectUtil.areEqual(name, "userAlias")) {
						container.setUserAlias(JsonHelper.deserializeString(str));
					} else if (ObjectUtil.areEqual(name, "deviceAlias")) {
						container.setDeviceAlias(JsonHelper.deserializeString(str));
					} else if (ObjectUtil.areEqual(name, "tag")) {
						container.setTag(JsonHelper.deserializeString(str));
					} else if (ObjectUtil.areEqual(name, "roles")) {
						container.setRoles(JsonHelper.parseStringArray(str));
					}
				}
			}
		});
	}

	private String userAlias;
	private String deviceAlias;
	private String tag;
	private String[] roles;

	public String getDeviceAlias() {
		return this.deviceAlias;
	}

	public String[] getRoles() {
		return this.roles;
	}

	public String getTag() {
		return this.tag;
	}

	public String getUserAlias() {
		return this.userAlias;
	}

	public void setDeviceAlias(String value) {
		this.deviceAlias = value;
	}

	/**
	 * Stores the array reference as given, without copying.
	 */
	public void setRoles(String[] value) {
		this.roles = value;
	}

	public void setTag(String value) {
		this.tag = value;
	}

	public void setUserAlias(String value) {
		this.userAlias = value;
	}
}
