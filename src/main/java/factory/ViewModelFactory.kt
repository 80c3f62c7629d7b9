package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import managers.PinStore
import security.DeviceSecurity
import viewmodel.RegisterPinViewModel

class ViewModelFactory(private val pinStore: PinStore, private val deviceSecurity: DeviceSecurity) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RegisterPinViewModel::class.java -> RegisterPinViewModel(pinStore)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
