/*
 * Static provider that asks AppModule for a ContentResolver built from the given context and
 * returns it after passing it through ComponentFactory.require.
 */
package app.di4;

import android.content.ContentResolver;
import android.content.Context;

import inject.ComponentFactory;
import inject.ComponentProviderContract;

public final class ContentResolverFactory implements ComponentProviderContract {

    public static ContentResolver provideContentResolver(AppModule component, Context context) {
        return ComponentFactory.require(component.provideContentResolver(context));
    }

}
