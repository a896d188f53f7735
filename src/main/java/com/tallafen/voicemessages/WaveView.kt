/*
 * A view that draws an audio waveform as rounded vertical bars, coloured as played up to the
 * progress fraction of its width and unplayed after it. setData reduces the amplitudes to 100
 * values, and onDraw scales each bar against the largest of them. When a touch is released, its
 * horizontal position is reported to progressListener as a fraction from 0 to 1. Colours and bar
 * spacing can come from XML attributes.
 */
package com.tallafen.voicemessages

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.voice.ProgressListener
import app.voice.R
import app.voice.dpToPx
import kotlin.math.floor

class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var waveData: IntArray = intArrayOf()
    private val strokeWidth = dpToPx(2)
    private val defaultPlayedColor = Color.WHITE
    private val defaultUnplayedColor = Color.parseColor("#596066")
    private val defaultGapMultiplier = 10
    private var playedColor = defaultPlayedColor
    private var unplayedColor = defaultUnplayedColor
    /**
     * Pixel spacing between bars: a bar is drawn at each x divisible by this value.
     */
    var gapMultiplier: Int = defaultGapMultiplier
    private val playedPaint: Paint
    private val unplayedPaint: Paint
    var progressListener: ProgressListener? = null
    /**
     * The setter redraws, so manager progress updates show immediately.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        readAttributes(attrs)

        playedPaint = Paint().apply {
            color = playedColor
            strokeWidth = this@WaveView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        unplayedPaint = Paint().apply {
            color = unplayedColor
            strokeWidth = this@WaveView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        // Returning true on ACTION_DOWN is what lets the view receive the ACTION_UP. Example: with
        // a width of 300, a release at x=150 reports 0.5, and a release past the right edge is
        // clamped to 1.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    val progress = (event.x / width).let {
                        when {
                            it > 1 -> 1f
                            it < 0 -> 0f
                            else -> it
                        }
                    }
                    progressListener?.onProgressChanged(progress)
                    performClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.WaveView).apply {
                playedColor = getColor(R.styleable.WaveView_playedColor, defaultPlayedColor)
                unplayedColor = getColor(R.styleable.WaveView_unplayedColor, defaultUnplayedColor)
                gapMultiplier = getInteger(R.styleable.WaveView_gapMultiplier, defaultGapMultiplier)
            }.recycle()
        }
    }

    // Averages the input into targetSize buckets, sampling every cell-th value.
    private fun downsample(data: IntArray, targetSize: Int): IntArray {
        val result = IntArray(targetSize)
        // Example: 20000 values into 100 gives 20000 / 100 / 10.0 = 20, so every 20th value is
        // sampled; 500 values give 0.5, which floors to 0 and is raised to 1.
        val cell = maxOf(floor(data.size / targetSize / 10.0), 1.0).toInt()

        // When there are no more values than buckets, the data is copied unchanged and any
        // remaining slots stay 0.
        if (targetSize >= data.size) {
            return copyIntoArray(result, data)
        }

        var index = 0
        var sum = 0f
        var count = 0f

        for (i in 0..data.size step cell) {
            // Maps a sample position to its bucket proportionally, using Long so that targetSize *
            // i cannot overflow; i=4000 of 20000 gives bucket 20.
            val newIndex = (targetSize.toLong() * i / data.size).toInt()

            if (index == newIndex) {
                count++
                sum += data[i]
            } else {
                result[index] = (sum / count).toInt()
                index = newIndex
                sum = 0f
                count = 0f
            }
        }

        return result
    }

    private fun copyIntoArray(target: IntArray, data: IntArray): IntArray {
        if (target.isEmpty()) return intArrayOf()

        var index = 0
        for (i in target) {
            // Past the end of data, the slot keeps its existing value, which is 0 for a fresh
            // array.
            target[index] = data.getOrElse(index) { target[index] }
            index++
        }
        return target
    }

    override fun onDraw(canvas: Canvas) {
        if (waveData.isEmpty()) return

        // Trailing zeros, such as padding from copyIntoArray, are cut so they are not spread
        // across the width; with all zeros the slice is empty and maxOrNull returns early.
        val lastNonZeroIndex = waveData.indexOfLast { it != 0 }
        val data = waveData.slice(0..lastNonZeroIndex)
        val playedWidth = progress * width

        val maxAmplitude = data.maxOrNull()?.toFloat() ?: return
        // Integer pixels per value: a width of 300 with 100 values gives 3.
        val spacing = width / data.size
        val stepFrequency = 1 * gapMultiplier

        for (x in 0..width) {
            if (x % stepFrequency == 0) {
                // minOf keeps the index in range; with spacing 3, x=300 gives 100, clamped to 99.
                val index = minOf(x / spacing, data.lastIndex)
                val amplitude = data[index]
                val normalized = (amplitude / maxAmplitude) * (height / 2)
                // A zero amplitude still draws a bar 2 pixels tall around the centre line.
                val top = height / 2f - if (normalized == 0f) 1f else normalized
                val bottom = height / 2f + if (normalized == 0f) 1f else normalized

                if (x < playedWidth) {
                    canvas.drawLine(x.toFloat(), top, x.toFloat(), bottom, playedPaint)
                } else {
                    canvas.drawLine(x.toFloat(), top, x.toFloat(), bottom, unplayedPaint)
                }
            }
        }
    }

    fun setData(data: IntArray) {
        // The waveform is always reduced to 100 buckets before drawing.
        waveData = downsample(data, 100)
        invalidate()
    }
}
