/*
 * Applies a chosen province and city: the Regions are stored on the activity, the address row
 * shows them joined by a comma, and SaveCityTask saves the names through TaskExecutor.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.personalcenter.util.Region;

class CityPickListener implements CityInfoListView.OnCitySelectedListener {
    final PersonalInfoCenterActivity activity;
    CityPickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(Region province, Region city) {
        // SaveCityTask reads these two fields for the names it saves, so they must be set before
        // the task is started.
        activity.province = province;
        activity.city = city;
        activity.addressItem.setContent(province.getName() + "," + city.getName());
        activity.setViewState(PersonalInfoCenterActivity.ViewState.UPDATE);
        TaskExecutor.execute(new SaveCityTask(this));
    }
}
