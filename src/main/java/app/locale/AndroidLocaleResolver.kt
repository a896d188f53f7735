/*
 * Supplies the platform's preferred locales as a LocaleCollection and turns language tags into
 * Locale objects. The locales getter reads LocaleList.getDefault outside the lock, then, under the
 * lock, reuses the cached collection unless the platform list instance has changed, so concurrent
 * callers share one rebuilt collection. Tag parsing never throws; a tag that resolves to
 * undetermined is only logged.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.Locale
import app.sync.LockObject
import app.sync.SyncLockProvider

class AndroidLocaleResolver : LocaleResolver {
    /**
     * Guards lastPlatformList and cachedLocales, which are always written together.
     */
    private val lock: LockObject = SyncLockProvider.createLock()
    private var lastPlatformList: LocaleList? = null
    private var cachedLocales: LocaleCollection? = null

    override val locales: LocaleCollection
        get() {
            val localeList = LocaleList.getDefault()
            synchronized(lock) {
                // Rebuild only when the platform hands out a different list instance
                if (cachedLocales == null || localeList !== lastPlatformList) {
                    val locales = localeList.size().let { listSize ->
                        List(listSize) {
                            index -> LocaleWrapper(localeList[index])
                        }
                    }
                    return LocaleCollection(locales).also {
                        lastPlatformList = localeList
                        cachedLocales = it
                    }
                }
                // Non-null here because the branch above fills the cache whenever it is empty.
                return cachedLocales as LocaleCollection
            }
        }

    override fun parseLanguageTag(languageTag: String): Locale {
        return Locale.forLanguageTag(languageTag).also {
            if (it.toLanguageTag() == "und") {
                Log.e(
                    LocaleTag.tag,
                    "The language tag $languageTag is not well-formed. " +
                            "Locale is resolved to Undetermined. " +
                            "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                )
            }
        }
    }
}
