/*
 * Shows ProgressDialogFragment over a bare FragmentActivity and drives its timeout with a
 * TestScheduler that replaces RxJava's computation scheduler, so ten virtual seconds pass at once.
 * After that time, the dialog's content must be a text view holding the network timeout string,
 * not the progress bar.
 */
package app.ui

import org.junit.Rule
import run.StartedActivities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tallafen.visitor.R
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * J5: the dialog the main screen shows while the network is lost.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkDialogTest {

    @get:Rule
    val activities = StartedActivities()

    /**
     * Virtual clock: time moves only when advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @After
    fun resetSchedulers() {
        // Removes the scheduler handler, so the virtual clock does not leak into other tests.
        RxJavaPlugins.reset()
    }

    @Test
    fun waitsThenSaysTheNetworkIsStillDown() {
        // The handler must be installed before the fragment is shown, or its timer would be
        // scheduled on a real computation thread.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = activities.start(FragmentActivity::class.java).get()

        val fragment = ProgressDialogFragment()
        fragment.show(activity.supportFragmentManager, "NetworkErrorFragment")
        // Idling runs the pending fragment transaction, so the dialog exists and is showing.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(fragment.isCancelable)
        assertNotNull(dialog.findViewById<View>(R.id.progressBar))

        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        // The first child of the content view is cast to TextView; this throws if the progress
        // layout is still in place.
        val message = dialog.window!!.decorView.findViewById<View>(android.R.id.content)
            .let { (it as android.view.ViewGroup).getChildAt(0) as TextView }
        assertEquals(activity.getString(R.string.network_timeout), message.text.toString())
    }
}
