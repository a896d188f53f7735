/*
 * Collects device metadata through MagnesSDK and returns its client metadata id as a string.
 * collectDeviceData builds a request that holds only a session id and passes it to
 * collectDeviceDataWith. That method configures the SDK from the request and then collects and
 * submits.
 */
package app.payment.metadata;

import android.content.Context;
import android.util.Log;

import lib.android.paypal.com.magnessdk.Environment;
import lib.android.paypal.com.magnessdk.MagnesSDK;
import lib.android.paypal.com.magnessdk.MagnesSettings;
import lib.android.paypal.com.magnessdk.MagnesSource;

public class DeviceDataCollector {
    
    public static String collectDeviceData(Context context) {
        // The default request leaves label and additional data null and enabled false, and those
        // values go to the SDK unchanged.
        return collectDeviceDataWith(context, new DeviceDataRequest().withSessionId(SessionIdProvider.getSessionId(context)));
    }

    /**
     * Returns an empty string, never null, when context is null or the collector refuses its input
     * with IllegalArgumentException. Other exceptions propagate to the caller.
     */
    public static String collectDeviceDataWith(Context context, DeviceDataRequest dataRequest) {
        if (context == null) {
            return "";
        }

        try {
            MagnesSDK dataCollector = MagnesSDK.getInstance();
            // setUp runs before every collectAndSubmit, so each call configures the SDK with its
            // own session id as the app guid. Source and environment are fixed.
            dataCollector.setUp(new MagnesSettings.Builder(context)
                    .setMagnesSource(MagnesSource.BRAINTREE)
                    .disableBeacon(dataRequest.isEnabled())
                    .setMagnesEnvironment(Environment.LIVE)
                    .setAppGuid(dataRequest.getSessionId())
                    .build());

            return dataCollector
                    .collectAndSubmit(context, dataRequest.getLabel(), dataRequest.getAdditionalData())
                    .getPaypalClientMetaDataId();

        } catch (IllegalArgumentException exception) {
            Log.e("Exception", "Error fetching client metadata ID. Contact Braintree Support for assistance.", exception);
        }
        return "";
    }

}
