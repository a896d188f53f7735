/*
 * Autocomplete field that tries to open its suggestion dropdown whenever it is attached to a
 * window or its focus changes, not only while typing; setShowAlways lets this happen even with an
 * empty query.
 */
package com.tallafen.visitor.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class InstantAutoCompleteTextView(context: Context, attrs: AttributeSet) : AppCompatAutoCompleteTextView(context, attrs) {
    private var showAlways = false

    fun showDropDownIfEligible() {
        // Focus and visibility are checked because onFocusChanged also runs when focus is lost,
        // and attaching can happen while the window is hidden.
        if (enoughToFilter() && isFocused && windowVisibility == View.VISIBLE) {
            showDropDown()
        }
    }

    // When showAlways is set, the dropdown may open even with an empty query.
    override fun enoughToFilter() = showAlways || super.enoughToFilter()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showDropDownIfEligible()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        showDropDownIfEligible()
    }

    fun setShowAlways(showAlways: Boolean) {
        this.showAlways = showAlways
    }
}
