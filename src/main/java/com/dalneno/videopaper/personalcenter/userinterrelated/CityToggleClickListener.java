/*
 * Click handler that reloads the city list view in its current mode through
 * CityInfoListView.showState. It loads cities when cityMode is set and provinces otherwise.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.view.View;

class CityToggleClickListener implements View.OnClickListener{
    final CityInfoListView listView;


    CityToggleClickListener(CityInfoListView listView) {

        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.cityMode) {
            listView.showState(CityInfoListView.ViewState.LOAD_CITY);
        } else {
            listView.showState(CityInfoListView.ViewState.LOAD_PROVINCE);
        }
    }
}
