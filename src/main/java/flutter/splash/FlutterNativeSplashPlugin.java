/*
 * Connects a Flutter engine to a method channel named "flutter_native_splash". onAttached builds
 * the channel from the binding and passes this plugin to N. onDetached passes null to the same
 * method. onMethodCall answers only "getPlatformVersion" and reports every other call as not
 * implemented.
 */
package flutter.splash;

import androidx.lifecycle.v0_2;

import channels.MethodResult;

import com.google.android.gms.internal.measurement.N1_2;

import io.flutter.plugin.editing.f_2;

import messaging.MessageHandlerConfig;
import messaging.MessageTransport;

import plugins.EnginePlugin;

public class FlutterNativeSplashPlugin implements EnginePlugin, MessageHandlerConfig {
	
	public v0_2 channel;

	@Override
	public final void onDetached(N1_2 binding) {
		
		this.channel.N(null);
	}

	@Override
	public final void onAttached(N1_2 flutterPluginBinding) {
		
		v0_2 methodChannel = new v0_2((MessageTransport) flutterPluginBinding.e, "flutter_native_splash", 20);
		this.channel = methodChannel;
		methodChannel.N(this);
	}

	@Override
	public final void onMethodCall(f_2 call, MethodResult result) {
		
		if (((String) call.e).equals("getPlatformVersion")) {
			// Replies with "Android " followed by the device's release string, for example
			// "Android 13".
			result.success("Android " + android.os.Build.VERSION.RELEASE);
		} 
		else 
		{
			result.notImplemented();
		}
	}
}
