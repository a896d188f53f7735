/*
 * Puts a RecyclerView with a QuestionAdapter into a bare activity. Each question is one row, and
 * clicking a row inserts its answer as a row right after it; a second click removes that row.
 * Layout is forced by hand through layOut after each change, so the child count reflects the
 * adapter's current rows.
 */
package com.tallafen.visitor.ui.fragment.account

import org.junit.Rule
import run.StartedActivities
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.QuestionAdapter
import com.tallafen.visitor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J11, help: the questions list opens a question's answer under it when tapped, and closes it
 * on a second tap.
 */
@RunWith(RobolectricTestRunner::class)
class HelpQuestionsTest {

    @get:Rule
    val activities = StartedActivities()

    @Test
    fun tappingAQuestionShowsAndHidesItsAnswer() {
        val activity = activities.start(FragmentActivity::class.java).get()
        // Without a layout manager, a RecyclerView lays out no children.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = QuestionAdapter(
            listOf(Question("How do I add funds?", "From the account tab."), Question("Visits?", "Book them ahead.")),
        )
        layOut(list)
        // Two questions and no answer open give two rows.
        assertEquals(2, list.childCount)

        // The second question sits at index 1, so its answer appears at index 2, which makes three
        // rows.
        list.getChildAt(1).performClick()
        layOut(list)
        assertEquals(3, list.childCount)
        assertEquals("Book them ahead.", list.getChildAt(2).findViewById<TextView>(R.id.answerChild).text.toString())

        list.getChildAt(1).performClick()
        layOut(list)
        assertEquals(2, list.childCount)
        // After the answer closes, the first row still shows the first question.
        assertEquals("How do I add funds?", list.getChildAt(0).findViewById<TextView>(R.id.eventTitle).text.toString())
    }

    /**
     * The raw numbers passed to measure carry no mode bits, so they act as UNSPECIFIED specs;
     * layout then fixes the bounds at 1080 by 1920, which leaves room for every row to be
     * attached.
     */
    private fun layOut(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
    }
}
