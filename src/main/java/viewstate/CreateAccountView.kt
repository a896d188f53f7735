package viewstate

import app.views.BaseConversationView

/**
 * The sign-up flow's view: its messages and warnings.
 */
typealias CreateAccountView = BaseConversationView
