package com.dalneno.videopaper.search;

import android.graphics.Bitmap;
import android.view.View;

import com.vellano.account.login.UserInfoActivity;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

/**
 * Avatar load callbacks for one user row. Only the three-argument a() acts.
 */
class AvatarLoadListener implements com.a.a.b.f.a_2
{
	
	final SearchUserAdapter adapter;
	final SearchUserAdapter.UserViewHolder holder;
	final EventRecord user;
	
	
	

	AvatarLoadListener(SearchUserAdapter searchUserAdapter, SearchUserAdapter.UserViewHolder userViewHolder,
			EventRecord eventRecord)
	{
		super();
		this.adapter = searchUserAdapter;
		this.holder = userViewHolder;
		this.user = eventRecord;
	}

	public void a(String imageUri, View view, Bitmap bitmap) 
	{
		// A null bitmap falls back to the default user icon.
		if(bitmap == null) 
        {
            holder.userIcon.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        }
        else if(imageUri.equals(user.eventName)) 
        {
            // The bitmap is applied only when the loaded URI equals user.eventName. Half the width
            // is passed, so a 120 px bitmap gives 60.
            holder.userIcon.setImageBitmap(UserInfoActivity.toRoundBitmap(bitmap, bitmap.getWidth()/2));
        }
		
	}

	public void a(String s, View view) 
	{
		
	}

	public void a(String s, View view, com.a.a.b.a.b_2 failreason) 
	{
		
	}
	
	
}
