package com.tallafen.visitor.model

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessVideoWorkerTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun request(input: Data) =
        OneTimeWorkRequest.Builder(ProcessVideoWorker::class.java).setInputData(input).build()

    /** The work runs on WorkManager's threads; what they post to the main thread is let run. */
    private fun finished(workManager: WorkManager, id: UUID): WorkInfo {
        var info = workManager.getWorkInfoById(id).get()!!
        repeat(100) {
            if (info.state.isFinished) return info
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            info = workManager.getWorkInfoById(id).get()!!
        }
        return info
    }

    @Test
    fun videoIsProcessedInTheBackground() {
        // WorkManager's database may not be used on the main thread. WorkManager is one per process:
        // another test may have set it up already, with its own application's files.
        val workManager = runCatching { WorkManager.getInstance(context) }.getOrElse {
            WorkManager.initialize(context, Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                .build())
            WorkManager.getInstance(context)
        }
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val resize = request(Data.Builder().putString("gallery_url", Uri.fromFile(video).toString()).build())
        val noVideo = request(Data.EMPTY)
        // A video removed from the device before it is processed can't be encoded.
        val gone = request(Data.Builder().putString("gallery_url", Uri.fromFile(File(context.cacheDir, "gone.mp4")).toString()).build())
        workManager.enqueue(listOf(resize, noVideo, gone)).result.get()

        val info = finished(workManager, resize.id)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The processed file is handed on under the same key, for the upload chained after it.
        val output = File(Uri.parse(info.outputData.getString("gallery_url")).path!!)
        assertEquals("files", output.parentFile!!.name)
        assertTrue(output.name.endsWith(".mp4") && output.length() == video.length())

        assertEquals(WorkInfo.State.FAILED, finished(workManager, noVideo.id).state)
        assertEquals(WorkInfo.State.FAILED, finished(workManager, gone.id).state)
    }
}
