package com.tallafen.visitor.push.service.firebase

import android.content.Context
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import consumers.MessageConsumer

/**
 * Claims Braze's own pushes, which Braze shows itself, before they are adapted into events.
 */
class BrazeMessageConsumer(private val context: Context) : MessageConsumer {

    override fun handles(message: RemoteMessage): Boolean =
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, message)

    override fun priority(): Int = 0
}
