/*
 * Lets the user pick problem categories with four checkboxes and sends them to ReportBugPresenter
 * as a short letter-code string. One shared listener keeps the submit button enabled only while at
 * least one box is checked, and the submit click reads the boxes again to build the codes. The
 * toolbar's back arrow and the system back press both go to presenter.goBack.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter
import app.ui.util.setupBackNavigation
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.base.ViewIds
import app.ui.ReportBugHiltFragment

class ReportBugFragment: ReportBugHiltFragment(), BackHandler {

    @InjectPresenter
    lateinit var presenter: ReportBugPresenter

    @ProvidePresenter
    fun createPresenter(): ReportBugPresenter {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_bug, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setupBackNavigation { presenter.goBack() }

        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener(::onSubmitClicked)

        // One listener serves all four boxes and re-reads every box instead of using the toggled
        // value, so the button reflects the whole selection; until some box changes, the button
        // keeps the enabled state set by the layout.
        val reportTypeChangeHandler = CompoundButton.OnCheckedChangeListener { _, _ ->
            val submitEnabled = requireView().findViewById<CheckBox>(ViewIds.checkBoxM).isChecked ||
                    requireView().findViewById<CheckBox>(ViewIds.checkBoxS).isChecked ||
                    requireView().findViewById<CheckBox>(ViewIds.checkBoxC).isChecked ||
                    requireView().findViewById<CheckBox>(ViewIds.checkBoxV).isChecked
            requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = submitEnabled
        }

        requireView().findViewById<CheckBox>(ViewIds.checkBoxM).setOnCheckedChangeListener(reportTypeChangeHandler)
        requireView().findViewById<CheckBox>(ViewIds.checkBoxS).setOnCheckedChangeListener(reportTypeChangeHandler)
        requireView().findViewById<CheckBox>(ViewIds.checkBoxC).setOnCheckedChangeListener(reportTypeChangeHandler)
        requireView().findViewById<CheckBox>(ViewIds.checkBoxV).setOnCheckedChangeListener(reportTypeChangeHandler)
    }

    /**
     * Returning true marks the press as handled, so only the presenter's navigation runs.
     */
    override fun handleBackPress(): Boolean {
        presenter.goBack()
        return true
    }

    private fun onSubmitClicked(view: View) {
        presenter.reportProblems(getSelectedReportTypes())
    }

    /**
     * Codes are appended in the fixed order m, s, c, v, whatever order the boxes were clicked in:
     * checking V and then S yields "sv", and with no box checked the result is an empty string.
     */
    private fun getSelectedReportTypes(): String {
        val reportTypeBuilder = StringBuilder()
        if (requireView().findViewById<CheckBox>(ViewIds.checkBoxM).isChecked) {
            reportTypeBuilder.append("m")
        }
        if (requireView().findViewById<CheckBox>(ViewIds.checkBoxS).isChecked) {
            reportTypeBuilder.append("s")
        }
        if (requireView().findViewById<CheckBox>(ViewIds.checkBoxC).isChecked) {
            reportTypeBuilder.append("c")
        }
        if (requireView().findViewById<CheckBox>(ViewIds.checkBoxV).isChecked) {
            reportTypeBuilder.append("v")
        }
        return reportTypeBuilder.toString()
    }
}
