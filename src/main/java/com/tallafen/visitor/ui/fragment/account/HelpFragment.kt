/*
 * Shows a list of help questions and a button that opens a contacts dialog, with a HelpPresenter
 * calling the view methods to fill and update the screen. The binding exists only between
 * onCreateView and onDestroyView, and every callback reads it through requireNotNull, so a call
 * outside that window throws. setLoading swaps the list and the button for a progress bar and
 * back.
 */
package com.tallafen.visitor.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import util.hide
import util.show
import app.inject.HelpFragmentBase
import air.HomeWAV.R
import app.ui.QuestionAdapter
import app.views2.QuestionsView
import app.state.ConnectionCheck
import app.ui.binding.FragmentHelpBinding
import app.ui.ext.setNotificationCount
import app.ui.ext.setupBackButton
import app.ui.ext.setupNotificationMenu
import com.tallafen.visitor.network.response.Contacts
import com.tallafen.visitor.presentation.presenter.account.HelpPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class HelpFragment : HelpFragmentBase(), QuestionsView, ConnectionCheck {

	@InjectPresenter lateinit var presenter: HelpPresenter
	private var binding: FragmentHelpBinding? = null

	override fun onPageSelected(count: Int) {
		with(requireNotNull(binding)) { toolbar.setNotificationCount(count) }
	}

	override fun showQuestions(questions: List<Question>) {
		// Builds a new list sized to the input, holding fresh Question objects that copy only
		// title and answer, and gives it to a new adapter.
		val list: MutableList<Question> = ArrayList(questions.size)
		for (question in questions) {
			val title = question.title
			val answer = question.answer
			list.add(Question(title, answer))
		}
		with(requireNotNull(binding)) {
			recyclerView.adapter = QuestionAdapter(list)
		}
	}

	override fun setLoading(isLoading: Boolean) {
		with(requireNotNull(binding)) {
			// The list and the contacts button are hidden together while loading, so the button
			// can't be tapped before data arrives.
			if (isLoading) {
				recyclerView.hide()
				dragListener.hide()
				progressBar.show()
			} else {
				recyclerView.show()
				dragListener.show()
				progressBar.hide()
			}
		}
	}

	override fun showContacts(contacts: Contacts) {
		requireNotNull(binding).dragListener.setOnClickListener { button ->
			// The button stays disabled until the contacts dialog is dismissed
			button?.isEnabled = false
			val dialog = ContactsDialog.newInstance(contacts)
			dialog.setOnDismissAction {
				button?.isEnabled = true
			}
			dialog.show(childFragmentManager, "Dialog")
		}
	}

	override fun dismissLoading() {
		super.dismissLoading()
		// After the base class handles the call, the contacts button is hidden as well.
		requireNotNull(binding).dragListener.hide()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		val binding = FragmentHelpBinding.inflate(inflater, container, false)
		this.binding = binding

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Dropping the binding stops the fragment from holding views after they are destroyed.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		with(requireNotNull(binding)) {
			with(toolbar) {
				setupBackButton { presenter.onBackPressed() }
				setupNotificationMenu { presenter.navigateToHelp() }
			}

			// Only the layout manager is set here; the adapter is attached later, in
			// showQuestions.
			recyclerView.layoutManager = LinearLayoutManager(context)
		}

		presenter.getNotificationsCount()
	}

	@ProvidePresenter
	fun createPresenter(): HelpPresenter = presenter

	override fun onResume() {
		// Re-enables the contacts button on every resume, whether or not the dialog's dismiss
		// action ran.
		requireNotNull(binding).dragListener.isEnabled = true
		super.onResume()
	}

	override fun isConnected(): Boolean = presenter.onBackPressed()

	override fun showNetworkError() = showMessageRes(R.string.network_timeout)

	override fun showErrorMessage(message: String?) = showError(message)

	/**
	 * The code is passed on as a string resource id.
	 */
	override fun showErrorCode(code: Int) = showMessageRes(code)

	override fun showWarning(message: String) = showSnackbar(message)

	override fun showMain() {}
}
