/*
 * Drives the main screen as a signed-in visitor from the home tab to the account tab and on to
 * TestVideoFragment, with camera and microphone granted up front, then waits for the record
 * button's label to match the video_test string. Each wait goes through idleUntil, and shown()
 * reads whatever fragment currently sits in frameContainer.
 */
package app.di

import android.Manifest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.base.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment
import home.HomeScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/**
 * J10: the account tab's test-video entry opens the test-video page, which starts the microphone
 * test once the camera and microphone are allowed.
 */
@RunWith(RobolectricTestRunner::class)
class TestVideoTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    @Test
    fun accountTabOpensTheTestVideoPageWhichStartsTheMicTest() {
        // Granted before MainActivity starts, so the test-video page finds both permissions
        // already held and no permission request interrupts the flow.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil { shown() is HomeScreenFragment }
        // Setting selectedItemId switches tabs as a tap on the account item would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }

        shown()!!.requireView().findViewById<android.view.View>(ViewIds.sn_message).performClick()
        idleUntil { shown() is TestVideoFragment }
        assertTrue(shown().toString(), shown() is TestVideoFragment)

        // Camera and microphone allowed: the microphone test runs, and the record button is shown.
        val record = { shown()!!.requireView().findViewById<TextView>(ViewIds.record_button).text.toString() }
        // Waits for any label before comparing, so the assertion below doesn't run against a
        // record button that has not been filled yet.
        idleUntil { record().isNotEmpty() }
        assertEquals(activity.getString(R.string.video_test), record())
    }
}
