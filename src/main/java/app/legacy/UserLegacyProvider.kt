package app.legacy

import auth.AuthHolder
import app.media.data.DataSource
import app.registry.SessionClearer
import app.user.User
import app.notifications3.ConfigDao
import app.session.ClearReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

class UserLegacyProvider(
    private val appSession: SessionClearer,
    private val authHolder: AuthHolder,
    private val userDao: ConfigDao,
) : DataSource {

    private fun loadUser(): User? {
        return authHolder.user
    }

    private fun saveUser(user: User) {
        authHolder.user = user
    }

    override fun getPayload(): User? {
        return loadUser()
    }

    /**
     * Never returns null, unlike getPayload; a missing user ends the session and yields the
     * placeholder.
     */
    override fun getData(): User {
        return loadUser()
            ?: run {
                Timber.tag("UserLegacyProvider").d( "User data is not declared. User should be logged out")
                // If there is no user stored in the system,
                // we have to perform normal session logout.
                appSession.clearSession(ClearReason.MissingUser)
                dummyUser
            }
    }

    fun streamUserId(): Flow<String?> {
        return userDao
            .observeConfig()
            .toObservable()
            .asFlow()
            .map {
                // A blank id is emitted as null so observers need only a null check.
                if (it.id.isNotBlank())
                    it.id
                else
                    null
            }
    }

    fun update(user: User) {
        // The in-memory holder is updated first, so it already holds the new user if the database
        // write fails.
        saveUser(user)

        // Blocks the calling thread until the database update, on the IO threads, finishes.
        runBlocking(Dispatchers.IO) {
            userDao.saveConfig(user)
        }
    }

    companion object {
        // Placeholder returned while the session is being cleared because no user is stored
        private val dummyUser = User(
            "dummy", null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            false, null, null, null, null, false, false
        )
    }
}
