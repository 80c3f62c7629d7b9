/*
 * Listeners for the vehicle form: a collector of save results, two text watchers that ask the
 * fragment to re-evaluate Save, and two validators that run the shared field checks and show their
 * messages. Each holds the fragment and reads its views and view model on every call.
 */
package screens

import androidx.navigation.fragment.NavHostFragment
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import kotlinx.coroutines.CoroutineScope
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.EditVehicleFragment
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText
import validation.FieldValidators

/** Follows the saves of the vehicle screen: back once saved, else the reason. */
class EditVehicleCoroutine(private val fragment: EditVehicleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().saved.collect { result ->
            fragment.removeLoadingOverlay()
            result.onSuccess { NavHostFragment.findNavController(fragment).popBackStack() }
                .onFailure { fragment.showToast(it.message ?: fragment.getString(R.string.vehicle_not_saved)) }
        }
    }
}

/** Re-checks Save when the registration changes. */
class RegAfterTextChanged(private val fragment: EditVehicleFragment) : (String) -> Unit {
    /**
     * The new text itself is ignored; updateSaveButton works from the fragment's state.
     */
    override fun invoke(text: String) = EditVehicleFragment.updateSaveButton(fragment)
}

/** Re-checks Save when the name changes. */
class NameAfterTextChanged(private val fragment: EditVehicleFragment) : (String) -> Unit {
    override fun invoke(text: String) = EditVehicleFragment.updateSaveButton(fragment)
}

/** Field validator (onValidate) of the registration: shows the validator's message when refused. */
class RegValidator(private val fragment: EditVehicleFragment) : (String) -> Boolean {
    override fun invoke(text: String) = showResult(fragment, R.id.vehicleRegField, FieldValidators.validateVehicleReg(text))
}

/** Field validator (onValidate) of the name: shows the validator's message when refused. */
class NameValidator(private val fragment: EditVehicleFragment) : (String) -> Boolean {
    override fun invoke(text: String) = showResult(fragment, R.id.vehicleNameField, FieldValidators.validateVehicleName(text))
}

/**
 * A message is shown whenever the validator gives one, whatever its verdict, and only the verdict
 * is returned. Example: (null, true) shows nothing and returns true.
 */
private fun showResult(fragment: EditVehicleFragment, fieldId: Int, result: Pair<String?, Boolean>): Boolean {
    result.first?.let { (fragment.findViewCached(fieldId) as FloatingBorderedEditText).setErrorState(it) }
    return result.second
}
