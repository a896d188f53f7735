/*
 * Sits between the tutorial presenter and its views. Each TutorialView call is wrapped in a
 * command, and run records it in viewCommands, then applies it to every attached view. The
 * strategy class passed with each command decides what stays queued for views that attach later.
 * displayState and setLoading use AddToEndSingleStrategy, the error and warning calls use
 * OneExecutionStateStrategy, and showMain uses SkipStrategy.
 */
package app.tutorial.presentation;

import com.google.android.exoplayer2.ExoPlayer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The video screen's view state: each call is queued under its command's strategy and handed to the
 * attached views, so a view that attaches later gets the player and the loading state again.
 */
public class VideoViewState extends MvpViewState<TutorialView> implements TutorialView {

    /**
     * The tag is the method name. AddToEndSingleStrategy uses it to keep only the latest command
     * with that name.
     */
    private abstract static class Command extends ViewCommand<TutorialView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }
    }

    /**
     * beforeApply runs even when no view is attached, so the strategy can store the command for
     * later views. afterApply runs only after the command has reached the attached views.
     */
    private void run(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TutorialView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void displayState(ExoPlayer state) {
        // A newer displayState replaces the older one in the queue, so a re-attached view gets
        // only the latest player.
        run(new Command("displayState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.displayState(state);
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        run(new Command("setLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.setLoading(loading);
            }
        });
    }

    @Override
    public void showErrorMessage(String message) {
        // The command is applied once and then dropped, so a view that attaches later does not
        // show this error again.
        run(new Command("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showErrorCode(int code) {
        run(new Command("showErrorCode", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.showErrorCode(code);
            }
        });
    }

    @Override
    public void showWarning(String message) {
        run(new Command("showWarning", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.showWarning(message);
            }
        });
    }

    @Override
    public void showMain() {
        // The command is never queued, so only the views attached at this moment receive it.
        run(new Command("showMain", SkipStrategy.class) {
            @Override
            public void apply(TutorialView view) {
                view.showMain();
            }
        });
    }
}
