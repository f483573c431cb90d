/*
 * Background job that fetches the given ids and hands the result to a ResultDispatcher through
 * AppContext.post, which then reports to the owning loader's view.
 */
package com.dalneno.videopaper.activity.presenter;

import android.content.Context;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.activity.loader.ResourceApi;

class LoadTask implements Runnable {
    
    final Context context;
    final long[] ids;
    final String token;
    final LocalResourceLoader owner;
    
    LoadTask(LocalResourceLoader owner,Context context,  long[] ids, String tk){
        this.owner=owner;
        this.context=context;
        this.ids=ids;
        this.token=tk;
    }
    
    @Override
    public void run() {
        // getTag and getTopic are both 1, so TagList and TopicList are requested too.
        PagedList<VideoItem> result = ResourceApi.fetchResourcesByIds(context, 1, 1, owner.toLongList(ids), token);
        AppContext.post(new ResultDispatcher(this,result));
    }
}
