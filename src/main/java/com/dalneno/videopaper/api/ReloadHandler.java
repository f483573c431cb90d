/*
 * Page listener that, only when told of page 8, runs a ReloadTask through TaskExecutor.
 */
package com.dalneno.videopaper.api;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.http.PageChangeListener;

public class ReloadHandler extends PageChangeListener {
    @Override
    public void onPageChanged(int page) {
        if (page == 8) {
            TaskExecutor.execute(new ReloadTask(this));
        }
    }
}
