/*
 * Wires the app's objects by hand: one Gson, the user and settings managers, an OkHttp client that
 * adds the session token, and a Retrofit ApiClient built on first use. It also holds repositories,
 * Provider wrappers for Java callers, view model factories, and inject methods that set an
 * activity's or fragment's fields. Properties initialise top to bottom at construction, except
 * lazy ones, which build on first read, so an eager property may only use properties declared
 * above it.
 */
package injection

import api.ApiClient
import auth.PolicyManager
import autorenewfactory.DisableAutoRenewFeedbackViewModelFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.AppConfig
import connectivity.ConnectionUtils
import events.InvalidAuthTokenEvent
import factories.PassDetailsViewModelFactory
import factories.SearchViewModelFactory
import factories.VehiclesViewModelFactory
import factory.MarketingPreferencesEditViewModelFactory
import factory.ViewModelFactory
import javax.inject.Provider
import managers.PinStore
import managers.SettingsManager
import managers.UserManager
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import repositories.AccountRepository
import repositories.CustomerRepository
import repositories.PlacesRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import security.DeviceSecurity
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.RegisterTermsFragment
import uk.co.eldavik.flexipass.main.MainActivity
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingPreferencesEditFragment
import uk.co.eldavik.flexipass.utils.FPJsonDateTypeAdapterFactory
import viewmodel.RegisterTermsViewModelFactory
import viewmodelfactory.LoginLandingViewModelFactory

/** Builds and holds what the app's screens are given. Created once, by MainApplication. */
class AppComponent(val application: MainApplication) {

    /**
     * This one Gson, with the date adapter factory, serves both UserManager and the Retrofit
     * converter, so stored and received dates go through the same adapters.
     */
    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(FPJsonDateTypeAdapterFactory()).create()

    val userManager = UserManager(application, gson)

    val settingsManager = SettingsManager(application)

    /** The API server: the api_base_url setting, or the flexipass.api.base.url system property. */
    val apiBaseUrl: String by lazy {
        // The system property is checked first and wins. The lazy read happens once, when the
        // ApiClient is first built.
        System.getProperty("flexipass.api.base.url") ?: application.getString(R.string.api_base_url)
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = userManager.authToken
            val request = if (token == null) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            // The response is returned either way, and a 401 on a request sent without a token
            // posts nothing.
            chain.proceed(request).also {
                // The server no longer takes this session: the app's session has ended.
                if (it.code() == 401 && token != null) EventBus.getDefault().post(InvalidAuthTokenEvent())
            }
        }
        .build()

    /**
     * Built on first use; Retrofit rejects a base URL whose path doesn't end in a slash at this
     * point.
     */
    private val apiClient: ApiClient by lazy {
        Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiClient::class.java)
    }

    /**
     * Each get returns the one lazy ApiClient, building it on the first call.
     */
    @JvmField
    val apiClientProvider = Provider { apiClient }

    @JvmField
    val userManagerProvider = Provider { userManager }

    @JvmField
    val settingsManagerProvider = Provider { settingsManager }

    fun loginLandingViewModelFactory() = LoginLandingViewModelFactory(this)

    val pinStore = PinStore(application)

    @JvmField
    val pinStoreProvider = Provider { pinStore }

    val accountRepository by lazy { AccountRepository(apiClient, userManager, pinStore) }

    @JvmField
    val accountRepositoryProvider = Provider { accountRepository }

    val appConfig = AppConfig(apiClientProvider)

    @JvmField
    val appConfigProvider = Provider { appConfig }

    fun vehiclesViewModelFactory() = VehiclesViewModelFactory(apiClient)

    private val placesRepository by lazy { PlacesRepository() }

    fun searchViewModelFactory() = SearchViewModelFactory(apiClient, placesRepository)

    private val customerRepository by lazy { CustomerRepository(apiClient, application) }

    fun customerRepository() = customerRepository

    fun disableAutoRenewViewModelFactory() = DisableAutoRenewFeedbackViewModelFactory(apiClient)

    fun passDetailsViewModelFactory() = PassDetailsViewModelFactory(apiClient)

    /**
     * Unlike the other providers, this one builds a new PolicyManager on every get.
     */
    @JvmField
    val policyManagerProvider = Provider { PolicyManager() }

    /**
     * The activity's view model factory gets the same UserManager as the activity itself, while
     * DeviceSecurity and ConnectionUtils are new instances on each inject call.
     */
    fun inject(activity: MainActivity) {
        activity.viewModelFactory = ViewModelFactory(pinStore, DeviceSecurity(), userManager)
        activity.userManager = userManager
        activity.connectionUtils = ConnectionUtils()
        activity.settingsManager = settingsManager
    }

    fun inject(fragment: RegisterTermsFragment) {
        fragment.registerTermsViewModelFactory = RegisterTermsViewModelFactory(apiClient, userManager)
    }

    fun inject(fragment: MarketingPreferencesEditFragment) {
        fragment.marketingPreferencesEditViewModelFactory = MarketingPreferencesEditViewModelFactory(accountRepository, userManager)
    }
}
