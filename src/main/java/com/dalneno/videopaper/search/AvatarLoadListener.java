/*
 * Loads a user's avatar into one search-result row. With no bitmap it shows the default user icon;
 * otherwise it shows the bitmap cropped round, but only when the loaded URI still matches the
 * record's eventName.
 */
package com.dalneno.videopaper.search;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

/**
 * Avatar load callbacks for one user row. Only onLoadingComplete acts.
 */
class AvatarLoadListener implements ImageLoadingListener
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

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) 
	{
		if(bitmap == null) 
        {
            holder.userIcon.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        }
        else if(imageUri.equals(user.eventName)) 
        {
            // The radius is half the bitmap width, so a 120-pixel-wide avatar gets a radius of 60
            // and becomes a full circle. A bitmap for any other URI is ignored.
            holder.userIcon.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap, bitmap.getWidth()/2));
        }
		
	}

	public void onLoadingStarted(String s, View view) 
	{
		
	}

	public void onLoadingFailed(String s, View view, FailReason failreason) 
	{
		
	}
	
	

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
