/*
 * Dagger module that supplies app info and platform objects: the content resolver, files directory
 * and Braze instance come from the injected Context, and FirebaseMessaging comes from its own
 * getInstance.
 */
package app.di

import android.content.ContentResolver
import android.content.Context
import com.braze.Braze
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import java.io.File

@Module
class AppModule {

    /**
     * These values are literals, not read from the build.
     */
    @Provides
    fun provideAppInfo() = AppInfo("android", "2.9.15", 2009015)

    @Provides
    fun provideContentResolver(context: Context): ContentResolver = context.contentResolver

    @Provides
    fun provideBraze(context: Context): Braze = Braze.getInstance(context)

    @Provides
    fun provideFilesDir(context: Context): File = context.filesDir

    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    companion object
}
