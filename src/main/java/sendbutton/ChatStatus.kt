package sendbutton

/** The conversation screen's send and record button state. */
typealias ChatStatus = attachment.ChatAttachment
