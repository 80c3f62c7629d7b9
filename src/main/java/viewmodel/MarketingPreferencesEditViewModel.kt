package viewmodel

import managers.UserManager
import marketingviewmodels.MarketingPreferencesViewModel
import repositories.AccountRepository
import uk.co.eldavik.flexipass.login.models.MarketingPreferences

/**
 * Holds the marketing answers being edited, starting from the signed-in customer's saved ones; it
 * must be created only while a customer is signed in, since a missing customer throws here.
 */
class MarketingPreferencesEditViewModel(accountRepository: AccountRepository, userManager: UserManager) :
    MarketingPreferencesViewModel(accountRepository) {
    /** The answers shown: the saved preferences, with the customer's changes. */
    var marketingPreferences: MarketingPreferences = userManager.customer!!.marketingPreferences
}
