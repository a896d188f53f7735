/*
 * Starts WelcomeActivity and checks that its pager has three slides, that the first slide's title
 * shows, and that the action button reads the skip label. A click on the button must start
 * MainActivity.
 */
package com.tallafen.visitor.ui.activity.welcome

import org.junit.Rule
import run.StartedActivities
import air.HomeWAV.R
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J2: the welcome slides, and their button that leads on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    @get:Rule
    val activities = StartedActivities()

    @Test
    fun welcomeSlidesLeadToTheMainScreen() {
        val welcome = activities.start(WelcomeActivity::class.java).get()
        // Idling lets the pager adapter and the first slide's texts be set before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, welcome.findViewById<ViewPager>(R.id.pager).adapter?.count)
        assertEquals(welcome.getString(R.string.welcome_title_1), welcome.findViewById<TextView>(R.id.titleText).text)
        assertEquals(welcome.getString(R.string.skip_label), welcome.findViewById<TextView>(R.id.actionButton).text)

        // Clicking from the first slide, while the button reads skip, is enough to leave the
        // slides.
        welcome.findViewById<View>(R.id.actionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // MainActivity is matched by its class name string, not by a class reference.
        assertEquals(
            "com.tallafen.visitor.ui.activity.MainActivity",
            shadowOf(welcome).nextStartedActivity.component?.className
        )
    }
}
