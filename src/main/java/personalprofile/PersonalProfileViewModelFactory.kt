/*
 * Builds PersonalProfileViewModel with the UserManager and AccountRepository it needs.
 */
package personalprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import managers.UserManager
import repositories.AccountRepository
import viewmodels.PersonalProfileViewModel

class PersonalProfileViewModelFactory(private val userManager: UserManager, private val accountRepository: AccountRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so every request gets a PersonalProfileViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PersonalProfileViewModel(userManager, accountRepository) as T
}
