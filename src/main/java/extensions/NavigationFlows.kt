/*
 * Wraps NavController's destination listener in a cold flow. Each collector registers its own
 * listener, and awaitClose removes it when collection ends, so no listener outlives its collector.
 */
package extensions

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The current back stack entry, then each new one as the destination changes (the Navigation used has no such flow). */
val NavController.currentBackStackEntryFlow: Flow<NavBackStackEntry>
    get() = callbackFlow {
        // A destination change that leaves no back stack entry sends nothing.
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            controller.currentBackStackEntry?.let { trySend(it) }
        }
        addOnDestinationChangedListener(listener)
        awaitClose { removeOnDestinationChangedListener(listener) }
    }
