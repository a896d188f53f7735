/*
 * Declares a settings screen's view commands: options, photos, progress, position, totals, tag,
 * label and choice lists, the header, volume, and the reset and defaults actions.
 */
package app.views2

import model.photo.Item
import app.chat.Inmate
import app.ui.main.VisitorMessageView
import app.callbacks2.PageSelectionListener
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Because AddToEndSingle applies to every method, only the last call of each is kept and replayed.
 * A reattached view shows the latest showProgress value, for example, rather than each step.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SettingsView : VisitorMessageView, PageSelectionListener {
    fun showSaved()
    fun showOptions(options: List<Item>)
    fun showPhotos(photos: List<Inmate>)
    fun showProgress(progress: Int)
    fun showPosition(position: Int)
    fun showTotal(total: Int)
    fun showTags(tags: ArrayList<String>)
    fun showHeader(header: String)
    fun hideHeader()
    fun resetSettings()
    fun showLabels(labels: ArrayList<String>)
    fun setVolume(volume: Float)
    fun showDefaults()
    fun showChoices(choices: ArrayList<String>)
}
