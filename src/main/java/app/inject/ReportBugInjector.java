/*
 * Entry point whose single method injects dependencies into a ReportBugFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;

public interface ReportBugInjector {
  void inject(ReportBugFragment fragment);
}
