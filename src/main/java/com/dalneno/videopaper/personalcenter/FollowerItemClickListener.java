/*
 * Row click handler for the follower list; what it does depends on the activity's openType. Type 2
 * returns the picked user to the caller, and any other type opens that user's personal center.
 */
package com.dalneno.videopaper.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.videopaper.stats.model.EventRecord;

class FollowerItemClickListener implements AdapterView.OnItemClickListener {

    final FollowerListActivity activity;

    FollowerItemClickListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventRecord record = (EventRecord) activity.adapter.getItem(position);
        if(record != null){
            if(activity.openType == 2){
                Intent data = new Intent();
                // The caller gets user_id as a string of recordId, user_name from userId and
                // RESULT_OK, and then this screen closes.
                data.putExtra("user_id", "" + record.recordId);
                data.putExtra("user_name", record.userId);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            else{
                Intent intent = new Intent(activity,  PersonalCenterMainActivity.class);
                // Here uid is passed as a long, not as a string like user_id in the result above.
                intent.putExtra("uid", record.recordId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

}
