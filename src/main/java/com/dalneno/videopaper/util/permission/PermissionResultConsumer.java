/*
 * Receives the combined camera and audio result from RxPermissions and passes it unchanged to the
 * optional ResultCallback; neither outcome triggers any other work.
 */
package com.dalneno.videopaper.util.permission;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer<Boolean> {

    final PermissionRequester requester;
    final PermissionRequester.ResultCallback callback;

    PermissionResultConsumer(PermissionRequester requester, PermissionRequester.ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        handleResult(result);
    }

    public void handleResult(Boolean result) throws Exception {
        if (result) {

        } else {

        }

        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
