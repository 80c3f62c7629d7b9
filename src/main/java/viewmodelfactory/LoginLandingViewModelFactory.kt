package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodels.LoginLandingViewModel

class LoginLandingViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        LoginLandingViewModel::class.java -> LoginLandingViewModel()
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
