/*
 * Runs the car-park search screen, tying a text search, the device's location and three car-park
 * lists from SearchViewModel (recent parks, free parks and search results) to views. Location
 * permission is checked and requested through an activity-result launcher, and updateLocationUi
 * records the outcome in locationPermissionState and redraws the share-location panel. Fused
 * location updates send each reported position to viewModel.searchNear, and onStop and onDetach
 * remove them. LiveData observers replace a list's adapter on every emission, and tapping a car
 * park opens the FlexiPass screen with the park in a Bundle.
 */
package uk.co.eldavik.flexipass.main.fragments.search

import adapters.CarParkAdapter
import adapters.SearchResultAdapter
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import factories.SearchViewModelFactory
import java.io.Serializable
import listeners.KeyboardLayoutListener
import listeners.SearchTextWatcher
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.SearchResult
import utils.hideKeyboard
import viewmodel.SearchViewModel
import databinding.FragmentSearchBinding

class SearchFragment : Fragment() {

    /**
     * Created lazily on first access, which comes in onCreateView, so searchViewModelFactory must
     * already be set by onAttach; reading viewModel earlier would hit the uninitialized lateinit.
     */
    val viewModel by viewModels<SearchViewModel> { searchViewModelFactory }
    private lateinit var searchViewModelFactory: SearchViewModelFactory

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Only updateLocationUi assigns these states, and onStart compares against
         * LOCATION_PERMISSION_UNDETERMINED, which shares the value 3 with a temporary denial, so
         * the two cannot be told apart.
         */
        private const val LOCATION_PERMISSION_GRANTED = 1
        private const val LOCATION_PERMISSION_DENIED_PERMANENTLY = 2
        private const val LOCATION_PERMISSION_DENIED_TEMPORARILY = 3

        // An undetermined permission is treated like a temporary denial
        private const val LOCATION_PERMISSION_UNDETERMINED = 3

