/*
 * Feeds ConversationViewStateMapper an inmate with a chosen credit balance and message text, with
 * everything else empty, and checks the send buttons and balance messages it derives.
 */
package app.conversation

import app.balance.BalanceSettings
import app.chat.SendButtonStateFactory
import app.inmate5.Inmate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationViewStateMapperTest {

    /**
     * Built on the test application's resources, so the message texts compared below come from
     * real string resources.
     */
    private val mapper = ConversationViewStateMapper(
        ConversationResources(RuntimeEnvironment.getApplication()),
        SendButtonStateFactory(),
        BalanceSettings()
    )

    /**
     * Only the text, the balance (10.00 unless given) and the loading flag change between cases.
     */
    private fun state(message: String, balance: String = "10.00", loading: Boolean = false) =
        mapper.createViewState(
            ConversationViewStateMapper.Params(
                attachedMedia = null,
                inmate = Inmate(id = "7", firstName = "Ann", lastName = "Lee", mediaEnabled = true,
                    creditBalance = BigDecimal(balance)),
                isLoading = loading,
                mediaLayoutVisible = false,
                mediaUploading = false,
                message = message,
                messages = emptyList(),
                selectedMessagesIds = emptyList(),
                facility = null
            )
        )

    @Test
    fun emptyMessageCannotBeSent() {
        // Empty and whitespace-only text both hide and disable the mic button and show the record
        // button instead.
        for (text in listOf("", "   ")) {
            val buttons = state(text).sendButtonState
            assertFalse(buttons.isMicButtonVisible)
            assertFalse(buttons.isMicButtonEnabled)
            assertTrue(buttons.isRecordButtonVisible)
        }
        val buttons = state("Hello").sendButtonState
        assertTrue(buttons.isMicButtonVisible && buttons.isMicButtonEnabled)
        assertFalse(buttons.isRecordButtonVisible)
        // Text alone is not enough: while loading, the mic button is disabled.
        assertFalse(state("Hello", loading = true).sendButtonState.isMicButtonEnabled)
    }

    @Test
    fun balanceWarnings() {
        val enough = state("Hi")
        assertFalse(enough.hasBalanceWarning)
        assertNull(enough.lowBalanceMessage)

        // A balance of 1.50 is under the $2.00 named in the message, so it warns of low credit
        // without the no-credits message; 10.00 raises neither.
        val low = state("Hi", balance = "1.50")
        assertTrue(low.hasBalanceWarning)
        assertEquals("Ann Lee has less than $2.00 left. Add funds to keep messaging.", low.lowBalanceMessage)
        assertNull(low.noCreditsMessage)

        // A zero balance produces the no-credits message.
        assertNotNull(state("Hi", balance = "0").noCreditsMessage)
    }
}
