/*
 * Groups the auth holder, network API and message DAO into one object.
 */
package app.conversation.usecases

import auth.AuthHolder
import app.notifications3.MessageDao
import presenter.factory.Api

class MessageDependencies(
    private val authHolder: AuthHolder,
    private val network: Api,
    private val persistence: MessageDao
)
