package com.tallafen.visitor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row that shows where a sign-up flow stands; its steps are the views that its layout puts in
 * it.
 */
class StepperView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
