package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment: fills the injected fields of the fragments the program opens.
 */
final class FragmentGraph implements FragmentComponent, GeneratedComponent {

    private final AppComponent app;
    private final Fragment fragment;

    FragmentGraph(AppComponent app, Fragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    /** Builds the component of each fragment that the Hilt fragment managers attach. */
    static FragmentComponentBuilder builder(AppComponent app) {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentGraph(app, fragment);
            }
        };
    }
}
