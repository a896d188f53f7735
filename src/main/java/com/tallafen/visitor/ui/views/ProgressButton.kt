/*
 * Button with a progress spinner, inflated from a layout and overlaid in a frame, that keeps its
 * label in a field so the label can be blanked while progress shows and restored afterwards.
 * setProgressVisible switches between a labelled, enabled button and a blank, disabled one with
 * the spinner, and click listeners are attached to the inner button rather than the frame.
 */
package com.tallafen.visitor.ui.views

import air.HomeWAV.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import air.HomeWAV.R.styleable as StyleableIds
import air.HomeWAV.R.id as ViewIds
import util.hide
import util.show

class ProgressButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var text: CharSequence = ""
    private var progressVisible = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_progress_button, this)
        val styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.ProgressButton)
        val text = styledAttrs.getString(StyleableIds.ProgressButton_buttonText) ?: ""
        val progressVisible = styledAttrs.getBoolean(StyleableIds.ProgressButton_progressVisible, false)
        styledAttrs.recycle()

        // setText must run first because setProgressVisible(false) copies the stored text back
        // onto the button.
        setText(text)
        setProgressVisible(progressVisible)
    }

    /**
     * Returns the stored label, which stays the same while the button itself shows blank during
     * progress.
     */
    fun getText() = text

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Clicks are forwarded only while the button is enabled.
        findViewById<Button>(ViewIds.button).setOnClickListener {
            if (isEnabled && listener != null) {
                listener.onClick(it)
            }
        }
    }

    fun setProgressVisible(progressVisible: Boolean) {
        this.progressVisible = progressVisible
        if (progressVisible) {
            findViewById<Button>(ViewIds.button).text = ""
            findViewById<Button>(ViewIds.button).isEnabled = false
            findViewById<ProgressBar>(ViewIds.progressBar).show()
        } else {
            findViewById<Button>(ViewIds.button).text = text
            findViewById<Button>(ViewIds.button).isEnabled = true
            findViewById<ProgressBar>(ViewIds.progressBar).hide()
        }
    }

    fun setText(text: CharSequence) {
        this.text = text
        findViewById<Button>(ViewIds.button).text = text
    }
}
