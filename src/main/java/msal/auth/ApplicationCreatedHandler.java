/*
 * Receives the result of creating an identity-client application and answers a pending Flutter
 * call. On success it stores the application on the plugin before posting a reply, so later calls
 * can use it. Replies go through the main looper, the thread on which Flutter expects method
 * results.
 */
package msal.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import channels.MethodResult;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import tasks.ResultRunnable;

public final class ApplicationCreatedHandler implements IPublicClientApplication.ApplicationCreatedListener {

	public final MsalPlugin plugin;
	public final MethodResult result;

	public ApplicationCreatedHandler(MsalPlugin plugin, MethodResult result) {
		this.plugin = plugin;
		this.result = result;
	}

	@Override
	public final void onCreated(IPublicClientApplication iPublicClientApplication) {
		MethodResult callback = this.result;
		if (iPublicClientApplication != null) {
			// The application is stored before the reply is posted, so it is already in place when
			// the Dart side continues.
			this.plugin.application = iPublicClientApplication;
			new Handler(Looper.getMainLooper()).post(new StatusReporter(callback, 7));
		} else {
			// A null application still gets a reply, through StatusReporter variant 8, so the
			// pending call does not hang.
			new Handler(Looper.getMainLooper()).post(new StatusReporter(callback, 8));
		}
	}

	@Override
	public final void onError(MsalException msalException) {
		MethodResult callback = this.result;
		if (msalException != null) {
			MsalPlugin.reportError(msalException, callback);
		} else {
			Log.d("MsalFlutter", "Error thrown without exception");
			// A null exception is logged and then answered through ResultRunnable variant 3.
			new Handler(Looper.getMainLooper()).post(new ResultRunnable(callback, 3, msalException));
		}
	}
}
