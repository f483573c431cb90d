/*
 * Runs after SaveCityTask's save attempt, whether it succeeded or not. It returns the activity to
 * DISPLAY and closes the address dialog when one exists.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

class DismissProgressTask implements Runnable {
    final SaveCityTask parent;
    DismissProgressTask(SaveCityTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
        if (parent.parent.activity.addressDialog != null) {
            parent.parent.activity.addressDialog.dismiss();
        }
    }
}
