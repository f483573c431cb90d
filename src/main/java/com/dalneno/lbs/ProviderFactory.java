/*
 * Maps the option's provider number to a LocationProvider implementation: 0 gives BaiduProvider
 * and 1 gives SdkLocationProvider.
 */
package com.dalneno.lbs;

import android.content.Context;

import com.dalneno.lbs.provider.BaiduProvider;
import com.dalneno.lbs.provider.LocationProvider;
import com.dalneno.lbs.provider.SdkLocationProvider;

public class ProviderFactory {
    static LocationProvider createProvider(Context context, LocationOption options) {
        switch (options.getProvider()) {
            case 0:
                return new BaiduProvider(context, options);
            case 1:
                return new SdkLocationProvider(context, options);
            // Any other value, including the Builder default of -1, gets BaiduProvider, the same
            // as 0.
            default:
                return new BaiduProvider(context, options);
        }
    }
}
