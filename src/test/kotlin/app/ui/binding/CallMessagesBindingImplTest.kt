/*
 * Inflates the call_messages layout under AppTheme and builds the generated binding directly on
 * its root. It checks that the binding registers itself as the root's binding and accepts only its
 * own variables. After executePendingBindings, text2 must show the name, and the two cards'
 * visibility must follow selected and visible.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.tallafen.visitor.BR
import com.tallafen.visitor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallMessagesBindingImplTest {

    @Test
    fun bindsTheLayoutsViewsAndAppliesItsVariables() {
        // The theme wrapper lets theme attributes in the layout resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.call_messages, null)

        // An empty DataBindingComponent supplies no binding adapters.
        val binding = CallMessagesBindingImpl(object : DataBindingComponent {}, root)

        assertSame(binding, DataBindingUtil.getBinding<CallMessagesBindingImpl>(root))
        // setVariable returns true for a variable of this layout and false for any other; the
        // values are only applied to views by executePendingBindings.
        assertTrue(binding.setVariable(BR.name, "Ann Lee"))
        assertTrue(binding.setVariable(BR.selected, true))
        assertTrue(binding.setVariable(BR.visible, false))
        assertFalse(binding.setVariable(BR.item, "not a variable of this layout"))
        binding.executePendingBindings()

        assertEquals("Ann Lee", binding.text2.text.toString())
        // selected set to true leaves firstCard visible, and visible set to false hides secondCard
        // with GONE.
        assertEquals(View.VISIBLE, binding.firstCard.visibility)
        assertEquals(View.GONE, binding.secondCard.visibility)
        assertFalse(binding.hasPendingBindings())
    }
}
