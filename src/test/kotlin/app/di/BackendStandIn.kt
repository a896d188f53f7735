package app.di

import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import org.junit.rules.ExternalResource
import run.idleUntil

/**
 * Starts the backend stand-in on a free port for a test, points the app's API at it and stops it after;
 * [signIn] signs the seeded visitor in through the program's own AuthInteractor.
 */
class BackendStandIn : ExternalResource() {

    val server = Backend()
    val url get() = "http://localhost:${server.port()}/"
    val component get() = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent

    override fun before() {
        server.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, url)
    }

    override fun after() {
        server.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    fun signIn(password: String = "visitor-pass") {
        val login = component.authInteractor().logIn("visitor@example.com", password).test()
        idleUntil { login.valueCount() + login.errorCount() > 0 }
    }
}
