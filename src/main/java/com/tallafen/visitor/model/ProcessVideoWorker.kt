/*
 * Compresses a video given by URI, as a WorkManager job using FFmpegKit. The input URI arrives
 * under "gallery_url" and is turned into a parameter FFmpeg can read. The output is an MP4 in the
 * app's files directory, and its file URI is returned under the same key.
 */
package com.tallafen.visitor.model

import android.content.Context
import android.net.Uri

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegKit

import java.io.File

class ProcessVideoWorker(private val context: Context, params: WorkerParameters) : Worker(context,
    params
) {
    override fun doWork(): Result {
        // Missing input fails the job before any output file is named or written.
        val inputStringUri = inputData.getString("gallery_url") ?: return Result.failure()
        // Turns the content URI into a parameter FFmpeg can open for reading.
        val inputPath = FFmpegKitConfig.getSafParameterForRead(
            context,
            Uri.parse(inputStringUri)
        )
        val currentTime = System.currentTimeMillis()
        // The output is named by the current time in milliseconds.
        val outputFileName = "$currentTime.mp4"
        val outputFile = File(context.filesDir, outputFileName)
        val outputUri = Uri.fromFile(outputFile)

        val session = FFmpegKit.executeWithArguments(arrayOf(
            "-i", inputPath, "-crf", "28", "-preset", "superfast", // Compression parameters
            outputFile.absolutePath, // Output file
        ))
        // A failed encoding fails the job, so no missing or broken file is handed on.
        if (!session.returnCode.isValueSuccess) return Result.failure()
        return Result.success(Data.Builder()
            .putString("gallery_url", outputUri.toString())
            .build()
        )
    }
}
