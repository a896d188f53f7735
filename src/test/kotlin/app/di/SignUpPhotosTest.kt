package app.di

import air.HomeWAV.R
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.navigation3.SupportAppScreen
import app.registration.PerspectiveCropperTest
import com.tallafen.visitor.App
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import run.StartedActivities
import run.idleUntil
import run.snackbarText

/**
 * J4: in the sign-up flow both photos come from the camera (the stand-in camera of stubs/): the face
 * check takes the visitor's photo once the face sits in its oval; the ID scan's shutter captures the
 * ID, which the document crop shows with its corners and cuts out, and saving the crop answers the
 * first step, which shows both photos and goes on to the visitor's details, where an empty form is
 * refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.opencv.android"], shadows = [PerspectiveCropperTest.ShadowOpenCvUtils::class])
class SignUpPhotosTest {

    @get:Rule
    val activities = StartedActivities()
    @get:Rule
    val backend = BackendStandIn()

    /** The visitor allows the camera in the system's dialog. */
    private fun allowCamera(login: Activity) {
        val request = shadowOf(login).peekNextStartedActivityForResult().intent
        val granted = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, granted)
    }

    private fun cameraOpen(selector: CameraSelector): Boolean {
        val provider = ProcessCameraProvider.getInstance(ApplicationProvider.getApplicationContext()).get()
        return selector.filter(provider.availableCameraInfos).single().cameraState.value?.type == CameraState.Type.OPEN
    }

    /** The login screen opened on sign-up, with the camera allowed, and the sign-up flow it shows. */
    private fun openSignUp(): Pair<LoginActivity, CreateAccountFlowFragment> {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, LoginActivity::class.java)
            .putExtra("show logout dialog", LoginActivity.LoginAction.SHOW_SIGNUP_SCREEN)
        val login = activities.start(LoginActivity::class.java, intent).get()
        idleUntil { login.supportFragmentManager.fragments.any { it is CreateAccountFlowFragment } }
        val flow = login.supportFragmentManager.fragments.filterIsInstance<CreateAccountFlowFragment>().single()
        return login to flow
    }

    @Test
    fun theFaceCheckAndTheIdScanAnswerTheFirstStepWhichGoesOn() {
        val (login, flow) = openSignUp()
        val shown: () -> Fragment? = { flow.childFragmentManager.findFragmentById(R.id.container) }
        val signUp1 = shown() as SignUp1Fragment

        // The face check takes the photo by itself once the stand-in frame's face is in the oval.
        signUp1.requireView().findViewById<View>(R.id.imageUserPhoto).performClick()
        allowCamera(login)
        val reuploadFace = { signUp1.view?.findViewById<View>(R.id.imageReuploadUserPhoto)?.visibility }
        idleUntil { shown() === signUp1 && reuploadFace() == View.VISIBLE }
        assertEquals(View.VISIBLE, reuploadFace())

        signUp1.requireView().findViewById<View>(R.id.imagePhotoId).performClick()
        allowCamera(login)
        idleUntil { shown() is IdRecognitionFragment && cameraOpen(CameraSelector.DEFAULT_BACK_CAMERA) }
        shown()!!.requireView().findViewById<View>(R.id.imageFlash).performClick()
        idleUntil { (shown() as? DocumentCropFragment)?.requireView()?.findViewById<ImageView>(R.id.endImage)?.drawable != null }
        // The preview shows the captured photo with the corners found in it; the crop cuts it out.
        shown()!!.requireView().findViewById<View>(R.id.descriptionText4).performClick()
        val result = shown()!!.requireView().findViewById<ImageView>(R.id.startImage)
        idleUntil { result.visibility == View.VISIBLE && result.drawable != null }

        assertTrue(result.drawable is BitmapDrawable)

        // Saving the crop answers the first step, which shows the ID photo.
        shown()!!.requireView().findViewById<View>(R.id.label).performClick()
        val reuploadId = { signUp1.view?.findViewById<View>(R.id.imageReuploadPhotoId)?.visibility }
        idleUntil { shown() === signUp1 && reuploadId() == View.VISIBLE }
        assertEquals(View.VISIBLE, reuploadId())

        // With both photos the step goes on to the visitor's details.
        signUp1.requireView().findViewById<View>(R.id.buttonNext).performClick()
        idleUntil { shown() is SignUp2Fragment }
        assertTrue(shown() is SignUp2Fragment)

        // There the empty form is refused with a warning, and the step stays.
        shown()!!.requireView().findViewById<View>(R.id.submitButton_00af).performClick()
        val warning = { snackbarText(login) }
        idleUntil { warning() != null }
        assertEquals(login.getString(R.string.sign_up_fields_missing), warning())
        assertTrue(shown() is SignUp2Fragment)
    }

    /** J4: a screen opened over the face check and closed again leaves its camera working: it still takes the photo. */
    @Test
    fun theFaceCheckTakesThePhotoAfterAScreenOverItCloses() {
        val (login, flow) = openSignUp()
        val shown: () -> Fragment? = { flow.childFragmentManager.findFragmentById(R.id.container) }
        val signUp1 = shown() as SignUp1Fragment
        signUp1.requireView().findViewById<View>(R.id.imageUserPhoto).performClick()
        allowCamera(login)
        idleUntil { shown() is FaceRecognitionFragment }

        val router = backend.component.signUpFlow().getRouter()
        router.navigateTo(object : SupportAppScreen() { override fun getFragment() = Fragment() })
        router.exit()
        val reuploadFace = { signUp1.view?.findViewById<View>(R.id.imageReuploadUserPhoto)?.visibility }
        idleUntil { shown() === signUp1 && reuploadFace() == View.VISIBLE }
        assertEquals(View.VISIBLE, reuploadFace())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun loadOpenCv() {
            nu.pattern.OpenCV.loadLocally()
        }
    }
}
