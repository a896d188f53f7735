/*
 * Holds notification string resource ids as public constants, so notification code can refer to
 * each text by field name instead of through R.string.
 */
package app.res;

import app.R;

/**
 * The notification texts, by string resource id.
 */
public final class StringResIds {
    public static final int replyLabel = R.string.notification_reply_label;
    public static final int titleFormat = R.string.notification_inmate_approved;
    public static final int lowBalanceFormat = R.string.notification_low_balance;
    public static final int approvedFormat = R.string.notification_inmate_online;
}
