/*
 * Looks up the notification channel id and name, the accent colour and the small icon from the
 * app's resources through the given Context.
 */
package com.tallafen.visitor.model.notifications

import air.HomeWAV.R
import android.content.Context
import androidx.core.content.ContextCompat

internal class NotificationResources(private val context: Context) {

    fun getChannelId(): String = context.getString(R.string.notification_channel_id)

    fun getChannelName(): String = context.getString(R.string.notification_channel_name)

    fun getAccentColor(): Int = ContextCompat.getColor(context, R.color.colorAccent)

    fun getIconResId(): Int = R.drawable.ic_notification

    /**
     * Returns only the entry part of the icon's resource name, without its package or type.
     */
    fun getIconName(): String = context.resources.getResourceEntryName(getIconResId())

}
