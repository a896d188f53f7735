package app.di

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import com.tallafen.visitor.App
import io.reactivex.observers.BaseTestConsumer
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J11: the signed-in visitor replaces the own photo and the photo ID, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EditPhotosTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    /**
     * Polls every 20 ms, draining the main looper each time, until the consumer has a value, an
     * error or a completion, or 10 seconds pass; on timeout the caller's single() fails.
     */
    private fun <T : BaseTestConsumer<*, *>> await(consumer: T): T {
        val end = System.currentTimeMillis() + 10_000
        while (consumer.valueCount() == 0 && consumer.errorCount() == 0 && consumer.completions() == 0L &&
            System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return consumer
    }

    /**
     * Each call writes a real 4x4 JPEG, so the upload carries actual image bytes.
     */
    private fun photo(name: String): Uri {
        val file = File(ApplicationProvider.getApplicationContext<App>().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun bothPhotosAreUploadedAndTheVisitorShowsThem() {
        val user = component.authHolder().user!!
        val answer = await(component.photoEditUseCase()
            .editPhotos2(photo("face.jpg"), photo("id.jpg"), user.id).test()).values().single()

        val edited = answer.getOrThrow()
        assertTrue(edited.personImageUrl!!.contains("face.jpg"))
        assertTrue(edited.photoIdImageUrl!!.contains("id.jpg"))
    }
}
