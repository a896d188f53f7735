package app.di

import air.HomeWAV.R
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.permission.RequestResult
import app.registration.PerspectiveCropperTest
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment
import config.NetworkConfiguration
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import run.StartedActivities

/**
 * J4: in the sign-up flow, the first step's own photo comes back to it from the face check, and its
 * photo ID scan opens the document crop, both shown in the flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.opencv.android"], shadows = [PerspectiveCropperTest.ShadowOpenCvUtils::class])
class SignUpPhotosTest {

    @get:Rule
    val activities = StartedActivities()
    private val backend = Backend()

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** A dark photo with a white card in it, as the camera would save it. */
    private fun photo(name: String): Uri {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 30, 30))
        bitmap.setPixels(IntArray(240 * 160) { Color.WHITE }, 0, 240, 80, 60, 240, 160)
        val file = File(ApplicationProvider.getApplicationContext<App>().cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun theFaceCheckAnswersTheFirstStepAndTheIdScanOpensTheCrop() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra("show logout dialog", LoginActivity.LoginAction.SHOW_SIGNUP_SCREEN)
        val login = activities.start(LoginActivity::class.java, intent).get()
        shadowOf(Looper.getMainLooper()).idle()
        val flow = login.supportFragmentManager.fragments.filterIsInstance<CreateAccountFlowFragment>().single()
        val shown: () -> Fragment? = { flow.childFragmentManager.findFragmentById(R.id.container) }
        val signUp1 = shown() as SignUp1Fragment

        signUp1.presenter.onPermissionResult(RequestResult("profile", true))
        waitFor { shown() is FaceRecognitionFragment }
        (shown() as FaceRecognitionFragment).presenter.onImageSelected(photo("face.png"))
        waitFor { shown() is SignUp1Fragment }
        assertEquals(View.VISIBLE, signUp1.requireView().findViewById<View>(R.id.imageReuploadUserPhoto).visibility)
        // The camera question of the closed face check is answered, so the ID scan can ask its own.
        shadowOf(login).receiveResult(shadowOf(login).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null)

        signUp1.presenter.onPermissionResult(RequestResult("id", true))
        waitFor { shown() is IdRecognitionFragment }
        (shown() as IdRecognitionFragment).presenter.onImageSelected(photo("id.png"))
        waitFor { shown() is DocumentCropFragment }

        assertTrue(shown() is DocumentCropFragment)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun loadOpenCv() {
            nu.pattern.OpenCV.loadLocally()
        }
    }
}
