/*
 * Checks a cold start against a fresh stub API server: launching the manifest's launcher activity
 * must give a LoginActivity whose login navigation host sits on the landing destination, with both
 * the sign-in and register buttons visible.
 */
package uk.co.eldavik.flexipass

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.eldavik.flexipass.login.LoginActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val api = ApiServerRule()

    @Test
    fun startsOnTheLandingScreen() {
        val activity = launchApp()

        assertTrue(activity is LoginActivity)
        // The current screen is read from the NavController of the NavHostFragment in
        // loginFragmentContainer, not from the activity.
        val navHost = (activity as LoginActivity).supportFragmentManager
            .findFragmentById(R.id.loginFragmentContainer) as NavHostFragment
        assertEquals(R.id.loginLandingFragment, navHost.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.signInButton).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.registerButton).visibility)
    }
}
