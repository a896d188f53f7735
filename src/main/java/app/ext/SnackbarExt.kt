package app.ext

import androidx.fragment.app.Fragment
import app.util2.showErrorSnackbar
import app.util2.showSnackbarForFragment

/** An error message on the fragment's view. */
fun showSnackbar(fragment: Fragment, message: String) = fragment.showErrorSnackbar(message)

/** A notice on the fragment's view. */
fun showWarningSnackbarFromFragment(fragment: Fragment, message: String) = fragment.showSnackbarForFragment(message)
