/*
 * Shows a two-level province/city picker backed by a ListView. A loading view and an error view
 * sit in the same fixed-height container, and showState makes exactly one of the three visible.
 * showState with LOAD_PROVINCE or LOAD_CITY sets cityMode and starts a LoadCityTask. The task
 * reads a per-key cache stamped with the day it was written, or falls back to VideoPaperApi. Back
 * on the UI thread it hands the result to CityAdapter, writes fresh data to the cache through
 * saveCityInfo, and moves the view to DISPLAY, NETERROR or NODATA. The error view's refresh button
 * is wired to a listener built with this view, and each list row to a listener built with the
 * adapter.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.personalcenter.util.ObjectFileStore;
import com.dalneno.videopaper.personalcenter.util.Region;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CityInfoListView extends RelativeLayout {

	/**
	 * Each state selects which child view is visible; the two LOAD states also start a background
	 * fetch.
	 */
	enum ViewState{
		
		LOAD_PROVINCE,
		LOAD_CITY,
		NETERROR,
		DISPLAY,
		NODATA,
	}
	
	CityAdapter adapter;
	
	ListView listView;
	View loadingView;
	NetErrorAndSettingView errorView;
	ViewState state;
	RelativeLayout container;
	OnCitySelectedListener citySelectedListener;
	
	/**
	 * Set by showState right before each task starts, and read again in both doInBackground and
	 * onPostExecute, so it must not change while a load is running.
	 */
	boolean cityMode = false;
	/**
	 * Must be non-null before showState(LOAD_CITY); its id selects both the API call and the cache
	 * key.
	 */
	Region selectedProvince = null;
	Region selectedCity = null;
	ObjectFileStore cache;
	
	/**
	 * Names the ObjectFileStore and prefixes every key below; city keys also append the province
	 * id, e.g. "cityInfoList_city_data_" followed by 12.
	 */
	final String cacheName = "cityInfoList";
	final String updateTimeKey = cacheName + "_update_time_day";
	final String provinceDataKey = cacheName + "_province_data";
	final String cityDataKeyPrefix = cacheName + "_city_data_"; 
	final int version = 1;
	
	private Context context;
	
	public CityInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs from the constructor, so the adapter and child views exist before any showState
		// call.
		initViews();
	}
	
	public CityInfoListView(Context context) {
		this(context, null);
	}
	
	/**加载省份数据**/
	public void loadProvinces(){
		
		showState(ViewState.LOAD_PROVINCE);
	}
	
	/**清除缓存数据**/
	public void clearCache(){
		
		cache.clear();
	}
	
	/**初始化视图**/
	public void initViews(){
		
		context = getContext();
		
		cache = new ObjectFileStore(cacheName);
		
		listView = new ListView(getContext());
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		listView.setLayoutParams(params);
		listView.setCacheColorHint(0x0);
		listView.setDividerHeight(1);
		
		listView.setDivider(getContext().getResources().getDrawable(R.drawable.myphone_common_split));
		
		adapter = new CityAdapter();
		
		listView.setAdapter(adapter);
		
		// Added to the container last, so it is drawn above the list and the error view; showState
		// only toggles visibility and never adds or removes children.
		loadingView = LayoutInflater.from(getContext()).inflate(R.layout.theme_shop_v6_loading_style_mid, null);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		loadingView.setLayoutParams(params);
		
		container = new RelativeLayout(getContext());
		
		// The container takes its height from a dimension resource rather than matching the
		// parent, which bounds the list height.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				getContext().getResources().getDimensionPixelSize(
						R.dimen.theme_shop_v6_personal_center_citylist_height));
		
		container.setLayoutParams(params2);
		
		errorView = new NetErrorAndSettingView(getContext());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		errorView.setLayoutParams(params);
		
		// The refresh button is the only retry path once the error view is showing.
		errorView.setRefeshClickListening(new CityToggleClickListener(this));
		
		container.addView(listView);
		container.addView(errorView);
		container.addView(loadingView);
		
		this.addView(container);
	}
	
	/**设置显示状态**/
	void showState(ViewState state){
		
		// Does nothing until initViews has created the adapter, and in that case the state field
		// also stays unchanged.
		if(adapter != null){
			
			switch (state) {
				case LOAD_PROVINCE:
					
					cityMode = false;
					loadingView.setVisibility(VISIBLE);
					errorView.setVisibility(GONE);
					listView.setVisibility(GONE);
					// The task ignores its arguments and reads cityMode and selectedProvince
					// itself, so the empty array is enough.
					LoadCityTask task = new LoadCityTask();
					task.execute(new Integer[0]);
					
					break;
				case LOAD_CITY:
					
					cityMode = true;
					loadingView.setVisibility(VISIBLE);
					errorView.setVisibility(GONE);
					listView.setVisibility(GONE);
					task = new LoadCityTask();
					// This id is not used by loadData, which reads selectedProvince again on the
					// background thread.
					task.execute(new Integer[]{selectedProvince.getId()});
					
					break;
				case NETERROR:
					
					loadingView.setVisibility(GONE);
					errorView.setVisibility(VISIBLE);
					listView.setVisibility(GONE);
					break;
				case DISPLAY:
					
					loadingView.setVisibility(GONE);
					errorView.setVisibility(GONE);
					listView.setVisibility(VISIBLE);
					
					break;
				// Shows the same error view as NETERROR; only the recorded state differs.
				case NODATA:
					
					loadingView.setVisibility(GONE);
					errorView.setVisibility(VISIBLE);
					listView.setVisibility(GONE);
					break;

				default:
					break;
			}
			
			// Recorded after the visibility switch, including for the loading states whose task is
			// still running.
			this.state = state;
		}
	}
	/**设置省份数据**/
	private void setProvinces(List<Region> provinces){
		
		adapter.setProvinces(provinces);
	}
	
	/**设置城市数据**/
	private void setCities(List<Region> cities){
		
		adapter.setCities(cities);
	}
	
	/**设置城市选中监听者**/
	public void setOnCitySelectedListening(OnCitySelectedListener l){
		
		citySelectedListener = l;
	}
	
	/**异步加载城市数据**/
	private class LoadCityTask extends AsyncTask<Object, Object, PagedList<Region>>{

		@Override
		protected PagedList<Region> doInBackground(Object... params) {
			
			// showState always passes Integer arrays, so this cast holds for every task it starts.
			return loadData((Integer[])params);
		}
		
		protected PagedList<Region> loadData(Integer... params) {
			
			// Stays null when any call throws, which onDataLoaded reports as NETERROR.
			PagedList<Region> cities = null;
			
			try {
				if(cityMode){
					
					int id = selectedProvince.getId();
					
					// A cache hit needs today's stamp; if the stamp is valid but no data is
					// stored, the network is used instead.
					if(isCacheValid(cityDataKeyPrefix + id)){
						
						cities = (PagedList<Region>) cache.get(cityDataKeyPrefix + id);
					
						if(cities == null){
							
							cities = VideoPaperApi.loadCities(context, id);
						}
					}else{
						
						cities = VideoPaperApi.loadCities(context, id);
					}
					
				}else{
					
					if(isCacheValid(provinceDataKey)){
						
						cities = (PagedList<Region>) cache.get(provinceDataKey);
					
						if(cities == null){
							
							cities = VideoPaperApi.loadProvinces(context);
						}
					}else{
						
						cities = VideoPaperApi.loadProvinces(context);
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return cities;
		}
		
		@Override
		protected void onPostExecute(PagedList<Region> result) {
			
			// Runs on the UI thread, so adapter and visibility changes are made here rather than
			// in loadData.
			onDataLoaded(result);
			super.onPostExecute(result);
		}
		
		protected void onDataLoaded(PagedList<Region> data){
			
			try {
				if(data == null){
					
					showState(ViewState.NETERROR);
					
				}else{
					
					if(data.items != null && data.items.size() != 0){
						
						if(cityMode){
							
							setCities(data.items);
							
							// Writes only when today's stamp is missing or stale, so a copy
							// already cached today is not rewritten.
							if(!isCacheValid(cityDataKeyPrefix + selectedProvince.getId())){
								
								saveCityInfo(cityDataKeyPrefix + selectedProvince.getId(), data);
							}
							
						}else{
							
							setProvinces(data.items);
							
							if(!isCacheValid(provinceDataKey)){
								
								saveCityInfo(provinceDataKey, data);
							}
						}
						
						showState(ViewState.DISPLAY);
						
					}else{
						
						// With null or empty items, the page state decides whether the network
						// failed or the server simply returned no regions.
						if(data.getPageState().isNetError()){
							
							showState(ViewState.NETERROR);
							
						}else{
							
							showState(ViewState.NODATA);
						}
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();			
			}
		}
		
		/**校验缓存是否仍为当天数据**/
		public boolean isCacheValid(String key){
			
			try {
			
				// The stamp key is the data key plus "_" plus updateTimeKey. The stored int packs
				// year*1000 plus day of year, e.g. Y*1000+45 for day 45 of year Y. A missing or
				// non-Integer entry throws, which ends in false.
				int timeDay = (Integer) cache.get(key + "_" + updateTimeKey);
				
				int year = timeDay / 1000;
				int day = timeDay % 1000;
				
				Calendar calendar = Calendar.getInstance();
				int curYear = calendar.get(Calendar.YEAR);
				int curDay = calendar.get(Calendar.DAY_OF_YEAR);
				
				if(year == curYear){
					
					// True only in the same year when the stored day is today or later. A stored
					// 45 against today 45 gives 0, which is valid; against today 46 it gives 1,
					// which is stale.
					return curDay - day <= 0;
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	/**
	 * Holds both lists but exposes only one at a time, chosen by the most recent setter call.
	 */
	public class CityAdapter extends BaseAdapter{
		/** The list view this adapter belongs to. */
		final CityInfoListView listView = CityInfoListView.this;

		List<Region> provinces = new ArrayList<Region>();
		List<Region> cities = new ArrayList<Region>();
		
		
		boolean showingCities = false;
		
		/**
		 * Copies into its own list, so later changes to the caller's list do not affect the rows.
		 */
		public void setProvinces(List<Region> data){
			
			provinces.clear();
			provinces.addAll(data);
			showingCities = false;
			notifyDataSetChanged();
		}

		public void setCities(List<Region> data){
			
			cities.clear();
			cities.addAll(data);
			showingCities = true;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			if(showingCities){
				
				return cities.size();
				
			}else{
				
				return provinces.size();
			}
		}

		@Override
		public Object getItem(int position) {

			// When cities are showing but the position is past their count, this falls back to the
			// province list; past both lists it returns null.
			if(showingCities && position < cities.size()){
				
				return cities.get(position);
				
			}else if(position < provinces.size()){
				
				return provinces.get(position);
			}
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ItemView holder;
						
			// A new row tags itself, so recycled rows come back through getTag as the same
			// ItemView.
			if(convertView == null){
				
				holder = new ItemView(getContext());
				
				holder.setTag(holder);
				
				convertView = holder;
				
			}else{
				
				holder = (ItemView) convertView.getTag();
			}
			
			Region region = (Region) getItem(position);
			
			holder.nameText.setText(region.getName());
			
			// A new listener is created on every bind, replacing the one a recycled row kept from
			// its previous position.
			holder.setOnClickListener(new CityItemClickListener(this, region));
			
			return convertView;
		}
	}
	
	/**
	 * Writes the day stamp, then the data, then persists. Failures are printed and swallowed,
	 * leaving the list shown but uncached.
	 */
	public void saveCityInfo(String key, PagedList<Region> data){
		
		try {
			
			Calendar calendar = Calendar.getInstance();
			
			int year = calendar.get(Calendar.YEAR);
			int day = calendar.get(Calendar.DAY_OF_YEAR);
			
			// Day of year never exceeds 366, so the low three digits hold it; isCacheValid splits
			// the value with /1000 and %1000.
			int timestamope = year * 1000 + day;
			
			cache.put(key + "_" + updateTimeKey, timestamope);
			cache.put(key, data);
			cache.save();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Callback for a chosen province and city pair; setOnCitySelectedListening stores it.
	 */
	public static interface OnCitySelectedListener{
		
		void onCitySelected(Region province, Region city);
	}
	
	/**
	 * List row with the region name on the left and a checkbox image on the right.
	 */
	private class ItemView extends LinearLayout{
		
		public TextView nameText;
		public ImageView checkBox;
		
		public ItemView(Context context) {
			super(context);
			initLayout();
		}
		
		private void initLayout(){
			
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			
			nameText = new TextView(getContext());
			// Weight 1 lets the name take all remaining width, which keeps the checkbox at the
			// right edge.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			
			nameText.setLayoutParams(params);
			nameText.setTextSize(15);
			nameText.setTextColor(
					getContext().getResources().getColor(R.color.theme_shop_personal_content_color2));
			
			checkBox = new ImageView(getContext());
			params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			checkBox.setLayoutParams(params);
			checkBox.setBackgroundResource(R.drawable.common_checkbox_selector);
			
			addView(nameText);
			addView(checkBox);
			
			int left = getContext().getResources()
					.getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_left);
			
			int top = getContext().getResources()
					.getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_top);
			
			int right = getContext().getResources()
					.getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_right);
			
			int bottom = getContext().getResources()
					.getDimensionPixelSize(R.dimen.theme_shop_v6_personal_center_citylist_padding_bottom);
			
			setPadding(left, top, right, bottom);
		}
		
	}
	
	
}
