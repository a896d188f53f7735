/*
 * Holds the first sign-up screen's toolbar, stepper and two nested layout bindings, and inflates
 * fragment_sign_up1 into that typed binding. The three-argument inflate supplies the default
 * binding component and hands off to the four-argument form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.ui.views.StepperView;

public abstract class FragmentSignUp1Binding extends ViewDataBinding {

    public final LayoutEditPhotosBinding contentLayout;

    public final IdRecognitionHintBinding sectionLayout;

    public final StepperView stepperView;

    public final Toolbar toolbar;

    /**
     * contentLayout and sectionLayout are bindings of included layouts, so their own views are
     * reached through them.
     */
    protected FragmentSignUp1Binding(Object bindingComponent,
                                   View root, int localFieldCount, LayoutEditPhotosBinding contentLayout, IdRecognitionHintBinding sectionLayout, StepperView stepperView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        this.stepperView = stepperView;
        this.toolbar = toolbar;
    }

  /**
   * This is the overload to use; the other one is deprecated and takes the component explicitly.
   */
  public static FragmentSignUp1Binding inflate(
      LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUp1Binding inflate(
      LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast holds only if this layout resource yields a FragmentSignUp1Binding subclass;
    // otherwise it throws ClassCastException.
    return (FragmentSignUp1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up1, root, attachToRoot, component);
  }

}
