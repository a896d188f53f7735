/*
 * Holds a role, a resolved role and ICE server credentials, and works out roles against a peer.
 * resolveRole settles an Auto resolved role from the peer's role. It returns the peer value,
 * replacing a peer Auto with the role opposite this one's resolved role.
 */
package lanvozo;

public class RoleNegotiator
{
	/**
	 * Gets the first Ice server from the list.
	 */
	public IceCredentials getIceServer()
	{
		return ArrayUtil.getFirstElement(getIceServers());
	}
	/**
	 * Gets the Ice servers.
	 */
	private IceCredentials[] iceServers;
	public IceCredentials[] getIceServers()
	{
		return iceServers;
	}
	/**
	 * Gets the role.
	 */
	private ConnectionRole role;
	public ConnectionRole getRole()
	{
		return role;
	}
	/**
	 * Gets the resolved role.
	 */
	private ConnectionRole resolvedRole;
	public ConnectionRole getResolvedRole()
	{
		return resolvedRole;
	}

	public RoleNegotiator(ConnectionRole role, IceCredentials[] iceServers)
	{
		// The two-argument form passes role as both the role and the resolved role.
		this(role, iceServers, role);
	}

	public RoleNegotiator(ConnectionRole role, IceCredentials[] iceServers, ConnectionRole resolvedRole)
	{
		setResolvedRole(role);
		setRole(resolvedRole);
		setIceServers(iceServers);
	}

	// resolve peer role.
	ConnectionRole resolveRole(ConnectionRole value)
	{
		// When the resolved role is Auto, it becomes the opposite of the peer's role. If the peer
		// gave neither Client nor Server, it follows role: Server only when role is Server, Client
		// otherwise. For example, a peer Client makes it Server.
		if (ObjectUtil.areEqual(getResolvedRole(), ConnectionRole.Auto))
		{
			if (ObjectUtil.areEqual(value, ConnectionRole.Client))
			{
				setResolvedRole(ConnectionRole.Server);
			}
			else if (ObjectUtil.areEqual(value, ConnectionRole.Server))
			{
				setResolvedRole(ConnectionRole.Client);
			}
			else if (ObjectUtil.areEqual(getRole(), ConnectionRole.Server))
			{
				setResolvedRole(ConnectionRole.Server);
			}
			else
			{
				setResolvedRole(ConnectionRole.Client);
			}
		}
		else if (ObjectUtil.areEqual(getResolvedRole(), ConnectionRole.Client))
		{
			// A peer Auto is returned as the role opposite this side's. For example, a resolved
			// role of Client returns Server. The resolved role itself is not changed.
			if (ObjectUtil.areEqual(value, ConnectionRole.Auto))
			{
				value = ConnectionRole.Server;
			}
		}
		else if (ObjectUtil.areEqual(getResolvedRole(), ConnectionRole.Server))
		{
			if (ObjectUtil.areEqual(value, ConnectionRole.Auto))
			{
				value = ConnectionRole.Client;
			}
		}
		return value;
	}

	public void setIceServers(IceCredentials[] value)
	{
		this.iceServers = value;
	}

	public void setRole(ConnectionRole value)
	{
		this.role = value;
	}

	public void setResolvedRole(ConnectionRole value)
	{
		this.resolvedRole = value;
	}
}
