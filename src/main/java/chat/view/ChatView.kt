/*
 * Chat view type with exactly the commands of VisitorMessageView and none of its own.
 */
package chat.view

import app.ui.main.VisitorMessageView

interface ChatView : VisitorMessageView
