/*
 * Lets the user switch four notification options, each stored in NotificationSettings.
 * onViewCreated sets every switch from its stored value and only then attaches this fragment as
 * their listener; onCheckedChanged writes each later change back. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.media3.NotificationSettings
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.FragmentVerifyMethodBinding
import app.ui.ext.setupBackButton
import javax.inject.Inject

class SettingsFragment : PrimaryFragmentBase(), CompoundButton.OnCheckedChangeListener, ConnectionCheck {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: FragmentVerifyMethodBinding? = null
    @Inject lateinit var router: ScreenNavigator
    @Inject lateinit var settings: NotificationSettings

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Matches the switch that fired by reference; any other button changes nothing.
        requireNotNull(binding).let {
            if (button == it.firstOptionSwitch) settings.setFirstOptionEnabled(isChecked)
            else if (button == it.secondOptionSwitch) settings.setSecondOptionEnabled(isChecked)
            else if (button == it.thirdOptionSwitch) settings.setThirdOptionEnabled(isChecked)
            else if (button == it.fourthOptionSwitch) settings.setFourthOptionEnabled(isChecked)
        }
    }

    private fun navigateBack(fragment: SettingsFragment) {
        // Back navigation happens inside isConnected, which calls router.exit.
        fragment.isConnected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVerifyMethodBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireNotNull(binding)
        binding.toolbar.setupBackButton { navigateBack(this) }
        binding.firstOptionSwitch.setChecked(settings.isFirstOptionEnabled())
        binding.secondOptionSwitch.setChecked(settings.isSecondOptionEnabled())
        binding.thirdOptionSwitch.setChecked(settings.isThirdOptionEnabled())
        binding.fourthOptionSwitch.setChecked(settings.isFourthOptionEnabled())
        // Listeners are attached after setChecked, so loading the stored states does not write
        // them back through onCheckedChanged.
        arrayOf(binding.firstOptionSwitch, binding.secondOptionSwitch, binding.thirdOptionSwitch, binding.fourthOptionSwitch).forEach { button ->
            button.setOnCheckedChangeListener(this)
        }
    }

    override fun isConnected(): Boolean {
        // Always returns true after asking the router to exit.
        router.exit()
        return true
    }
}
