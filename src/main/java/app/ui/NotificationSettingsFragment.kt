/*
 * Shows four notification switches and keeps them in step with the Settings object. On view
 * creation each switch is loaded from its Settings flag. Only after that is this fragment attached
 * as the shared change listener, which then writes each toggle back to the matching flag. The
 * toolbar's back button goes through handleBackPress, which leaves the screen by calling the
 * router. The router and settings fields must be assigned before the view is created.
 */
package app.ui

import air.HomeWAV.R
import android.widget.CompoundButton
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.base.ViewIds
import app.navigation.screens.AppNavigator
import app.navigation.screens.BackHandler
import app.ui.util.setupBackNavigation
import model.photo.Settings

// Экран настроек уведомлений: переключатели записывают значения в Settings.
class NotificationSettingsFragment : HiltFragmentBase(), CompoundButton.OnCheckedChangeListener, BackHandler {

    lateinit var router: AppNavigator

    lateinit var settings: Settings

    /**
     * Matches the sender by identity against a fresh lookup of each switch id, so a button with
     * none of the four ids changes nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView === view?.findViewById<SwitchCompat>(ViewIds.switch_push)) {
            settings.pushEnabled = isChecked
        } else if (buttonView === view?.findViewById<Switch>(ViewIds.switch_email)) {
            settings.emailEnabled = isChecked
        } else if (buttonView === view?.findViewById<Switch>(ViewIds.switch_sms)) {
            settings.smsEnabled = isChecked
        } else if (buttonView === view?.findViewById<Switch>(ViewIds.switch_marketing)) {
            settings.marketingEnabled = isChecked
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setupBackNavigation {
            handleBackPress()
        }

        requireView().findViewById<SwitchCompat>(ViewIds.switch_push).isChecked = settings.pushEnabled
        requireView().findViewById<Switch>(ViewIds.switch_email).isChecked = settings.emailEnabled
        requireView().findViewById<Switch>(ViewIds.switch_sms).isChecked = settings.smsEnabled
        requireView().findViewById<Switch>(ViewIds.switch_marketing).isChecked = settings.marketingEnabled

        // Listeners are attached after the initial isChecked values so that loading state does not
        // write back into Settings. Typing the array as CompoundButton covers both the
        // SwitchCompat and the Switch widgets.
        val switches = arrayOf<CompoundButton>(
            requireView().findViewById(ViewIds.switch_push),
            requireView().findViewById(ViewIds.switch_email),
            requireView().findViewById(ViewIds.switch_sms),
            requireView().findViewById(ViewIds.switch_marketing))

        for (cb in switches) cb.setOnCheckedChangeListener(this)
    }

    override fun handleBackPress(): Boolean {
        router.goBack()
        return true
    }
}
