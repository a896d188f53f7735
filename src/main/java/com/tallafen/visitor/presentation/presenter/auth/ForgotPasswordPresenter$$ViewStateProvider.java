/*
 * Gives Moxy a new ForgotPasswordViewState on each getViewState() call; no instance is kept
 * between calls.
 */
package com.tallafen.visitor.presentation.presenter.auth;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import state.ForgotPasswordViewState;

public class ForgotPasswordPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ForgotPasswordViewState();
    }
}
