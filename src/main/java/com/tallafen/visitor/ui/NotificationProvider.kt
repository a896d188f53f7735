/*
 * Supplies a menu action view made of an icon and a count badge, and passes taps on that view to a
 * callback set by the caller. The view is inflated once, the first time onCreateActionView runs,
 * and is reused after that. updateBadge always stores the count, so a count given before inflation
 * is applied when the view is created. A zero count tints the icon white and hides the badge, and
 * any other count tints it with the accent colour and shows the number.
 */
package com.tallafen.visitor.ui

import air.HomeWAV.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ActionProvider
import app.base.ViewIds
import utils.ViewUtils

class NotificationProvider(context: Context) : ActionProvider(context) {
    private var rootView: View? = null
    private var onClickAction: (() -> Unit)? = null
    /**
     * Holds the last count so onCreateActionView can apply it again; the starting 0 means the
     * badge begins hidden.
     */
    private var badgeCount: Int = 0

    override fun onCreateActionView(): View {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_menu, null).apply {
                setOnClickListener { onViewClicked() }
            }
        }
        // Applies a count that was set while rootView was still null, because updateBadge could
        // only store it then.
        updateBadge(badgeCount)
        return rootView!!
    }

    private fun onViewClicked() {
        onClickAction?.invoke()
    }


    fun setOnClickAction(action: (() -> Unit)?) {
        onClickAction = action
    }

    /**
     * Example: a count of 3 gives the accent tint and a visible badge reading "3", and 0 gives a
     * white tint and a hidden badge.
     */
    fun updateBadge(count: Int) {
        badgeCount = count
        (rootView as? ViewGroup)?.let { viewGroup ->
            val color = ContextCompat.getColor(viewGroup.context, if (count == 0) R.color.white else R.color.colorAccent)
            DrawableCompat.setTint(viewGroup.findViewById<ImageView>(ViewIds.profileView).drawable, color)
            if (count == 0) {
                ViewUtils.hide(viewGroup.findViewById<TextView>(ViewIds.badgeView))
            } else {
                ViewUtils.show(viewGroup.findViewById<TextView>(ViewIds.badgeView))
            }

            viewGroup.findViewById<TextView>(ViewIds.badgeView).text = count.toString()
        }
    }
}
