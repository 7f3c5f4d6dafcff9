package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The name of the mobile network operator, or an empty string without telephony.
 */
public class CarrierInfo {
    private final Context context;

    public CarrierInfo(Context context) {
        this.context = context;
    }

    public String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }
}
