/*
 * Declares a single inject method that takes a ReportBugFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;

public interface ReportBugFragmentComponent {
    void inject(ReportBugFragment reportBugFragment);
}
