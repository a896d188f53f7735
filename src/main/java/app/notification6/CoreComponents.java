/*
 * Exposes the notification channel provider set from NotificationFactoriesProvider's singleton,
 * passing it through ComponentFactory2.checkNotNull before returning it.
 */
package app.notification6;

import app.notifications.NotificationChannelProvider;
import java.util.Set;
import ke.ComponentFactory2;
import ke.ComponentProviderContract;

public final class CoreComponents implements ComponentProviderContract
{
    public static Set<NotificationChannelProvider> getComponents()
    {
        return ComponentFactory2.checkNotNull(NotificationFactoriesProvider.INSTANCE.getFactories());
    }
}
