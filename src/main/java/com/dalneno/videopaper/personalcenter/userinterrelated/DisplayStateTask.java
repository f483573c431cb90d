/*
 * Posted by GenderSaveTask once the gender save attempt has finished, whatever its outcome, to put
 * the activity back into DISPLAY.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

class DisplayStateTask implements Runnable {
    final GenderSaveTask parent;
    DisplayStateTask(GenderSaveTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
    }
}
