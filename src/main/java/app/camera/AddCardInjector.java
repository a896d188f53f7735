package app.camera;

import com.tallafen.visitor.ui.fragment.register.AddCardFragment;

/**
 * The fragment base casts generatedComponent() to this type, so the component must implement it.
 */
public interface AddCardInjector
{
    void inject( AddCardFragment addCardFragment );
}
