/*
 * Static provider that obtains the Braze instance AppModule builds for a given context and passes
 * it through ComponentFactory.require.
 */
package app.di4;

import android.content.Context;

import com.braze.Braze;

import inject.ComponentFactory;
import inject.ComponentProviderContract;

public final class BrazeProvideFactory implements ComponentProviderContract {

    public static Braze provideBraze(AppModule component, Context context) {
        return ComponentFactory.require(component.provideBraze(context));
    }

}
