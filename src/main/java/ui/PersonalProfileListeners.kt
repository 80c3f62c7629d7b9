/*
 * Keeps the personal details form in step with the stored customer. The collector fills the fields
 * at start and after each successful save, the watchers recompute Save on any edit, and the
 * validators run a shared check and show its message when the text fails.
 */
package ui

import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import kotlinx.coroutines.CoroutineScope
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.profile.PersonalProfileFragment
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText
import validation.FieldValidators

// Listeners of the personal details form (PersonalProfileFragment).

/** Fills the form with the customer's details, and again once a save has stored them; a failed save says so. */
class PersonalProfileStateCollector(private val fragment: PersonalProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fields are filled before collecting, since collect suspends and the first save
        // result may never come.
        showDetails()
        fragment.getProfileViewModel().saved.collect { saved ->
            fragment.removeLoadingOverlay()
            // A successful save refills the fields from uiState; a failed one keeps the typed text
            // and says so.
            if (saved) showDetails() else fragment.showToast(fragment.getString(R.string.details_not_saved))
        }
    }

    private fun showDetails() {
        // With no customer, every field is set to null text.
        val details = fragment.getProfileViewModel().uiState.customer?.personalDetails
        field(R.id.firstNameField).text = details?.firstName
        field(R.id.lastNameField).text = details?.lastName
        field(R.id.mobileField).text = details?.mobileNumber
        // These run after the text is set, so both checks see the refilled values.
        PersonalProfileFragment.updateSaveButtonVisibility(fragment)
        PersonalProfileFragment.updateSaveButtonState(fragment)
    }

    private fun field(id: Int) = fragment.findCachedView(id) as FloatingBorderedEditText
}

/** A change of a field: Save shows while the details differ from the customer's, and is enabled while all are valid. */
open class DetailsWatcher(private val fragment: PersonalProfileFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // The typed text is ignored; both checks work from the fragment, not from the text passed
        // in.
        PersonalProfileFragment.updateSaveButtonVisibility(fragment)
        PersonalProfileFragment.updateSaveButtonState(fragment)
    }
}

/**
 * Each field gets its own type, with identical behaviour.
 */
class FirstNameWatcher(fragment: PersonalProfileFragment) : DetailsWatcher(fragment)

class LastNameWatcher(fragment: PersonalProfileFragment) : DetailsWatcher(fragment)

class MobileWatcher(fragment: PersonalProfileFragment) : DetailsWatcher(fragment)

/** Checks a field's text; the field shows why it is not valid. */
open class DetailsValidator(
    private val fragment: PersonalProfileFragment,
    private val fieldId: Int,
    private val check: (String) -> Pair<String?, Boolean>
) : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        val (message, valid) = check(text)
        // A missing message still marks the field, with empty text; valid text changes nothing
        // here.
        if (!valid) (fragment.findCachedView(fieldId) as FloatingBorderedEditText).setErrorState(message ?: "")
        return valid
    }
}

class FirstNameValidator(fragment: PersonalProfileFragment) :
    DetailsValidator(fragment, R.id.firstNameField, FieldValidators::validateName)

class LastNameValidator(fragment: PersonalProfileFragment) :
    DetailsValidator(fragment, R.id.lastNameField, FieldValidators::validateName)

class MobileValidator(fragment: PersonalProfileFragment) :
    DetailsValidator(fragment, R.id.mobileField, FieldValidators::validateMobile)
