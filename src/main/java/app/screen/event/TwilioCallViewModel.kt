package app.screen.event

import android.content.Intent

/** Asks the screen to start the activity of the given intent. */
class TwilioCallViewModel(val intent: Intent) : ScreenEvent
