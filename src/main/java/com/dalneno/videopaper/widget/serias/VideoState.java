/*
 * Lifecycle states that the presenter assigns to each series entry.
 */
package com.dalneno.videopaper.widget.serias;

public interface VideoState {

	public enum State {
		state_no_init, state_init, state_downloading, state_download_finish, state_translating, state_apply
	}
}
