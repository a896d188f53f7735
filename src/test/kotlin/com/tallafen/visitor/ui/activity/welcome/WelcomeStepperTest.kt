/*
 * Builds WelcomeStepper directly and checks each dot by the drawable resource it was created from:
 * first dot white and second dark green at start, then after setStep(2) the second dot green and
 * the others gray.
 */
package com.tallafen.visitor.ui.activity.welcome

import air.HomeWAV.R
import android.app.Application
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeStepperTest {

    @Test
    fun marksTheCurrentStepInTheSlidesColours() {
        val stepper = WelcomeStepper(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())

        // createdFromResId is the resource id a drawable was loaded from, so dots are compared by
        // resource, not by pixels.
        fun dot(id: Int) = shadowOf(stepper.findViewById<ImageView>(id).drawable).createdFromResId

        assertEquals(R.drawable.circle_white, dot(R.id.dot1))
        assertEquals(R.drawable.circle_green_dark, dot(R.id.dot2))

        // Step 2 marks the second dot, so steps count from 1.
        stepper.setStep(2)
        assertEquals(R.drawable.circle_gray, dot(R.id.dot1))
        assertEquals(R.drawable.circle_green, dot(R.id.dot2))
        assertEquals(R.drawable.circle_gray, dot(R.id.dot3))
    }
}
