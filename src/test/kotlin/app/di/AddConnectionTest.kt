package app.di

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.registration.PerspectiveCropperTest
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment
import app.signup.InmateShort
import facility.FacilityRepository
import feature.registration.InmateRegistrationInteractor
import registration.RegistrationRepository
import home.HomeScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import run.StartedActivities
import run.idleUntil
import views.FacilityView

/**
 * Adding a connection from the main screen's actions: choose a facility from the backend's list, pick
 * one of its inmates and send the request, which the backend keeps as a pending connection.
 */
@RunWith(RobolectricTestRunner::class)
class AddConnectionTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    private lateinit var shown: () -> androidx.fragment.app.Fragment?

    private fun screen() = shown() as? AddConnectionFragment

    private fun row() = screen()?.view?.findViewById<RecyclerView>(R.id.item_list)
        ?.findViewHolderForAdapterPosition(0)?.itemView as? FacilityView

    /** Signs in, opens add connection from the actions overlay, then picks [inmate] of [facility]. */
    private fun pick(facility: String, inmate: String) {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        shown = { (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container) }
        idleUntil { shown() != null }
        activity.findViewById<View>(R.id.secondImage).performClick()
        idleUntil { screen() != null }

        val spinner = { index: Int -> row()?.getChildAt(index) as? Spinner }
        val items = { index: Int -> spinner(index)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }.orEmpty() }
        idleUntil { facility in items(0) }
        spinner(0)!!.setSelection(items(0).indexOf(facility))
        idleUntil { items(1).any { it.startsWith(inmate) } }
        spinner(1)!!.setSelection(items(1).indexOfFirst { it.startsWith(inmate) })
    }

    /** The binding's primary button (the request's submit) is the layout's `secondary`. */
    private fun submit() = screen()!!.requireView().findViewById<View>(R.id.secondary)

    @Test
    fun aPickedInmateIsRequestedAndTheScreenCloses() {
        val inmates = backend.component.inmateApi()
        assertFalse(inmates.getInmate("103").blockingGet().ok)

        pick("Lake Road Facility", "Lena Lopez")
        idleUntil { submit().visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, submit().visibility)
        submit().performClick()
        idleUntil { screen() == null }

        assertTrue(shown().toString(), screen() == null)
        assertEquals("Lena Lopez", inmates.getInmate("103").blockingGet().body?.name)
    }

    /**
     * A facility that requires a photo ID shows the photo editor and no submit while the visitor has none;
     * once the photo ID is uploaded there, the submit shows.
     */
    @Test
    @Config(instrumentedPackages = ["org.opencv.android"], shadows = [PerspectiveCropperTest.ShadowOpenCvUtils::class])
    fun aFacilityRequiringAPhotoIdAsksForItFirst() {
        pick("North County Facility", "Sam Stone")
        val photos = { screen()?.childFragmentManager?.findFragmentById(R.id.editPhotosContainer) }
        idleUntil { photos() is NestedEditPhotosFragment }

        assertTrue(photos().toString(), photos() is NestedEditPhotosFragment)
        assertFalse(screen()!!.requireView().findViewById<View>(R.id.signUpButton).isEnabled)
        assertEquals(View.GONE, submit().visibility)

        // The visitor takes the photo and the ID on the stand-in camera in the editor and uploads them.
        val activity = screen()!!.requireActivity()
        nu.pattern.OpenCV.loadLocally()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Each permission request is allowed; the main screen's own request at its start comes first.
        val allow = {
            val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        }
        allow()
        val editor = { id: Int -> photos()?.view?.findViewById<View>(id) }
        val top = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer)?.view }
        editor(R.id.imageUserPhoto)!!.performClick()
        allow()
        idleUntil { editor(R.id.imageReuploadUserPhoto)?.visibility == View.VISIBLE }
        editor(R.id.imagePhotoId)!!.performClick()
        idleUntil { screen()!!.childFragmentManager.findFragmentByTag("SourcePickerDialog") != null }
        (screen()!!.childFragmentManager.findFragmentByTag("SourcePickerDialog") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.option_camera).performClick()
        allow()
        val backCamera = { ProcessCameraProvider.getInstance(activity).get().availableCameraInfos
            .let(CameraSelector.DEFAULT_BACK_CAMERA::filter).single().cameraState.value?.type == CameraState.Type.OPEN }
        idleUntil { top()?.findViewById<View>(R.id.imageFlash) != null && backCamera() }
        top()!!.findViewById<View>(R.id.imageFlash).performClick()
        idleUntil { top()?.findViewById<ImageView>(R.id.endImage)?.drawable != null }
        top()!!.findViewById<View>(R.id.descriptionText4).performClick()
        idleUntil { top()?.findViewById<ImageView>(R.id.startImage)?.drawable != null }
        top()!!.findViewById<View>(R.id.label).performClick()
        idleUntil { editor(R.id.imageReuploadPhotoId)?.visibility == View.VISIBLE }
        editor(R.id.buttonSubmit)!!.performClick()

        // The uploaded ID meets the requirement: the submit shows.
        idleUntil { screen()?.view?.findViewById<View>(R.id.secondary)?.visibility == View.VISIBLE }
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.signUpButton).isEnabled)

        // The editor's approval notice, left open, went with its view when the ID's camera screen took its place.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    /** An inmate that the facility doesn't hold is refused, with the backend's cause as the message shown. */
    @Test
    fun anInmateNotFoundIsRefusedWithTheBackendsCause() {
        backend.signIn()
        val api = backend.component.api()
        var error: Throwable? = null
        InmateRegistrationInteractor(RegistrationRepository(api), FacilityRepository(api))
            .registerMivatia(listOf(InmateShort(null, "Nobody", "Z999", "Here", null, "11", null, "friend", null)))
            .subscribe({}, { error = it })
        idleUntil { error != null }

        assertEquals("No such inmate at this facility", error?.message)
    }
}
