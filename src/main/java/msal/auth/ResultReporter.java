package msal.auth;

import channels.MethodResult;

import java.util.ArrayList;

/**
 * Answers a Flutter call successfully with the stored list on run. Every variant takes the same
 * path, so the variant value does not change the reply.
 */
public final class ResultReporter implements Runnable {

	public final int variant;
	public final MethodResult callback;
	public final ArrayList list;

	public ResultReporter(MethodResult callback, ArrayList arrayList, int i) {
		this.variant = i;
		this.callback = callback;
		this.list = arrayList;
	}

	@Override
	public final void run() {
		switch (this.variant) {
			case 0:
				this.callback.success(this.list);
				return;
			default:
				this.callback.success(this.list);
				return;
		}
	}
}
