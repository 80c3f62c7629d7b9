/*
 * Answers a Flutter call with an error on run. It passes the error's localized message as the
 * first argument and "UNKNOWN" as the second. Variants 0 to 4 share one description text, and
 * every other variant uses a slightly different text.
 */
package msal.auth;

import channels.MethodResult;

public final class ErrorReporter implements Runnable {

	public final int variant;
	public final MethodResult callback;
	public final Throwable error;

	public ErrorReporter(MethodResult callback, Throwable th, int i) {
		this.variant = i;
		this.callback = callback;
		this.error = th;
	}

	@Override
	public final void run() {
		switch (this.variant) {
			case 0:
				// The error must not be null here, because its message is read without a check.
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "An unknown error occured.");
				return;
			case 1:
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "An unknown error occured.");
				return;
			case 2:
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "An unknown error occured.");
				return;
			case 3:
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "An unknown error occured.");
				return;
			case 4:
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "An unknown error occured.");
				return;
			default:
				this.callback.error(this.error.getLocalizedMessage(), "UNKNOWN", "Unknown error occurred.");
				return;
		}
	}
}
