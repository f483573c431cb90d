/*
 * Lazily created singleton that runs an action only when permitted and reports the outcome in a
 * Result; isPermitted returns true, so every call runs any non-null action and returns SUCCEED.
 */
package com.dalneno.corelib.api.http;

public class ActionGuard {

	private static ActionGuard instance;

	/**
	 * Synchronized on the class so concurrent first calls create one instance.
	 */
	public synchronized static ActionGuard getInstance() {
		if (instance == null) {
			instance = new ActionGuard();
		}
		return instance;
	}

	private ActionGuard() {

	}

	public Result execute(Runnable action) {
		Result result = new Result();
		if (!isPermitted()) {
			result.status = Result.ResultStatus.NOT_PERMITTED;
		} else {
			if (action != null) {
				action.run();
			}
			result.status = Result.ResultStatus.SUCCEED;
		}
		return result;
	}

	private static boolean isPermitted() {
		return true;
	}

	public static class Result {
		public static enum ResultStatus {
			NOT_PERMITTED, SUCCEED
		}
		public ResultStatus status = ResultStatus.SUCCEED;
	}
}
