/*
 * Supplies the set of PushMessageListener data consumers from PushModule's singleton, passing it
 * through ComponentFactory2.checkNotNull before returning it.
 */
package firebase.components;

import app.push.bridge.PushMessageListener;
import java.util.Set;
import ke.ComponentFactory2;
import ke.ComponentProviderContract;

public final class StorageComponents implements ComponentProviderContract
{
    public static Set<PushMessageListener> getComponents()
    {
        return ComponentFactory2.checkNotNull(PushModule.INSTANCE.provideDataConsumers());
    }
}
