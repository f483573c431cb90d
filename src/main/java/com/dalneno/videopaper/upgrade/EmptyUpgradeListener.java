/*
 * UpgradeListener whose three callbacks do nothing, so a subclass such as UpgradeCheckListener
 * overrides only the ones it needs.
 */
package com.dalneno.videopaper.upgrade;

public class EmptyUpgradeListener implements UpgradeListener {

	@Override
    public void onNoUpdate() {
		/*do nothing!*/
	}
	
	@Override
    public void onError(final int errorType, final String msg) {
		/*do nothing*/
	}

	@Override
	public void onUpdateAvailable(UpgradeInfo info) {
		/*do nothing*/
	}

}
