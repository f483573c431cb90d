/*
 * Shows the list of publish downloads as rows with a thumbnail, state text, size text, a progress
 * bar and a pause/continue button. Rows come from PublishHistoryPresenter.loadDownloadHistory in
 * loadInBackground. Once updateNoMoreData registers the receiver, download state broadcasts update
 * the matching items and rebind their rows. Finished rows without a thumbnail start a
 * ThumbnailLoadTask, which later posts a ThumbnailRefreshTask to rebind the row. Clicks go back to
 * the presenter to pause, resume or play. Selection mode shows checkboxes, whose selected flags
 * getSelectedItems collects.
 */
package com.dalneno.videopaper.publish.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.recyclerview.BaseRecyclerAdapter;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.publish.presenter.PublishHistoryPresenter;
import com.dalneno.videopaper.publish.widget.TwoColorTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：下载任务适配器
 */
public class PublishHistoryAdapter extends EnhanceRecyclerAdapter implements OnClickListener, OnItemClickListener {

	/**
	 * Used to register the receiver and look up strings here, and by ThumbnailLoadTask for
	 * resources.
	 */
	Context context3;
	/**
	 * Stateless, so one instance is shared by all adapters.
	 */
	private static BaseRecyclerAdapter.ViewTypeProvider typeProvider = new HistoryItemTypeProvider();
	HistoryDownloadReceiver downloadReceiver;
	/**
	 * Target size in pixels for scaleBitmap, converted from 60 by 90 dp in the constructor.
	 */
	int thumbWidth, thumbHeight;
	boolean selectMode = false;
	/**
	 * Time of the last pause/continue click, kept for the 500 ms debounce in handleDownloadClick.
	 */
	private long lastClickTime = 0;
	
	PublishHistoryPresenter presenter;

	public PublishHistoryAdapter(Context context, PublishHistoryPresenter presenter) {
		super(context, typeProvider);
		this.context3 = context;
		setOnItemClickListener(this);
		this.presenter = presenter;
		
		thumbWidth = DensityUtil.dip2px(context, 60f);
		thumbHeight = DensityUtil.dip2px(context, 90f);
	}

	/**
	 * Registers the download state receiver on context3. The null guard makes repeated calls do
	 * nothing. Pair it with unregisterDownloadReceiver.
	 */
	public void updateNoMoreData() {
		// 在这里初始化广播接收器
		if (downloadReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE");
			downloadReceiver = new HistoryDownloadReceiver();
			context3.registerReceiver(downloadReceiver, filter);
		}
	}
	
	public void unregisterDownloadReceiver(){
		if (downloadReceiver != null) {
			context3.unregisterReceiver(downloadReceiver);
		}
	}

	/**
	 * Applies each download broadcast to every list item whose identification matches, then
	 * rebinds that row.
	 */
	public class HistoryDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Items from loadDownloadHistory always have a non-null identification, so the equals
			// call below never runs on null.
			String identification = intent.getStringExtra("identification");
			int progress = intent.getIntExtra("progress", 0);
			// A broadcast without a state extra counts as 6, which bindItemViews draws as
			// finished.
			int state = intent.getIntExtra("state", 6);
			intent.getStringExtra("download_url");
			String downloadSize = intent.getStringExtra("download_size");
			String totalSize = intent.getStringExtra("total_size");

			// The cast holds because loadInBackground stores the presenter's ArrayList as the
			// items.
			ArrayList<PublishHistoryItem> items = (ArrayList<PublishHistoryItem>) getItems();

