/*
 * Delivers a LoadTask result to the loader's view. Items go to onVideosLoaded only when the result
 * exists, its page state reports success, and items is non-null. Anything else, a null result
 * included, becomes onEmpty.
 */
package com.dalneno.videopaper.activity.presenter;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.model.VideoItem;

class ResultDispatcher implements Runnable {
    final LoadTask task;
    final PagedList<VideoItem> result;
    ResultDispatcher(LoadTask task,PagedList<VideoItem> result){
        this.task=task;
        this.result=result;
    }
    
    @Override
    public void run() {
        // A successful reply with no items still goes to onVideosLoaded, with an empty list.
        if (result != null
                && result.getPageState() != null
                && result.getPageState().isSuccess()
                && result.items!= null) {
            this.task.owner.view.onVideosLoaded(result.items);
        } else {
            this.task.owner.view.onEmpty();
        }
        
    }
    
    
}
