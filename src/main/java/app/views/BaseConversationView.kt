/*
 * A view contract that adds no members of its own to VisitorMessageView.
 */
package app.views

import app.ui.main.VisitorMessageView

interface BaseConversationView : VisitorMessageView
