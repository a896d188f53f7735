/*
 * Sends the record screen's calls to all attached views and queues them in viewCommands by
 * strategy through one private apply, so a view attaching later catches up. showErrorMessage,
 * showErrorCode and showWarning use OneExecutionStateStrategy. showMain uses SkipStrategy. Every
 * other method, from showIdle to hideRetry and including setCountdown, setDuration and
 * setSendEnabled, uses AddToEndSingleStrategy.
 */
package app.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Records the face scan screen's calls, so a view attached later still gets the lasting ones; the
 * messages are delivered once.
 */
public class RecordViewState extends MvpViewState<RecordView> implements RecordView {

    /**
     * beforeApply runs first, so the queue takes the command even when no view is attached.
     * afterApply runs only after delivery, and it removes the message commands.
     */
    private void apply(ViewCommand<RecordView> command) {
        viewCommands.beforeApply(command);
        // Returning early keeps a queued message command waiting for the next view. showMain,
        // which is never queued, is then lost.
        if (hasNotView()) return;
        for (RecordView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showIdle() {
        // Each anonymous command is its own class, so AddToEndSingleStrategy keeps one entry per
        // method, not one per screen state. After showRecording and then showIdle, both stay
        // queued, and a new view replays them in that order.
        apply(new ViewCommand<RecordView>("showIdle", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showIdle();
            }
        });
    }

    @Override
    public void showRecording() {
        apply(new ViewCommand<RecordView>("showRecording", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showRecording();
            }
        });
    }

    @Override
    public void showPlayback() {
        apply(new ViewCommand<RecordView>("showPlayback", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showPlayback();
            }
        });
    }

    @Override
    public void hidePlayback() {
        // hidePlayback does not remove a queued showPlayback. A new view gets both, in the order
        // in which each was last called.
        apply(new ViewCommand<RecordView>("hidePlayback", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.hidePlayback();
            }
        });
    }

    @Override
    public void showUploading() {
        apply(new ViewCommand<RecordView>("showUploading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showUploading();
            }
        });
    }

    @Override
    public void hideUploading() {
        apply(new ViewCommand<RecordView>("hideUploading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.hideUploading();
            }
        });
    }

    @Override
    public void setCountdown(final int countdown) {
        // If the countdown is set to 3, 2 and then 1 while detached, only 1 is replayed.
        apply(new ViewCommand<RecordView>("setCountdown", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.setCountdown(countdown);
            }
        });
    }

    @Override
    public void setDuration(final int duration) {
        apply(new ViewCommand<RecordView>("setDuration", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.setDuration(duration);
            }
        });
    }

    @Override
    public void setSendEnabled(final boolean isEnabled) {
        // This is kept after delivery, unlike in ChatViewState, so every view attaching later gets
        // the latest enabled flag.
        apply(new ViewCommand<RecordView>("setSendEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.setSendEnabled(isEnabled);
            }
        });
    }

    @Override
    public void showPermissionDenied() {
        apply(new ViewCommand<RecordView>("showPermissionDenied", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showPermissionDenied();
            }
        });
    }

    @Override
    public void hidePermissionDenied() {
        apply(new ViewCommand<RecordView>("hidePermissionDenied", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.hidePermissionDenied();
            }
        });
    }

    @Override
    public void showError() {
        // showError and showRetry are separate classes, so each keeps its own latest entry, and
        // hideRetry does not clear a queued showRetry.
        apply(new ViewCommand<RecordView>("showError", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showError();
            }
        });
    }

    @Override
    public void showRetry() {
        apply(new ViewCommand<RecordView>("showRetry", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showRetry();
            }
        });
    }

    @Override
    public void hideRetry() {
        apply(new ViewCommand<RecordView>("hideRetry", AddToEndSingleStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.hideRetry();
            }
        });
    }

    @Override
    public void showErrorMessage(final String message) {
        // Delivered once: it is held while no view is attached and removed by afterApply after it
        // reaches a view.
        apply(new ViewCommand<RecordView>("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showErrorCode(final int code) {
        apply(new ViewCommand<RecordView>("showErrorCode", OneExecutionStateStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showErrorCode(code);
            }
        });
    }

    @Override
    public void showWarning(final String message) {
        apply(new ViewCommand<RecordView>("showWarning", OneExecutionStateStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showWarning(message);
            }
        });
    }

    @Override
    public void showMain() {
        apply(new ViewCommand<RecordView>("showMain", SkipStrategy.class) {
            @Override
            public void apply(RecordView view) {
                view.showMain();
            }
        });
    }
}
