/*
 * Holds one plurals resource id from the generated R class as a public constant.
 */
package app.res2;

import com.tallafen.visitor.R;

final public class ResourceIds {

    public final static int resourceId = R.plurals.chat_prices_message_age_days;

}
