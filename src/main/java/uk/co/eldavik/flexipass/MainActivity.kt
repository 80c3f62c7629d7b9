/*
 * Activity that hosts the embedded engine. While configuring the engine, it registers plugins
 * unless the host supplied the engine, then attaches a CallHandler, built with 5 and this
 * activity, to a channel made from the engine's messenger, baseUrl and 20.
 */
package uk.co.eldavik.flexipass

import androidx.lifecycle.v0_2
import channels.CallHandler
import embedding.FlutterActivityBase
import engine.Engine
import messaging.Messenger
import plugins.PluginRegistrar

class MainActivity : FlutterActivityBase() {
    val baseUrl: String = "eldavik.co.uk/default"

    override fun configureFlutterEngine(flutterEngine: Engine) {
        val activityDelegate = this.delegate
        // Plugins are registered here unless the engine comes from the host.
        if (activityDelegate == null || !activityDelegate.state.engineFromHost) {
            PluginRegistrar.registerAll(flutterEngine)
        }
        v0_2(flutterEngine.executor.messenger as Messenger, this.baseUrl, 20).N(CallHandler(5, this))
    }

    companion object {
        const val INITIAL_COUNT: Int = 0
    }
}
