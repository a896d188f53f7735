/*
 * Static provider that returns the incoming-call activity class from AppModule, passed through
 * ComponentFactory.require.
 */
package app.di4;

import android.app.Activity;

import inject.ComponentFactory;
import inject.ComponentProviderContract;

public final class ActivityClassFactory implements ComponentProviderContract {

    public static Class<? extends Activity> provideActivityClass(AppModule component) {
        return ComponentFactory.require(component.provideIncomingCallActivity());
    }

}
