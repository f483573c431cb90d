// Stand-in for the provider over Baidu's location SDK, which no registry serves: it locates through
// the platform's LocationManager, as SdkLocationProvider does.
package com.dalneno.lbs.provider;

import android.content.Context;

import com.dalneno.lbs.LocationOption;

public class BaiduProvider extends SdkLocationProvider {

    public BaiduProvider(Context context, LocationOption options) {
        super(context, options);
    }
}
