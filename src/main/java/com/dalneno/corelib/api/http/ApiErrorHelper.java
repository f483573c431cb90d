/*
 * Maps a server result code to a display string from the app's resources. Only 0 has its own text;
 * every other code shares the unknown-error text with the code appended.
 */
package com.dalneno.corelib.api.http;

import android.content.Context;

import com.dalneno.corelib.R;

/**
 * The text shown for a server result code (see {@link HttpResponse2#getResultCode()}).
 */
public class ApiErrorHelper {

    /**
     * @return the success text for 0; for any other code the unknown-error text followed by the
     *         code in brackets, e.g. "Unknown error [8]" (the codes' meanings are not known here)
     */
    public static String getErrorMessage(Context context, int resultCode) {
        if (resultCode == 0) {
            return context.getString(R.string.server_response_dict_success);
        }
        return context.getString(R.string.server_response_dict_unknown_error) + " [" + resultCode + "]";
    }
}
