/*
 * Static registry that hands out RequestTransport and NamedService instances through replaceable
 * factories. On first use each getter installs a factory that builds the default object, and if a
 * factory returns null, a default is built instead, so neither getter returns null.
 */
package lanvozo;

class ServiceLocator
{
	static RequestTransport createDefault()
	{
		return new DefaultRequestTransport();
	}

	static NamedService createNamed(String name)
	{
		return new NamedService(name);
	}

	private static Supplier<RequestTransport> factory;

	public static Supplier<RequestTransport> getFactory()
	{
		return factory;
	}

	public static void setFactory(Supplier<RequestTransport> factory)
	{
		ServiceLocator.factory = factory;
	}

	private static Transform<String, NamedService> namedFactory;

	public static Transform<String, NamedService> getNamedFactory()
	{
		return namedFactory;
	}

	public static void setNamedFactory(Transform<String, NamedService> value)
	{
		namedFactory = value;
	}

	public static RequestTransport getInstance()
	{
		// A factory set earlier through setFactory takes precedence; the default is installed only
		// when none is present.
		if (getFactory() == null)
		{
			setFactory(new Supplier<RequestTransport>() {
				@Override
				public RequestTransport invoke()
				{
					return createDefault();
				}
			});
		}

		RequestTransport instance = getFactory().invoke();
		// A custom factory may return null; the default transport takes its place.
		if (instance == null)
		{
			instance = createDefault();
		}
		return instance;
	}

	public static NamedService getNamedInstance(String name)
	{
		if (getNamedFactory() == null)
		{
			setNamedFactory(new Transform<String, NamedService>() {
				@Override
				public NamedService invoke(String instanceName)
				{
					return createNamed(instanceName);
				}
			});
		}

		// The requested name is passed to the factory unchanged, and the fallback below uses the
		// same name.
		NamedService instance = getNamedFactory().invoke(name);
		if (instance == null)
		{
			instance = createNamed(name);
		}
		return instance;
	}
}
