/*
 * Handles a tap on one row of the address list, with behaviour set by the adapter's showingCities
 * flag. In province mode the tapped region becomes the selected province and the list switches to
 * loading its cities. In city mode it becomes the selected city, and the optional listener
 * receives both the province and the city.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.view.View;

import com.dalneno.videopaper.personalcenter.util.Region;

class CityItemClickListener implements View.OnClickListener{
    final CityInfoListView.CityAdapter item;
    final Region region;

    CityItemClickListener(CityInfoListView.CityAdapter cityAdapter, Region tmp) {
        item = cityAdapter;
        region = tmp;
    }

    @Override
    public void onClick(View v) {
        if (item.showingCities) {
            item.listView.selectedCity = region;
            if (item.listView.citySelectedListener != null) {
                item.listView.citySelectedListener.onCitySelected(item.listView.selectedProvince, region);
            }
        } else {
            item.listView.selectedProvince = region;
            item.listView.showState(CityInfoListView.ViewState.LOAD_CITY);
        }
    }
}
