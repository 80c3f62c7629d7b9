package uk.co.eldavik.flexipass.login

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.R

/** Hosts the sign-in, registration and PIN screens (nav_login) and their popups. */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar?.hide()

        val navHost = supportFragmentManager.findFragmentById(R.id.loginFragmentContainer) as NavHostFragment
        navHost.navController.setGraph(R.navigation.nav_login)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }
    }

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
