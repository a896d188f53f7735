/*
 * Returns the FirebaseMessaging from AppModule.provideFirebaseMessaging through
 * ProvisionChecks.checkNotNull; a static call with no Context and no stored state.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

import inject.InstanceFactory;
import provision.ProvisionChecks;

public final class FirebaseMessagingProvider implements InstanceFactory {
    public static FirebaseMessaging provideFirebaseMessaging(AppModule instance) {
        return ProvisionChecks.checkNotNull(instance.provideFirebaseMessaging());
    }
}
