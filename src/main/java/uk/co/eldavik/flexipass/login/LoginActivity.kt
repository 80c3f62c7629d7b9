/*
 * Builds the login navigation graph at start-up, picking its first screen from stored credentials,
 * and gives its fragments helpers to show or hide the nav bar and back button. The graph is
 * inflated in code so that startDestination can be changed before setGraph applies it.
 */
package uk.co.eldavik.flexipass.login

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

/**
 * Hosts the sign-in, registration and PIN screens (nav_login) and their popups. A signed-in
 * customer with a PIN on this device starts on the PIN screen; MainActivity asks for it
 * (showPINLogin) when it comes back to the foreground and stays under it until it is unlocked.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar?.hide()

        val navHost = supportFragmentManager.findFragmentById(R.id.loginFragmentContainer) as NavHostFragment
        val graph = navHost.navController.navInflater.inflate(R.navigation.nav_login)
        val component = MainApplication.appComponent
        // Both a token and a stored PIN are needed; if either is missing, the graph keeps its own
        // start destination.
        if (component.userManager.authToken != null && component.pinStore.getPin() != null) {
            graph.startDestination = R.id.loginPinFragment
        }
        // The intent's showPINLogin flag, false when absent, reaches the first fragment as its
        // needsLoginUI argument.
        navHost.navController.setGraph(graph, bundleOf("needsLoginUI" to intent.getBooleanExtra("showPINLogin", false)))
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }
    }

    /**
     * Shows both the bar and the back button, while hideNavBar hides only the bar and
     * hideBackButton only the button, so the two can be hidden separately.
     */
    fun showNavBar() {
        findViewById<ConstraintLayout>(R.id.navBar).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.backButton).visibility = View.VISIBLE
    }

    fun hideNavBar() {
        findViewById<ConstraintLayout>(R.id.navBar).visibility = View.GONE
    }

    fun hideBackButton() {
        findViewById<ImageButton>(R.id.backButton).visibility = View.GONE
    }
}
