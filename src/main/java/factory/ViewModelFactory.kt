package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth.InvalidAuthTokenViewModel
import managers.UserManager

class ViewModelFactory(private val userManager: UserManager) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        InvalidAuthTokenViewModel::class.java -> InvalidAuthTokenViewModel(userManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
