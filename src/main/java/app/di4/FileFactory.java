/*
 * Static provider returning the files directory that AppModule gives for a context, passed through
 * ComponentFactory.require.
 */
package app.di4;

import android.content.Context;

import java.io.File;

import inject.ComponentFactory;
import inject.ComponentProviderContract;

public final class FileFactory implements ComponentProviderContract {

    public static File provideFile(AppModule component, Context context) {
        return ComponentFactory.require(component.provideFilesDir(context));
    }

}
