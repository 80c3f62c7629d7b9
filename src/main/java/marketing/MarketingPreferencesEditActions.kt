/*
 * Actions of the marketing-preferences edit screen. Each answer change is copied into the view
 * model's marketingPreferences, and any tap enables Save. The confirm-changes popup's result
 * either saves or leaves the screen. The coroutine closes the screen once a save succeeds.
 */
package marketing

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import marketingflow.collectSaves
import questionaire.AnswerState
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingPreferencesEditFragment
import uk.co.eldavik.flexipass.view.DarkButton
import uk.co.eldavik.flexipass.view.QuestionaireButton

/** Keeps the view model's preferences to the answer of the button that changed. */
class PreferenceStateChangeAction(private val fragment: MarketingPreferencesEditFragment) :
    (QuestionaireButton, AnswerState) -> Unit {
    override fun invoke(button: QuestionaireButton, state: AnswerState) {
        // Only YES counts as consent. NO and an unanswered NONE both store false.
        val yes = state == AnswerState.YES
        fragment.viewModel.marketingPreferences.apply {
            // A button whose id is not one of the five channels changes nothing.
            when (button.id) {
                R.id.emailButton -> email = yes
                R.id.phoneButton -> phone = yes
                R.id.smsButton -> sms = yes
                R.id.postButton -> post = yes
                R.id.pushButton -> pushNotifications = yes
            }
        }
    }
}

/** The customer changed an answer: there is something to save. */
class PreferenceTapAction(private val fragment: MarketingPreferencesEditFragment) : (QuestionaireButton) -> Unit {
    override fun invoke(button: QuestionaireButton) {
        // Nothing here disables Save again, even when the customer taps back to the original
        // answers.
        fragment.requireView().findViewById<DarkButton>(R.id.saveChangesButton).isEnabled = true
    }
}

/** The "save changes?" popup's choice: save, or leave without saving. */
class ConfirmChangesResultListener(private val fragment: MarketingPreferencesEditFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, result: Bundle) {
        // A result without "saveChanges" reads as false, so the screen leaves without saving.
        if (result.getBoolean("saveChanges")) fragment.saveChanges() else fragment.navigateBack()
    }
}

/** Once the preferences are saved the screen closes. */
class PreferencesEditCoroutine(private val fragment: MarketingPreferencesEditFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * A failed save shows the not-saved message through collectSaves and keeps the screen open.
     * Only a successful save navigates back.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.collectSaves(fragment.viewModel) {
        fragment.navigateBack()
    }
}
