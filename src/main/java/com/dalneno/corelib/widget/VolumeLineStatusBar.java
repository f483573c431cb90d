/*
 * Extends LineStatusBar to follow the music-stream volume. It registers a receiver for the
 * volume-changed broadcast each time it is attached to a window and unregisters it on detach.
 * initPaint gives the current level as a fraction of the maximum, and a change listener can be
 * stored on the bar.
 */
package com.dalneno.corelib.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;

public class VolumeLineStatusBar extends LineStatusBar {

	private BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);

	public VolumeLineStatusBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public VolumeLineStatusBar(Context context) {
		super(context);
	}

	final float initPaint() {
		AudioManager audioManager = (AudioManager) getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		int streamMaxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Example: volume 7 of maximum 15 gives about 0.467; the float cast keeps integer division
		// from returning 0.
		return streamVolume / (float) streamMaxVolume;
	}
	@Override
	protected void onDetachedFromWindow() {
		Log.i("llbeing", "onDetachedFromWindow:"+this.hashCode());
		super.onDetachedFromWindow();
		// unregisterReceiver throws if the receiver is not registered, so the exception is caught
		// and logged and detach goes on.
		if (this.volumeReceiver != null) {
			try{
				getContext().unregisterReceiver(this.volumeReceiver);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	@Override
	protected void onAttachedToWindow() {
		Log.i("llbeing", "onAttachedToWindow:"+this.hashCode());
		super.onAttachedToWindow();
		// A registration on every attach is balanced by the unregister in onDetachedFromWindow.
		this.registerVolumeReceiver();
	}
	private void registerVolumeReceiver(){
		IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.getContext().registerReceiver(volumeReceiver, filter);
	}
	public static interface VolumeChangeListener{
		public void onVolumeChanged();
	}
	
	public VolumeChangeListener volumeChangeListener;
	
	public void setVolomnChangeListener(VolumeChangeListener volumeChangeListener){
		this.volumeChangeListener = volumeChangeListener;
	}
}
