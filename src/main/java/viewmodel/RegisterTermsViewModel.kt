/*
 * Runs the terms step of registration. The screen sets the ticks on registrationItem, starts
 * collectEvents in a coroutine, then calls registration. The outcome comes back as events, which
 * collectEvents turns into the loading overlay, a toast or the move to PIN creation.
 */
package viewmodel

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import api.ApiClient
import api.errorMessage
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import managers.UserManager
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.RegisterTermsFragment
import uk.co.eldavik.flexipass.login.models.RegistrationItem

/**
 * The terms step of registration: keeps the privacy and promotions ticks on the registration,
 * registers the customer with the API and signs them in.
 */
class RegisterTermsViewModel(private val apiClient: ApiClient, private val userManager: UserManager) : ViewModel() {
    var registrationItem = RegistrationItem()

    /**
     * Reads and writes the registration's promotions tick directly, so the two always agree.
     */
    var isCheckMarketing: Boolean
        get() = registrationItem.sendPromotions
        set(value) {
            registrationItem.sendPromotions = value
        }

    sealed class Event {
        object Registering : Event()
        object Registered : Event()
        /** message: the server's, or null. */
        class Refused(val message: String?) : Event()
    }

    /**
     * No replay: an event emitted while collectEvents is not running is lost, so collection must
     * start before registration is called.
     */
    private val events = MutableSharedFlow<Event>()

    /** The privacy policy box changed; view is the screen's. */
    fun onSelectCheckBox(view: View?, checked: Boolean) {
        registrationItem.privacyPolicy = checked
    }

    fun registration() {
        viewModelScope.launch {
            // An item that cannot make a request is refused at once, before any overlay, with no
            // message.
            val request = registrationItem.toRegistrationRequest() ?: return@launch events.emit(Event.Refused(null))
            events.emit(Event.Registering)
            val response = try {
                apiClient.register(request)
            } catch (e: IOException) {
                null
            }
            val body = response?.body()
            // Signing in needs a 2xx answer with a body; anything else refuses with the message
            // errorMessage finds, if any.
            if (response != null && response.isSuccessful && body != null) {
                userManager.signIn(body.customer, body.sessionId)
                events.emit(Event.Registered)
            } else {
                events.emit(Event.Refused(response?.errorMessage()))
            }
        }
    }

    /** The loading overlay while registering; then PIN creation, or why not. */
    suspend fun collectEvents(fragment: RegisterTermsFragment) {
        events.collect {
            if (it == Event.Registering) return@collect fragment.attachLoadingOverlay()
            // Any event other than Registering removes the overlay first. A refusal then shows its
            // message or registration_failed, and success opens PIN creation marked as coming from
            // registration.
            fragment.removeLoadingOverlay()
            if (it is Event.Refused) fragment.showToast(it.message ?: fragment.getString(R.string.registration_failed))
            else fragment.findNavController().navigate(R.id.action_registerTermsFragment_to_registerPinFragment,
                bundleOf("fromRegister" to true))
        }
    }
}
