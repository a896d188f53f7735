/*
 * Moxy view state that is itself an MvpView and declares no members.
 */
package com.tallafen.visitor.ui.activity.welcome;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class WelcomeViewState extends MvpViewState<MvpView> implements MvpView {
}
