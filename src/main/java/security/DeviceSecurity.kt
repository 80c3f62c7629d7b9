/*
 * Shows a strong-biometric prompt tied to the fragment and reports its outcome through onResult.
 */
package security

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R

/** The device's biometric check (strong biometrics). */
class DeviceSecurity {

    /** Asks for the customer's fingerprint or face; the result is false when they give up or it fails. */
    fun authenticate(fragment: Fragment, onResult: (Boolean) -> Unit) {
        // Callbacks run on the main executor, so onResult is called on the main thread.
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onResult(true)
                // A single rejected attempt is not an error and reports nothing, and the prompt
                // stays open. The negative button arrives here as an error, so it also gives
                // false.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onResult(false)
            })
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragment.getString(R.string.biometrics_title))
            .setNegativeButtonText(fragment.getString(R.string.use_pin))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build())
    }
}
