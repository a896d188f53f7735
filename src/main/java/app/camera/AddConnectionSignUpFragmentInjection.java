/*
 * Static setters that store a presenter and an ItemsSubject into an AddConnectionSignUpFragment,
 * each by plain field assignment.
 */
package app.camera;

import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter;
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;

import app.util.ItemsSubject;

public final class AddConnectionSignUpFragmentInjection
{
    public static void injectPresenter( AddConnectionSignUpFragment addConnectionSignUpFragment,
                                        AddConnectionSignUpPresenter presenter )
    {
        addConnectionSignUpFragment.presenter = presenter;
    }

    public static void injectDependency( AddConnectionSignUpFragment addConnectionSignUpFragment,
                                         ItemsSubject itemsSubject )
    {
        // The ItemsSubject lands in the field named facilitiesSubjectWrapper, so renaming either
        // side must be mirrored here.
        addConnectionSignUpFragment.facilitiesSubjectWrapper = itemsSubject;
    }
}
