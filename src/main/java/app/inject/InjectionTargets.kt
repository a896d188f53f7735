package app.inject

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** A fragment without a Hilt base of its own is filled by its activity's fragment component. */
fun Fragment.injectAsTarget() {
    if (this is InjectionTarget && this !is GeneratedComponentManager<*>) {
        (FragmentComponentManager(this).generatedComponent() as FragmentComponentInjector).inject(this)
    }
}
