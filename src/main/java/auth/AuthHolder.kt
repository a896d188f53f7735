package auth

import android.content.Context
import android.content.SharedPreferences
import app.user.User
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps the signed-in visitor and the session token across starts of the app.
 */
class AuthHolder(context: Context, private val gson: Gson) {

    private val preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    var user: User?
        get() = preferences.getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }
        set(value) = preferences.edit().putString(KEY_USER, value?.let(gson::toJson)).apply()

    var token: String?
        get() = preferences.getString(KEY_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_TOKEN, value).apply()

    /**
     * The kept visitor now and after each change of it; nothing while no visitor is signed in.
     */
    fun observeUser(): Flowable<User> = Flowable.create({ source ->
        val emitter = source.serialize()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_USER) user?.let(emitter::onNext)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        user?.let(emitter::onNext)
    }, BackpressureStrategy.LATEST)

    /**
     * Whether the visitor has seen the welcome slides.
     */
    fun setWelcomeShown(shown: Boolean) {
        preferences.edit().putBoolean(KEY_WELCOME_SHOWN, shown).apply()
    }

    fun isWelcomeShown(): Boolean = preferences.getBoolean(KEY_WELCOME_SHOWN, false)

    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val KEY_USER = "user"
        const val KEY_TOKEN = "token"
        const val KEY_WELCOME_SHOWN = "welcome shown"
    }
}
