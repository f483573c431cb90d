/*
 * Background job started by SystemMessageCenterView.requestMessages that fetches one page of
 * messages and posts the list change, then SystemLoadDoneTask, to the view's handler. A null
 * view.request means the first page: a new 20-item request is created and the list is replaced
 * rather than appended to.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

class SystemLoadTask implements Runnable {

    final SystemMessageCenterView view;

    SystemLoadTask(SystemMessageCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final boolean firstPage = view.request == null;
        if (firstPage) {
            view.request = new PageInfo();
            view.request.pageSize = 20;
        }

        // The view's Context is passed along with the request object kept on the view.
        final PagedList messages = MessageRepository.fetchMessages(view.getContext(), view.request);
        // A null or empty result leaves the list unchanged; page 1 takes the place of the list shown.
        if (messages != null && messages.items != null && messages.items.size() > 0) {
            view.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        view.adapter.clearMessages();
                    }
                    view.adapter.addMessages(messages.items);
                }
            });
        }

        // Cleared once the fetch returns, which lets the next requestMessages call start a new
        // task.
        view.loading = false;

        view.handler.post(new SystemLoadDoneTask(this));
    }
}
