/*
 * Static setters that write a presenter and an AppConfig straight into an AddCardFragment's
 * fields.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.AddCardPresenter;
import com.tallafen.visitor.ui.fragment.register.AddCardFragment;

import app.config.AppConfig;

public final class AddCardFragmentInjection
{
    public static void injectPresenter( AddCardFragment addCardFragment, AddCardPresenter presenter )
    {
        // A plain assignment: null is stored as given and any earlier value is replaced.
        addCardFragment.presenter = presenter;
    }

    public static void injectDependency( AddCardFragment addCardFragment, AppConfig config )
    {
        addCardFragment.config = config;
    }
}
