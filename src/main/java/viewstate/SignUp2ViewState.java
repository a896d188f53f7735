package viewstate;

import app.ui.main.MessageViewState;
import app.ui.main.VisitorMessageView;
import app.views.BaseConversationView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * View state of the sign-up form: whether the request is running is kept for a view that attaches
 * later; messages are those of {@link MessageViewState}.
 */
public class SignUp2ViewState extends MessageViewState implements BaseConversationView {

    @Override
    public void setLoading(boolean show) {
        ViewCommand<VisitorMessageView> command = new ViewCommand<VisitorMessageView>("setLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(VisitorMessageView view) {
                view.setLoading(show);
            }
        };
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.setLoading(show);
        }
        viewCommands.afterApply(command);
    }
}
