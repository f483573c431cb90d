/*
 * Adds Language and Country headers to each request passing through the OkHttp client, on a
 * rebuilt copy of the request, then lets the chain continue. Language comes from the device
 * locale; Country prefers the location service's country, falling back to the locale's.
 */
package com.dalneno.videopaper.api;

import android.text.TextUtils;
import android.util.Log;

import com.dalneno.lbs.manager.LbsManager;
import com.dalneno.lbs.model.LocationInfo;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LanguageInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder newReqBuilder = chain.request().newBuilder();
        newReqBuilder.addHeader("Language", getLanguageTag());
        newReqBuilder.addHeader("Country", getCountryCode());
        Log.e("pdw","http interceptor：");
        return chain.proceed(newReqBuilder.build());
    }

    private String getLanguageTag() {

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // For locale en_US this gives "en_US"; if either part is empty the header still goes out,
        // with an empty value.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            return language + "_" + country;
        } else {
            return "";
        }

    }

    public static String getCountryCode() {
        String countryCode = "";
        LocationInfo loc = LbsManager.getInstance().getLocation();
        if (null != loc && !TextUtils.isEmpty(loc.country)) {
            Log.e("pdw","country cdoe:" + loc.country);
            countryCode = loc.country;
        } else {
            countryCode = Locale.getDefault().getCountry();
        }

        return countryCode;
    }

}
