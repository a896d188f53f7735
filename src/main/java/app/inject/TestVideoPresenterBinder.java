/*
 * Static setters for a TestVideoFragment: injectPresenter fills its presenter field and
 * injectInteractor stores the TestMediaFiles argument in mediaFiles; each call overwrites the
 * field it sets.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.TestVideoPresenter;
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

import app.mediatest.TestMediaFiles;

public final class TestVideoPresenterBinder {
  public static void injectPresenter(TestVideoFragment instance, TestVideoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectInteractor(TestVideoFragment instance, TestMediaFiles interactor) {
    instance.mediaFiles = interactor;
  }
}
