/*
 * Runs a sign-up step where the user adds connections to facilities. The connections appear in a
 * vertical list, and every button press, list selection and dialog answer is passed to the Moxy
 * presenter. The view binding exists only between onCreateView and onDestroyView. View-state
 * callbacks that read it through requireNotNull throw if they arrive outside that window.
 * facilitiesSubjectWrapper must be assigned before onViewCreated, because the list adapter is
 * built from it there.
 */
package com.tallafen.visitor.ui.fragment.register

import adapters.FacilitiesAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.AddConnectionSignUpFragmentBase
import app.mvp.viewstate.AgreementConnectionsView
import app.signup.Facility
import app.ui.binding.FragmentAddConnectionBinding
import app.util2.openUrlFromFragment
import app.util.ItemsSubject
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import utils.ViewUtils.hide
import utils.ViewUtils.show
import views.FacilityView

open class AddConnectionSignUpFragment : AddConnectionSignUpFragmentBase(),
    AgreementConnectionsView, FacilityView.FacilityObserver, DialogInterface.OnClickListener {

    /**
     * The presenter binder assigns this field through bind, and createPresenter hands the same
     * field back when Moxy asks for a presenter to provide.
     */
    @InjectPresenter open lateinit var presenter: AddConnectionSignUpPresenter
    @ProvidePresenter open fun createPresenter() = presenter

    /**
     * This is lateinit, so reading it in onViewCreated throws if nothing has assigned it by then.
     */
    lateinit var facilitiesSubjectWrapper: ItemsSubject

    /**
     * This is non-null only while the view exists, and the private setter lets subclasses read the
     * binding but not replace it.
     */
    protected var binding: FragmentAddConnectionBinding? = null
        private set
    private var adapter: FacilitiesAdapter? = null

    override fun onConnectionSelected(connectionPosition: Int, connection: Facility) {
        presenter.updateConnection(connectionPosition, connection)
    }

    /**
     * Each of hideLoading and showContent hides one button and shows the other, so exactly one of
     * the two is visible after either call.
     */
    override fun hideLoading() {
        val binding = requireNotNull(binding)
        hide(binding.primaryButton)
        show(binding.secondaryButton)
    }

    override fun showContent() {
        val binding = requireNotNull(binding)
        hide(binding.secondaryButton)
        show(binding.primaryButton)
    }

    /**
     * The completed flag is ignored, and the presenter decides how the buttons should look.
     */
    override fun onRegistrationCompleted(completed: Boolean) {
        presenter.updateButtons()
    }

    override fun showConnections(connections: List<Facility>) {
        adapter?.submitList(connections)
    }

    override fun showAgreement(agreementUrl: String) {
        // The dialog cannot be cancelled, so the user must choose yes to open the agreement or no,
        // which goes to onClick and on to the summary.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.home)
            .setPositiveButton(android.R.string.yes) { _, _ -> openAgreement(agreementUrl) }
            .setNegativeButton(android.R.string.no, this)
            .setMessage(R.string.connection_require_agreement)
            .setCancelable(false)
            .show()

        // The message view is looked up after show() so that links inside the message text become
        // tappable.
        dialog.findViewById<TextView>(android.R.id.message)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only the dialog's negative button uses this listener, so the value of which is not checked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        presenter.navigateToSummary()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddConnectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // instance stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context
        val binding = requireNotNull(this.binding)

        val itemList = binding.itemList
        itemList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Nested scrolling is disabled so the list scrolls together with the enclosing scroll view
        // rather than on its own.
        itemList.isNestedScrollingEnabled = false
        itemList.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))

        adapter = FacilitiesAdapter(requireContext(), facilitiesSubjectWrapper).also {
            it.setObserver(this)
        }
        itemList.adapter = adapter

        binding.secondaryButton.setOnClickListener({ presenter.navigateToSummary() })
        binding.primaryButton.setOnClickListener({    presenter.submitConnections() })
        binding.titleText.setOnClickListener {
            presenter.addConnection()
            binding.scrollView.requestFocus()
        }
    }

    override fun onFacilitySelected(connectionPosition: Int, facilityId: String) {
        presenter.selectFacility(connectionPosition, facilityId)
    }

    private fun openAgreement(agreementUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse("https:/$agreementUrl"), "application/pdf")

        // resolveActivity returns null when no installed activity accepts a PDF view intent for
        // this URI.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            // A chooser lets the user pick among several PDF-capable apps each time.
            this.startActivity(Intent.createChooser(intent, "Open"))
        } else {
            // No app can show the PDF: fall back to the online document viewer
            val viewerUrl = "https://docs.google.com/gview?url=https:/$agreementUrl"
            openUrlFromFragment(viewerUrl)
        }
    }
}
