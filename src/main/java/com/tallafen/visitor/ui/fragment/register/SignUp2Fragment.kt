/*
 * Collects the second sign-up step's fields and submits them to the presenter. onViewCreated wires
 * two text views to pickers and the submit button to submit. The pickers write their choice into
 * those same text views, and submit reads them back as the birth date and state, together with the
 * typed fields and the checkbox. setLoading disables the submit button while the presenter works.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tallafen.visitor.model.UsStates
import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter
import face.camera.HiltSignUp2Fragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import viewstate.CreateAccountView
import java.util.Calendar
import java.util.Locale

/**
 * Second sign-up step: the visitor's name, contact, address, sign-in details and birth date; the
 * birth date and the state are picked, the notification box subscribes to notifications.
 */
class SignUp2Fragment : HiltSignUp2Fragment(), CreateAccountView {

    @InjectPresenter
    lateinit var presenter: SignUp2Presenter

    /**
     * Moxy's binder gets the presenter here; this returns the injected field, which must already
     * be set.
     */
    @ProvidePresenter
    fun createPresenter(): SignUp2Presenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_up2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.textViewOne).setOnClickListener { pickBirthDate() }
        view.findViewById<View>(R.id.textViewTwo).setOnClickListener { pickState() }
        view.findViewById<View>(R.id.submitButton_00af).setOnClickListener { submit() }
    }

    /**
     * requireView throws IllegalStateException when there is no view; here it is only reached from
     * click handlers.
     */
    private fun text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Values go out as they stand, with no checks here; an unpicked birth date or state is
     * whatever text those views hold.
     */
    private fun submit() {
        presenter.onSubmitClicked(
            username = text(R.id.editTextSeven),
            email = text(R.id.editTextTwo),
            password = text(R.id.inputEditOne),
            passwordConfirmation = text(R.id.inputEditTwo),
            firstName = text(R.id.editTextThree),
            lastName = text(R.id.editTextFour),
            birthDate = text(R.id.textViewOne),
            phone = text(R.id.editTextFive),
            street = text(R.id.editTextSix),
            city = text(R.id.editTextOne),
            state = text(R.id.textViewTwo),
            zip = text(R.id.editTextEight),
            isNotificationSubscriptionEnabled = requireView().findViewById<CheckBox>(R.id.agreeCheckBox).isChecked
        )
    }

    /** The date is written as the backend reads it, year first. */
    private fun pickBirthDate() {
        // The dialog opens on this day eighteen years back.
        val today = Calendar.getInstance()
        // Months come zero-based, hence month + 1: picking 5 March 2006 gives month 2 and the text
        // 2006-03-05. Locale.US keeps the digits ASCII. The view? lookup drops a pick made after
        // the view is gone.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            view?.findViewById<TextView>(R.id.textViewOne)?.text =
                String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
        }, today.get(Calendar.YEAR) - 18, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickState() {
        // which in the listener is the tapped index into this same array, so the name shown and
        // the name stored match.
        val states = UsStates.all().toTypedArray()
        AlertDialog.Builder(requireContext())
            .setItems(states) { _, which -> view?.findViewById<TextView>(R.id.textViewTwo)?.text = states[which] }
            .show()
    }

    override fun setLoading(show: Boolean) {
        // A disabled button fires no clicks, so submit cannot run again until loading ends.
        view?.findViewById<View>(R.id.submitButton_00af)?.isEnabled = !show
    }
}
