/*
 * Offers biometric unlock after a PIN is created, records a yes in the PIN store, then hands over
 * to MainActivity and ends the login activity.
 */
package uk.co.eldavik.flexipass.login.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import security.DeviceSecurity
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.DarkButton

/**
 * After a new PIN, on a device with strong biometrics: Enable asks for them once and, when given,
 * keeps the "biometrics_alias" key entry by which the PIN screen offers them. Either way MainActivity
 * opens next, with the signed-in modal unless this follows registration (fromRegister).
 */
class RegisterEnableBiometricsFragment : Fragment(R.layout.fragment_register_enable_biometrics) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<DarkButton>(R.id.enableButton).setOnClickListener {
            // The callback runs for either outcome: only enabled=true writes the key entry, and
            // openMain runs both ways, so declining still moves on.
            DeviceSecurity().authenticate(this) { enabled ->
                if (enabled) MainApplication.appComponent.pinStore.saveKeyEntry("biometrics_alias")
                openMain()
            }
        }
        view.findViewById<Button>(R.id.notNowButton).setOnClickListener { openMain() }
    }

    private fun openMain() {
        findNavController().navigate(R.id.action_registerEnableBiometricsFragment_to_mainActivity,
            bundleOf("showLoginSuccess" to !requireArguments().getBoolean("fromRegister")))
        // Finishing after navigating closes LoginActivity, so Back from MainActivity cannot return
        // to these screens.
        requireActivity().finish()
    }
}
