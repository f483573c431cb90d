/*
 * Opens the personal center for a user search row. It passes the record id as "uid" and sets a
 * fromSearch flag.
 */
package com.dalneno.videopaper.search;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.activity.SearchActivity;
import com.dalneno.videopaper.stats.model.EventRecord;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class OpenProfileClickListener implements View.OnClickListener
{

	final SearchUserAdapter adapter;
	final EventRecord user;

	OpenProfileClickListener(SearchUserAdapter searchUserAdapter, EventRecord eventRecord)
	{
		super();
		adapter = searchUserAdapter;
		user = eventRecord;
	}

	public void onClick(View v)
	{
		 Intent intent = new Intent(adapter.context,PersonalCenterMainActivity.class);
         intent.putExtra("uid",user.recordId);
         intent.putExtra("fromSearch",true);
         // The screen opens only when the adapter's context is a SearchActivity. Request code 1
         // brings the result back, and SearchViewParent.handleActivityResult reads it when
         // resultCode is 2.
         if(adapter.context instanceof SearchActivity){
             ((SearchActivity)adapter.context).startActivityForResult(intent,1);
         }	
	}

}
