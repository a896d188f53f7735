/*
 * Supplies the set of PushTokenListener consumers from PushModule's singleton, passing it through
 * ComponentFactory2.checkNotNull before returning it.
 */
package firebase.components;

import app.push.bridge.PushTokenListener;
import java.util.Set;
import ke.ComponentFactory2;
import ke.ComponentProviderContract;

public final class SessionComponents implements ComponentProviderContract
{
    public static Set<PushTokenListener> getComponents()
    {
        return ComponentFactory2.checkNotNull(PushModule.INSTANCE.provideTokenConsumers());
    }
}
