package viewstate

import app.ui.main.MessageViewState

/**
 * View state of the sign-up flow: the message commands of [MessageViewState].
 */
class CreateAccountViewState : MessageViewState(), CreateAccountView
