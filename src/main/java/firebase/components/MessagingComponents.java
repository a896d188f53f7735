/*
 * Supplies the FirebaseMessaging instance from PushModule's singleton, passing it through
 * ComponentFactory2.checkNotNull before returning it to callers.
 */
package firebase.components;

import com.google.firebase.messaging.FirebaseMessaging;
import ke.ComponentFactory2;
import ke.ComponentProviderContract;

public final class MessagingComponents implements ComponentProviderContract
{
    public static FirebaseMessaging getMessaging()
    {
        return ComponentFactory2.checkNotNull(PushModule.INSTANCE.provideFirebaseMessaging());
    }
}