			for (int i = 0; i < items.size(); i++) {
				PublishHistoryItem item = items.get(i);
				// The loop has no break, so duplicate identifications are all updated.
				if (item.identification.equals(identification)) {
					item.progress = progress;
					item.state = state;
					// Empty or missing size extras keep the previous values, so the size text does
					// not go blank between updates.
					if (!TextUtils.isEmpty(downloadSize)) {
						item.downloadSize = downloadSize;
					}
					if (!TextUtils.isEmpty(totalSize)) {
						item.totalSize = totalSize;
					}
					notifyItemChanged(i);
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	protected void onBindItem(BaseRecyclerViewHolder vh, int position) {
		PublishHistoryItem item = (PublishHistoryItem) getItem(position);
		// Remembers the bound position so ThumbnailRefreshTask can later rebind this exact row.
		item.position = position;
		ImageView checkbox = (ImageView)vh.findView(R.id.checkbox);
		// Checkbox visibility follows the adapter-wide mode, while its image follows the item's
		// own selected flag.
		if(selectMode){
			checkbox.setVisibility(View.VISIBLE);
		}
		else{
			checkbox.setVisibility(View.GONE);
		}
		
		if(item.selected){
			checkbox.setImageResource(R.drawable.publish_history_checkbox_checked);
		}
		else{
			checkbox.setImageResource(R.drawable.publish_history_checkbox_normal);
		}
		bindItemViews(vh, item, position);
	}
	
	/**
	 * Runs the frame grab on TaskExecutor. The capture and scaling stay off the calling thread.
	 */
	public void loadThumbnail(PublishHistoryItem item, boolean complete){
		TaskExecutor.execute(new ThumbnailLoadTask(this, complete, item));
	}

	// 缩放为缩略图尺寸，并回收原图
	Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap scaled;
		if (bitmap == null) {
			scaled = null;
		}
		else {
			scaled = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
			// createScaledBitmap can return the source itself when sizes already match. Recycling
			// only a distinct source keeps the returned bitmap usable.
			if (bitmap != scaled && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return scaled;
	}

	/**
	 * Sets both the clickable views' tags to the item, which onClick and handleDownloadClick read
	 * back. Then it fills the row according to item.state.
	 */
	public void bindItemViews(BaseRecyclerViewHolder vh, PublishHistoryItem item, int position) {
		int state = item.state;
		TextView textState = (TextView) vh.findView(R.id.video_state);
		ProgressBar progressBar = (ProgressBar) vh.findView(R.id.progress_bar); // 下载进度条
		TwoColorTextView textProgress = (TwoColorTextView) vh.findView(R.id.progress_text);// 暂停/继续
		
		// 下载完成进行/预览
		View preview = vh.findView(R.id.publish_video);
		preview.setOnClickListener(this);
		textProgress.setOnClickListener(this);
		preview.setTag(item);
		textProgress.setTag(item);

		// A missing thumbnail clears the image, so a recycled row does not show another item's
		// picture.
		if(item.thumbnail != null){
			ImageView imageView = (ImageView)vh.findView(R.id.icon);
			imageView.setImageDrawable(item.thumbnail);
			imageView.setScaleType(ScaleType.FIT_XY);
		}
		else{
			ImageView imageView = (ImageView)vh.findView(R.id.icon);
			imageView.setImageDrawable(null);
			imageView.setScaleType(ScaleType.CENTER_INSIDE);
		}
		// States 0 and 4 share the "doing" text, 3 and 6 the "finish" text, 1 the "pause" text,
		// and 7 the "failed" text. Anything else shows placeholders.
		switch (state) {
		case 0:
		case 4:
			textState.setText(R.string.publish_download_state_doing);
			vh.setText2(R.id.video_size, item.downloadSize + "/" + item.totalSize);
			progressBar.setVisibility(View.VISIBLE);
			textProgress.setVisibility(View.VISIBLE);
			preview.setVisibility(View.INVISIBLE);
			
			// The two views take different scales. For example, progress 45 gives the text view
			// 0.45f and the bar 45.
			textProgress.setProgress(item.progress/100f);
			progressBar.setProgress(item.progress);
			textProgress.setText(R.string.publish_download_pause);
			break;
		case 3:
		case 6:
			textState.setText(R.string.publish_download_state_finish);
			vh.setText2(R.id.video_size, item.downloadSize + "/" + item.totalSize);
			progressBar.setVisibility(View.INVISIBLE);
			textProgress.setVisibility(View.INVISIBLE);
			preview.setVisibility(View.VISIBLE);
			
			textProgress.setProgress(1f);
			progressBar.setProgress(item.progress);
			// Only finished rows load a thumbnail, and each attempt raises retryCount. After ten
			// attempts a row stops trying. A loaded thumbnail stops the reload on rebinding, so
			// the refresh does not loop.
			if(item.thumbnail == null){
				if(item.retryCount < 10){
					loadThumbnail(item, true);
				}
			}
			break;
		case 1:
			textState.setText(R.string.publish_download_state_pause);
			vh.setText2(R.id.video_size, item.downloadSize + "/" + item.totalSize);
			progressBar.setVisibility(View.VISIBLE);
			textProgress.setVisibility(View.VISIBLE);
			preview.setVisibility(View.INVISIBLE);
			
			textProgress.setProgress(item.progress/100f);
			progressBar.setProgress(item.progress);
			textProgress.setText(R.string.publish_download_go);
			break;
		case 7:
			textState.setText(R.string.publish_download_state_failed);
			vh.setText2(R.id.video_size, item.downloadSize + "/" + item.totalSize);
			progressBar.setVisibility(View.VISIBLE);
			textProgress.setVisibility(View.VISIBLE);
			preview.setVisibility(View.INVISIBLE);
			
			textProgress.setProgress(0f);
			progressBar.setProgress(0);
			// The retry text is one of the two labels that handleDownloadClick treats as "resume".
			textProgress.setText(R.string.publish_download_retry);
			break;
		default:
			textState.setText("未知");
			vh.setText2(R.id.video_size, "--MB/--MB");
			progressBar.setVisibility(View.VISIBLE);
			textProgress.setVisibility(View.VISIBLE);
			preview.setVisibility(View.INVISIBLE);

			textProgress.setProgress(item.progress/100f);
			progressBar.setProgress(item.progress);
			break;
		}
	}

	@Override
	protected PagedList loadInBackground(Bundle arg0) {
		PagedList items = new PagedList();
		List<PublishHistoryItem> resultSet = presenter.loadDownloadHistory();
		if(resultSet == null || resultSet.size() == 0){
			items.items = (ArrayList<PublishHistoryItem>) resultSet;
			HttpResponse2 pageState = new HttpResponse2();
			pageState.setResultCode(0);
			items.mergePageState(pageState);
		}
		else{
			items.items = (ArrayList<PublishHistoryItem>) resultSet;
			HttpResponse2 pageState = new HttpResponse2();
			pageState.setResultCode(0);
			items.mergePageState(pageState);
		}
		return items;
	}


	/**
	 * Clears every selection and rebinds all rows so their checkboxes appear.
	 */
	public void enterSelectionMode() {
		selectMode = true;
		for (int i = 0; i < getItemCount(); i++) {
			PublishHistoryItem item = (PublishHistoryItem) getItem(i);
			item.selected = false;
		}
		notifyDataSetChanged();
	}


	/**
	 * Clears selections and rebinds all rows so their checkboxes hide.
	 */
	public void exitSelectionMode() {
		selectMode = false;
		for (int i = 0; i < getItemCount(); i++) {
			PublishHistoryItem item = (PublishHistoryItem) getItem(i);
			item.selected = false;
		}
		notifyDataSetChanged();
	}


	public boolean isSelectionMode() {
		return selectMode;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position, int id) {
		PublishHistoryItem item = (PublishHistoryItem) getItem(position);
		item.selected = !item.selected;
		notifyItemChanged(position);
	}

	/**
	 * Collects items with selected set, in list order. Null items are skipped.
	 */
	public ArrayList<PublishHistoryItem> getSelectedItems() {
		ArrayList<PublishHistoryItem> selectedItems = new ArrayList<PublishHistoryItem>();
		for (int i = 0; i < getItemCount(); i++) {
			PublishHistoryItem item = (PublishHistoryItem) getItem(i);
			if (item != null && item.selected) {
				selectedItems.add(item);
			}
		}
		return selectedItems;
	}

	// 点击事件包装
	@Override
	public void onClick(View view) {
		// The TwoColorTextView check must come first, because that view also carries the item as
		// its tag. In the other order, pause clicks would play the video.
		Object tag = view.getTag();
		if (tag != null && view instanceof TwoColorTextView) {
			handleDownloadClick(tag, view);
		} 
		else if (tag != null && tag instanceof PublishHistoryItem) {
			PublishHistoryItem item = (PublishHistoryItem) tag;
			presenter.playLocalVideo(item.filePath);
		}
	}

	/**
	 * Clicks less than 500 ms apart are dropped, and each dropped click resets the timer. For
	 * example, clicks at 1000, 1300 and 1700 ms act only on the first: the gaps are 300 and 400
	 * ms.
	 */
	private void handleDownloadClick(Object tag, View view) {
		long nowTime = System.currentTimeMillis();
		long diff = nowTime - lastClickTime;
		
		if(diff < 500){
			lastClickTime = System.currentTimeMillis();
			return;
		}
		
		final PublishHistoryItem item = (PublishHistoryItem) tag;
		lastClickTime = System.currentTimeMillis();
		
		String go = context3.getString(R.string.publish_download_go);
		String resume = context3.getString(R.string.publish_download_retry);
		TwoColorTextView textView = (TwoColorTextView) view;
		// Decides by the label shown. A "pause" label pauses the task and switches to "go". A "go"
		// or "retry" label resumes it and switches to "pause". The next broadcast rebind then sets
		// the label from the real state.
		if (!go.equals(textView.getText()) && !resume.equals(textView.getText())) {
			textView.setText(R.string.publish_download_go);
			presenter.pauseTask(item);
		}
		else {
			textView.setText(R.string.publish_download_pause);
			presenter.resumeTask(item);
		}
	}
}
