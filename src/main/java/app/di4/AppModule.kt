/*
 * Supplies dependencies that are either literals or read from the passed Context. The
 * incoming-call screen is returned as a Class object rather than an instance.
 */
package app.di4

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import app.di.AppInfo
import com.braze.Braze
import com.tallafen.visitor.ui.activity.incoming.IncomingCallActivity
import java.io.File

class AppModule {
    companion object{

    }

    /**
     * These values are literals here, not read from build configuration, so they change only by
     * editing this line.
     */
    fun provideClientInfo(): AppInfo {
        return AppInfo("android", "2.16.1", 2016001)
    }

    fun provideBraze(context: Context): Braze = Braze.getInstance(context)

    fun provideContentResolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    fun provideFilesDir(context: Context): File {
        return context.filesDir
    }

    fun provideIncomingCallActivity(): Class<out Activity> {
        return IncomingCallActivity::class.java
    }

}
