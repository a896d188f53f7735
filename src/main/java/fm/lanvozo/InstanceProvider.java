package fm.lanvozo;

/**
 * Provides shared instances through a replaceable factory.
 */
public class InstanceProvider
{

	static SharedInstance createDefault() {
		return new DefaultSharedInstance();
	}

	private static Factory<SharedInstance> defaultFactory;

	public static Factory<SharedInstance> getFactory() {
		return defaultFactory;
	}

	/**
	 * Creates a new shared instance, falling back to the default when the factory returns null.
	 */
	public static SharedInstance create() {
		// The first call without a factory installs one that builds the default. getFactory is
		// then non-null until setFactory(null).
		if (getFactory() == null) {
			setFactory(new Factory<SharedInstance>() {
				@Override public SharedInstance invoke() {
					return createDefault();
				}
			});
		}

		SharedInstance instance = getFactory().invoke();
		// A factory that returns null still yields the default instance.
		if (instance == null) {
			instance = createDefault();
		}
		return instance;
	}

	/**
	 * Sets the function for creating a shared instance.
	 */
	public static void setFactory(Factory<SharedInstance> factory) {
		defaultFactory = factory;
	}
}
