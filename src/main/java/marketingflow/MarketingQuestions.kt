/*
 * Reads the five channel answers on the customize screen. answers maps the channel button ids, in
 * a fixed order, to the buttons' states. answeredPreferences turns those states into
 * MarketingPreferences, and the state-change action uses them to decide whether Complete is
 * enabled.
 */
package marketingflow

import questionaire.AnswerState
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.models.MarketingPreferences
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingCustomizePerferencesFragment
import uk.co.eldavik.flexipass.view.QuestionaireButton

/** The five channel questions, in the order of MarketingPreferences' fields. */
private val channelButtons
    get() = listOf(R.id.emailButton, R.id.phoneButton, R.id.smsButton, R.id.postButton, R.id.pushButton)

private fun MarketingCustomizePerferencesFragment.answers() =
    channelButtons.map { (findCachedView(it) as QuestionaireButton).state }

/** The answers on the screen as preferences: yes for each channel answered yes. */
fun answeredPreferences(fragment: MarketingCustomizePerferencesFragment): MarketingPreferences {
    // Positions follow channelButtons, so yes[0] is email and yes[4] is push. Example: YES, NO,
    // NONE, YES, NO gives true, false, false, true, false, with the unanswered question counting
    // as no.
    val yes = fragment.answers().map { it == AnswerState.YES }
    return MarketingPreferences(yes[0], yes[1], yes[2], yes[3], yes[4])
}

/** An answer given: Complete is enabled once all five questions are answered. */
class QuestionaireStateChangeAction(private val fragment: MarketingCustomizePerferencesFragment) :
    (QuestionaireButton, AnswerState) -> Unit {
    override fun invoke(button: QuestionaireButton, state: AnswerState) {
        // Every change rechecks all five buttons, not just the one tapped, so a single NONE keeps
        // Complete disabled.
        fragment.findCachedView(R.id.completeProfileButton).isEnabled = fragment.answers().none { it == AnswerState.NONE }
    }
}
