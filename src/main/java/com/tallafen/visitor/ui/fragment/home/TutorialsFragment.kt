/*
 * Shows a list of tutorial titles and sends back presses and taps to TutorialsPresenter.
 * onViewCreated sets up the toolbar, a vertical layout, item spacing and a TutorialAdapter. The
 * presenter then pushes titles through showSuggestions, which reorders them before they are shown,
 * or calls hideSuggestions on failure. Both back routes end in presenter.goBack.
 */
package com.tallafen.visitor.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import air.HomeWAV.R
import app.navigation.screens.BackHandler
import app.tutorial.ui.TutorialAdapter
import app.ui.recycler.SpaceItemDecoration
import app.ui.util.setupBackNavigation
import app.util2.showSnackbarForFragment
import com.tallafen.visitor.presentation.presenter.home.TutorialsPresenter
import messaging.view.TextListView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import home.HiltTutorialsFragment

class TutorialsFragment : HiltTutorialsFragment(), TextListView, BackHandler {

    @InjectPresenter
    lateinit var presenter: TutorialsPresenter

    @ProvidePresenter
    fun providePresenter() = presenter

    /**
     * Returning true marks the press as handled, so the presenter's goBack decides where to go
     * instead of the default back behaviour.
     */
    override fun handleBackPress(): Boolean {
        presenter.goBack()
        return true
    }

    /**
     * The cast needs the TutorialAdapter set in onViewCreated, so this must only run while the
     * view exists; requireView throws otherwise.
     */
    override fun showSuggestions(tutorials: List<String>) {
        (requireView().findViewById<RecyclerView>(R.id.tutorialsList).adapter as TutorialAdapter)
            .submitList(prioritizeTutorials(tutorials))
    }

    override fun hideSuggestions() {
        // The list is left as it is; the user only sees a generic error snackbar.
        showSnackbarForFragment(getString(R.string.something_error))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tutorials, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setupBackNavigation {
            presenter.goBack()
        }
        requireView().findViewById<RecyclerView>(R.id.tutorialsList).layoutManager = LinearLayoutManager(context)
        // Spacing between rows comes from the base_offset dimension, converted to whole pixels.
        requireView().findViewById<RecyclerView>(R.id.tutorialsList).addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.base_offset
                )
            )
        )
        requireView().findViewById<RecyclerView>(R.id.tutorialsList).adapter =
            TutorialAdapter(presenter::openTutorial)
    }

    // Shows the account, visit and call tutorials in that order when all three are present.
    private fun prioritizeTutorials(suggestions: List<String>): List<String> {
        // Each find takes the first title containing the word, in any case. For ["Call basics",
        // "Account setup", "Visit booking", "FAQ"] the result is [Account setup, Visit booking,
        // Call basics], and FAQ is dropped. A title such as "Account call help" can match two
        // words and then appear twice.
        val account = suggestions.find { it.contains("account", ignoreCase = true) }
        val visit = suggestions.find { it.contains("visit", ignoreCase = true) }
        val call = suggestions.find { it.contains("call", ignoreCase = true) }

        return if (account != null && visit != null && call != null) {
            listOf(account, visit, call)
        } else {
            suggestions
        }
    }
}
