package com.dalneno.videopaper.api;

import android.text.TextUtils;
import android.util.Log;

import com.dalneno.lbs.manager.LbsManager;
import com.dalneno.lbs.model.LocationInfo;

import c.ae;
import c.ak;
import c.ap;

import java.io.IOException;
import java.util.Locale;

public class LanguageInterceptor implements ae {

    @Override
    public ap a(ae.a_2 chain) throws IOException {

        ak.a_2 newReqBuilder = chain.a().e();
        newReqBuilder.b("Language", getLanguageTag());
        newReqBuilder.b("Country", getCountryCode());
        Log.e("pdw","http interceptor：");
        return chain.a(newReqBuilder.a());
    }

    private String getLanguageTag() {

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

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
