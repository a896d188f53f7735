/*
 * Holds the drawable ids of the six signal-strength icons, numbered from 0 for no connection to 5
 * for excellent, that ConnectionQualityMonitor picks between.
 */
package app.network

import air.HomeWAV.R

import android.content.Context

class NetworkIconProvider(
    private val context: Context
) {
    val poorIcon: Int = R.drawable.ic_network_connection_1

    val weakIcon: Int = R.drawable.ic_network_connection_2

    val fairIcon: Int = R.drawable.ic_network_connection_3

    val goodIcon: Int = R.drawable.ic_network_connection_4

    val excellentIcon: Int = R.drawable.ic_network_connection_5

    val noConnectionIcon: Int = R.drawable.ic_network_connection_0
}
