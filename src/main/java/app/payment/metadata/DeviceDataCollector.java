package app.payment.metadata;

import android.content.Context;
import android.util.Log;

import wo.d_2;
import wo.e_2;
import wo.f_2;

public class DeviceDataCollector {
    
    /**
     * Only the session id is set here, so the label and additional data stay null and enabled
     * stays false.
     */
    public static String collectDeviceData(Context context) {
        return collectDeviceDataWith(context, new DeviceDataRequest().withSessionId(SessionIdProvider.getSessionId(context)));
    }

    /**
     * Returns an empty string, never null, when context is null or wo.b_2 is thrown. Other
     * exceptions propagate to the caller.
     */
    public static String collectDeviceDataWith(Context context, DeviceDataRequest dataRequest) {
        if (context == null) {
            return "";
        }

        try {
            d_2 dataCollector = d_2.g();
            dataCollector.h(new e_2.a_2(context)
                    .n(f_2.BRAINTREE)
                    .k(dataRequest.isEnabled())
                    .m(wo.a_2.LIVE)
                    .l(dataRequest.getSessionId())
                    .j());

            return dataCollector
                    .f(context, dataRequest.getLabel(), dataRequest.getAdditionalData())
                    .b();

        } catch (wo.b_2 exception) {
            Log.e("Exception", "Error fetching client metadata ID. Contact Braintree Support for assistance.", exception);
        }
        return "";
    }

}
