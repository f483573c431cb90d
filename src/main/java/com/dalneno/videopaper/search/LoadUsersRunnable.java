package com.dalneno.videopaper.search;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

class LoadUsersRunnable implements Runnable
{
    final SearchUserResultView view;      
    
    LoadUsersRunnable(SearchUserResultView searchUserResultView)
    {
        super();
        this.view = searchUserResultView;
    }

    @Override
    public void run()
    {
        // Searches with the static SearchResultView.keyword and view.pager. Users are added on
        // the handler's thread, and the empty-state step is posted even when nothing came back.
        final PagedList userList = MessageRepository.searchUsers(SearchResultView.keyword, view.pager);
        if (userList != null && userList.items != null && userList.items.size() > 0) 
        {
            view.handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    view.adapter.addUsers(userList.items);
                }
            });
            view.handler.post(new RefreshUserAdapterRunnable(this));
        }
        view.handler.post(new ShowEmptyStateRunnable(this));
    }
    
}