        /**
         * Starts a fresh places session, then navigates through the NavController of the
         * activity's fullscreen container rather than this fragment's own host. The park goes
         * under the key "carPark" as a Parcelable when CarPark implements Parcelable, or else as a
         * Serializable; if it is neither, the bundle is sent without it.
         */
        private fun navigateToFlexiPass(fragment: SearchFragment, carpark: CarPark) {
            fragment.viewModel.placesRepository.startNewSession()
            val navHostFragment =
                fragment.activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
            val navController = navHostFragment.navController
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CarPark::class.java))
                bundle.putParcelable("carPark", carpark)
            else if (Serializable::class.java.isAssignableFrom(CarPark::class.java))
                bundle.putSerializable("carPark", carpark as Serializable)
            navController.navigate(R.id.action_searchFragment_to_flexiPassFragment, bundle, null)
        }
    }

    private lateinit var binding: FragmentSearchBinding

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Starts as undetermined and is changed only by updateLocationUi; onStart reads it to decide
     * whether to ask for permission.
     */
    private var locationPermissionState: Int = LOCATION_PERMISSION_UNDETERMINED

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the activity-result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                requestLocationUpdates()
            }
            // Passing true on a denial lets updateLocationUi mark the denial permanent when the
            // system no longer offers a rationale.
            updateLocationUi(!isGranted)
        }

    /** Searches the car parks near each location the device reports. */
    inner class LocationCallbackHandler() : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a last location is ignored.
            locationResult.lastLocation?.let { viewModel.searchNear(it.latitude, it.longitude) }
        }
    }

    // one callback, so a new request replaces the last
    private val locationCallback = LocationCallbackHandler()

    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    /**
     * Does nothing without fine location permission, so onAttach and onStart can call it before
     * the permission is known.
     */
    private fun requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationRequest = LocationRequest.create().apply {
                // Asks for a fix about every 60 s, but accepts one as often as every 5 s when
                // fixes are available sooner.
                interval = 60000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            // A null looper means callbacks arrive on the calling thread's looper, which here is
            // the main thread running the lifecycle methods.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    /**
     * When permission is missing, the answer arrives later in permissionLauncher. When permission
     * is already held, this only refreshes the panel and does not start updates itself.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted, so we request it
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // Permission is already granted, get the current location
            updateLocationUi(false)
        }
    }

    private fun hasNoResults(): Boolean {
        // A LiveData with no value yet gives null, and null == 0 is false, so the screen counts as
        // empty only when all three lists have been set and are empty.
        return viewModel.recentCarParks.value?.count() == 0 &&
                viewModel.freeCarParks.value?.count() == 0 &&
                viewModel.searchResults.value?.count() == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory must be set here, before anything reads viewModel.
        searchViewModelFactory = MainApplication.appComponent.searchViewModelFactory()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // Starts updates early when permission is already held; onDetach removes them even if the
        // fragment never started.
        requestLocationUpdates()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStop stops the updates; they start again here while fine location is granted.
        requestLocationUpdates()
        // With false, a denial always lands in the temporary state, value 3, which equals
        // LOCATION_PERMISSION_UNDETERMINED. So the check below runs, and the permission dialog is
        // launched, on every start while permission is not granted.
        updateLocationUi(false)
        if (locationPermissionState == LOCATION_PERMISSION_UNDETERMINED) {
            checkLocationPermission()
        }
        viewModel.updateSearchFreeParking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view begins its own places session, and navigateToFlexiPass starts another
        // before leaving.
        viewModel.placesRepository.startNewSession()

        // Search results stay hidden until the search box gains focus.
        requireView().findViewById<ConstraintLayout>(R.id.searchResultsContainer).visibility =
            View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.backgroundImageView).visibility =
            if (hasNoResults()) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<RecyclerView>(R.id.searchRecycleView).layoutManager =
            LinearLayoutManager(requireContext())

        // Gives the results list an empty adapter before any search emits.
        showSearchResults(emptyList())

        val window = activity?.window
        (window?.decorView?.findViewById<View?>(android.R.id.content))?.let { contentView ->
            contentView.viewTreeObserver?.let { observer ->
                val listener = KeyboardLayoutListener(window, this)
                observer.addOnGlobalLayoutListener(listener)
                keyboardLayoutListener = listener
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recentsRecycleView).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<EditText>(R.id.searchEditText)
            .addTextChangedListener(SearchTextWatcher(this))

        requireView().findViewById<EditText>(R.id.searchEditText)
            .setOnFocusChangeListener { view, hasFocus ->
                run {
                    // On focus, the share-location and results panels show over the background.
                    // The close button shows a blank image when all lists are empty and a clear
                    // icon otherwise.
                    if (hasFocus) {
                        requireView().findViewById<ConstraintLayout>(R.id.shareLocationContainer).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.searchResultsContainer).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.backgroundImageView).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageButton>(R.id.searchCloseButton)
                            .setImageResource(
                                if (hasNoResults()) R.drawable.empty_space else
                                    R.drawable.ic_search_clear
                            )
                    } else {
                        // Losing focus hides only the share-location panel; the results panel
                        // keeps whatever visibility it had.
                        requireView().findViewById<ConstraintLayout>(R.id.shareLocationContainer).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.backgroundImageView).visibility =
                            if (hasNoResults()) View.VISIBLE else View.INVISIBLE
                        requireView().findViewById<ImageButton>(R.id.searchCloseButton)
                            .setImageResource(R.drawable.ic_search)
                    }
                }
            }

        requireView().findViewById<ImageButton>(R.id.searchCloseButton).setOnClickListener {
            // setText fires the text watchers, SearchTextWatcher included, with the empty text.
            requireView().findViewById<EditText>(R.id.searchEditText).setText("")
            requireView().findViewById<EditText>(R.id.searchEditText).requestFocus()
        }

        requireView().findViewById<Button>(R.id.shareLocationButton).setOnClickListener {
            // Runs the same check as onStart and launches the dialog when permission is missing.
            checkLocationPermission()
        }

        // Draws the panel for the current permission before any dialog result arrives.
        updateLocationUi(false)

        // Observe the LiveData from the ViewModel
        viewModel.recentCarParks.observe(viewLifecycleOwner) { carParks ->
            val recyclerView = view.findViewById<RecyclerView>(R.id.recentsRecycleView)
            // A new adapter is built for each emitted list instead of updating the old one, and
            // taps go to navigateToFlexiPass.
            recyclerView.adapter = CarParkAdapter(carParks) { park ->
                navigateToFlexiPass(this, park)
            }
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { results ->
            showSearchResults(results)

        }

        viewModel.freeCarParks.observe(viewLifecycleOwner) { carParks ->
            val recyclerView = view.findViewById<RecyclerView>(R.id.freeParkingRecycleView)
            // Free parks are handled the same way as recents, with their own list view.
            recyclerView.adapter = CarParkAdapter(carParks) { carpark ->
                navigateToFlexiPass(this, carpark)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun updateLocationUi(requestLocationPermissionsOnDenied: Boolean) {
        // Only the two outcomes of checkSelfPermission are handled: granted and denied.
        when (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PackageManager.PERMISSION_GRANTED -> {
                locationPermissionState = LOCATION_PERMISSION_GRANTED

                requireView().findViewById<ImageView>(R.id.locationImageView).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_share_location, null
                    )
                )
                requireView().findViewById<TextView>(R.id.locationTitleTextView)
                    .setText(getString(R.string.share_location_granted))
                requireView().findViewById<TextView>(R.id.locationDetailsTextView)
                    .setText(getString(R.string.share_location_description_granted))
            }

            PackageManager.PERMISSION_DENIED -> {
                // A denial is permanent only when the caller allows it and the system no longer
                // wants a rationale. For example, after the launcher reports a denial it passes
                // true; if shouldShowRequestPermissionRationale is then false, the denied icon and
                // texts appear. Any other denial is treated as temporary.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    ) && requestLocationPermissionsOnDenied
                ) {
                    locationPermissionState = LOCATION_PERMISSION_DENIED_PERMANENTLY

                    requireView().findViewById<ImageView>(R.id.locationImageView).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_share_location_denied, null
                        )
                    )
                    requireView().findViewById<TextView>(R.id.locationTitleTextView)
                        .setText(getString(R.string.share_location_denied))
                    requireView().findViewById<TextView>(R.id.locationDetailsTextView)
                        .setText(getString(R.string.share_location_description_denied))
                } else {
                    locationPermissionState = LOCATION_PERMISSION_DENIED_TEMPORARILY

                    requireView().findViewById<ImageView>(R.id.locationImageView).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_share_location, null
                        )
                    )
                    requireView().findViewById<TextView>(R.id.locationTitleTextView)
                        .setText(getString(R.string.share_location))
                    requireView().findViewById<TextView>(R.id.locationDetailsTextView)
                        .setText(getString(R.string.share_location_description))
                }
            }
        }
    }

    private fun showSearchResults(results: List<SearchResult>) {
        // Resets the title before swapping in a new adapter for the results.
        binding.searchTitleTextView.setText(getString(R.string.search_title))

        requireView().findViewById<RecyclerView>(R.id.searchRecycleView).adapter =
            SearchResultAdapter(results) { result ->
                hideKeyboard(view?.findViewById<ViewGroup>(R.id.searchResultsContainer))
                viewModel.handleSearchResultSelection(result)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener set on the activity's content view goes with this view.
        activity?.window?.decorView?.findViewById<View?>(android.R.id.content)?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        // Stops updates whenever the screen is not visible, and onStart requests them again.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onDetach() {
        // Removes the updates here as well, covering those requested in onAttach when the fragment
        // never reached onStop.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        super.onDetach()
    }

}
