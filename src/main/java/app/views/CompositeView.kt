/*
 * Joins the MediaView and ResetView types from app.views2 into one type, adding nothing.
 */
package app.views

import app.views2.MediaView
import app.views2.ResetView

interface CompositeView : MediaView, ResetView
