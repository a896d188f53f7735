/*
 * Carries a user alias, a device alias, a tag and a roles array, filled from a JSON string by
 * parse.
 */
package lanvozo;

public class UserDeviceInfo {
	private String deviceAlias;

	public String getDeviceAlias()
	{
		return deviceAlias;
	}

	private String[] roles;

	public String[] getRoles()
	{
		return roles;
	}

	private String tag;

	public String getTag()
	{
		return tag;
	}

	private String userAlias;

	public String getUserAlias()
	{
		return userAlias;
	}

	public void setDeviceAlias(String deviceAlias)
	{
		this.deviceAlias = deviceAlias;
	}
	public void setRoles(String[] roles)
	{
		this.roles = roles;
	}
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	public void setUserAlias(String userAlias)
	{
		this.userAlias = userAlias;
	}

	UserDeviceInfo()
	{
	}

	/**
	 * Builds the object through a factory and a per-key callback. Null keys, and keys other than
	 * the four handled here, are skipped, and their fields stay null.
	 */
	public static UserDeviceInfo parse(String jsonString)
	{
		return JsonUtil.fromJson(jsonString, new Supplier<UserDeviceInfo>(){
			@Override
			public UserDeviceInfo invoke()
			{
				return new UserDeviceInfo();
			}
		}, new TriConsumer<UserDeviceInfo, String, String>(){
			@Override
			public void invoke(UserDeviceInfo userDeviceInfo, String key, String token)
			{
				if (key != null)
				{
					if (ObjectUtil.equalsNullSafe(key, "userAlias"))
					{
						userDeviceInfo.setUserAlias(JsonUtil.deserializeString(token));
					}
					else if (ObjectUtil.equalsNullSafe(key, "deviceAlias"))
					{
						userDeviceInfo.setDeviceAlias(JsonUtil.deserializeString(token));
					}
					else if (ObjectUtil.equalsNullSafe(key, "tag"))
					{
						userDeviceInfo.setTag(JsonUtil.deserializeString(token));
					}
					else if (ObjectUtil.equalsNullSafe(key, "roles"))
					{
						// Each role token is deserialized as a string; a null list leaves roles
						// null rather than setting an empty array.
						java.util.ArrayList<String> roles = JsonUtil.parseList(token, new Transform<String, String>(){
							@Override
							public String invoke(String item)
							{
								return JsonUtil.deserializeString(item);
							}
						});
						userDeviceInfo.setRoles(roles == null ? null : ArrayUtil.toStringArray(roles));
					}
				}
			}
		});
	}
}
