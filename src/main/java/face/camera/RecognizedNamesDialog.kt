/*
 * Dialog that shows a message above a list of names, built through newInstance, which stores both
 * in the arguments bundle. In onViewCreated they are read back and a NameListAdapter is created
 * with the names and the current listener.
 */
package face.camera

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.facilities.ListDividerDecoration
import app.facilities.NameListAdapter

class RecognizedNamesDialog : DialogFragment() {

    interface NameSelectedListener {
        fun onNameSelected(name: String)
    }

    /**
     * Read from the arguments on first use; a missing array gives an empty list.
     */
    private val namesLazy: Array<String> by lazy {
        requireArguments().getStringArray(EXTRA_NAMES) ?: emptyArray()
    }

    private val messageLazy: String by lazy {
        requireArguments().getString(EXTRA_MESSAGE) ?: ""
    }

    private var listener: NameSelectedListener? = null

    /**
     * The adapter gets the listener only once, in onViewCreated, so set it before the view is
     * created. The listener is not kept in the arguments, so a recreated dialog starts with none.
     */
    fun setListener(listener: NameSelectedListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_recognized_names, container, false)

    override fun onResume() {
        super.onResume()
        // The dialog fills the screen width and grows only as tall as its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.recognizedNamesMessage).text = messageLazy
        requireView().findViewById<RecyclerView>(ViewIds.recognizedNamesList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ListDividerDecoration(requireContext()))
            adapter = NameListAdapter(namesLazy, listener)
        }
    }

    companion object {

        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_NAMES = "names"

        /**
         * fieldName is stored as the dialog's message text.
         */
        fun newInstance(fieldName: String, names: Array<String>): RecognizedNamesDialog =
            RecognizedNamesDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MESSAGE, fieldName)
                    putStringArray(EXTRA_NAMES, names)
                }
            }
    }
}
