/*
 * Binds the search header's six views from the inflated layout into SearchViewParent's
 * package-visible fields. findRequiredView throws if an id is missing, using the quoted field
 * description in the error. castView then casts each view to the field's type. unbind sets all six
 * fields back to null.
 */
package com.dalneno.videopaper.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class SearchViewParent$$ViewBinder<T extends SearchViewParent> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) 
	{
		// Reused for each lookup. Each field is assigned right after its view is found, so a
		// failure stops binding at that view.
		View view;
		view = finder.findRequiredView(source, R.id.search_activity_back_btn, "field 'backBtn'");
		target.backBtn = finder.castView(view, R.id.search_activity_back_btn, "field 'backBtn'");
		
		view = finder.findRequiredView(source, R.id.search_activity_search_btn, "field 'searchBtn'");
		target.searchBtn = finder.castView(view, R.id.search_activity_search_btn, "field 'searchBtn'");
		
		view = finder.findRequiredView(source, R.id.search_activity_head_bottom_line, "field 'searchHeadBottomLine'");
		target.searchHeadBottomLine = finder.castView(view, R.id.search_activity_head_bottom_line, "field 'searchHeadBottomLine'");
		
		view = finder.findRequiredView(source, R.id.search_activity_search_edittext, "field 'searchEdittext'");
		target.searchEdittext = finder.castView(view, R.id.search_activity_search_edittext, "field 'searchEdittext'");
		
		view = finder.findRequiredView(source, R.id.search_activity_content_layout, "field 'searchCenterLayout'");
		target.searchCenterLayout = finder.castView(view, R.id.search_activity_content_layout, "field 'searchCenterLayout'");
		
		view = finder.findRequiredView(source, R.id.search_activity_search_edittext_clean_btn, "field 'searchEdittextCleanBtn'");
		target.searchEdittextCleanBtn = finder.castView(view, R.id.search_activity_search_edittext_clean_btn, "field 'searchEdittextCleanBtn'");
	}
	
	@Override
	public void unbind(T target)
	{
		// Unbinding releases the view references; the listeners attached earlier stay on the
		// views.
		target.backBtn = null;
		target.searchBtn = null;
		target.searchHeadBottomLine = null;
		target.searchEdittext = null;
		target.searchCenterLayout = null;
		target.searchEdittextCleanBtn = null;
	}
	
}
