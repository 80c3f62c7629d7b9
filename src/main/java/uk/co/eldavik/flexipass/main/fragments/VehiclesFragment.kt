/*
 * Shows the user's vehicles in a list driven by VehiclesViewModel. onViewCreated observes the
 * vehicles LiveData, asks the view model to fetch once the fragment is started, and routes Add and
 * Edit taps to the view model. The view model's vehicleScreen flow then emits arguments that the
 * fragment turns into a navigation on the full-screen nav host. The factory comes from the app
 * component in onAttach, and that must happen before viewModel is first read.
 */
package uk.co.eldavik.flexipass.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import adapters.VehiclesAdapter
import factories.VehiclesViewModelFactory
import fragmentextensions.showToast
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.Vehicle
import uk.co.eldavik.flexipass.view.DarkButton
import vehicles.VehiclesDestinationListener
import viewmodels.VehiclesViewModel
import databinding.FragmentVehiclesBinding

class VehiclesFragment : Fragment() {
    companion object {
        const val initialIndex = 0
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: FragmentVehiclesBinding
    lateinit var vehiclesViewModelFactory: VehiclesViewModelFactory
    private val destinationListener = VehiclesDestinationListener(this)
    val viewModel: VehiclesViewModel by viewModels {
        vehiclesViewModelFactory
    }

    override fun onAttach(context: Context) {
        // Set before super and before any viewModel access, because the viewModels lazy reads this
        // factory the first time viewModel is used.
        vehiclesViewModelFactory = MainApplication.appComponent.vehiclesViewModelFactory()
        super.onAttach(context)
        // Waits until the activity is at least CREATED before looking up the nav host in
        // fullscreenFragmentContainer, then registers a listener for destination changes; onDetach
        // removes it.
        activity?.lifecycleScope?.launchWhenCreated {
            (activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment).navController.addOnDestinationChangedListener(destinationListener)
        }
    }

    /**
     * Because of as?, removal is skipped rather than throwing when the container holds no
     * NavHostFragment.
     */
    override fun onDetach() {
        (activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as? NavHostFragment)?.navController?.removeOnDestinationChangedListener(destinationListener)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVehiclesBinding.inflate(inflater, container, false).apply {
            // Lets binding expressions observe the view model's LiveData for as long as the view
            // lives.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@VehiclesFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted Result replaces the list's adapter or shows a toast.
        viewModel.vehicles.observe(viewLifecycleOwner) { uiState ->
            loadVehicles(uiState)
        }

        // The fetch waits until the fragment is at least STARTED and runs in the fragment's scope,
        // not the view's.
        lifecycleScope.launchWhenStarted {
            viewModel.fetchVehicles()
        }

        requireView().findViewById<DarkButton>(R.id.addButton).setOnClickListener { viewModel.onAddNewClicked() }
        requireView().findViewById<Button>(R.id.editButton).setOnClickListener { viewModel.onClickEdit() }
        // Add and Edit open the vehicle screen over the tabs.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emitted args value causes exactly one navigation, and collection pauses while
            // the view is below STARTED.
            viewModel.vehicleScreen.collect { args ->
                (requireActivity().supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment)
                    .navController.navigate(R.id.action_showEditVehicleFragment, args.toBundle())
            }
        }
    }

    /** Lists the vehicles, or tells why they could not be loaded. */
    private fun loadVehicles(uiState: Result<List<Vehicle>>) {
        // The view model is passed to the adapter so list items can call back into it, and a
        // failure with a null message falls back to the vehicles_not_loaded string.
        uiState.onSuccess { vehicles ->
            requireView().findViewById<RecyclerView>(R.id.vehiclesRecyclerView).adapter = VehiclesAdapter(vehicles, viewModel)
        }.onFailure { showToast(it.message ?: getString(R.string.vehicles_not_loaded)) }
    }
}
