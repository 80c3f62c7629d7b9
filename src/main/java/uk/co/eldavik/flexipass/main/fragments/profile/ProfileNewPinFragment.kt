/*
 * Runs a four-field PIN screen that is used twice in a row: once to enter a new PIN, and again to
 * confirm it when a pin navigation argument is present. onViewCreated wires the field validators,
 * the shared masking, and backspace focus handling. onResume resets the fields each time the
 * screen returns. submitPin joins the four fields and checks the result with PinValidator. It then
 * either passes the PIN forward to the confirm screen, or has PinViewModel compare it with the
 * first entry and open a success modal whose result comes back under "pinUpdatedKey".
 */
package uk.co.eldavik.flexipass.main.fragments.profile

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import viewmodels.PinViewModel

import kotlinx.android.synthetic.main.fragment_profile_new_pin.*
import kotlinx.android.synthetic.main.edittext_bordered_floating.*

import transformation.PinTransformationMethod

import ui.PinUpdatedListener
import ui.Pin1Validator
import ui.Pin2Validator
import ui.Pin3Validator
import ui.Pin4Validator
import ui.ProfileNewPinFragmentArgs

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

import utils.hideKeyboard
import utils.showKeyboard

import validation.PinValidator

import databinding.FragmentProfileNewPinBinding

class ProfileNewPinFragment : Fragment() {

    /**
     * Passing this fragment as the owner scopes the view model to this fragment, so the confirm
     * pass learns the first PIN from args.pin rather than from shared state.
     */
    private val viewModel: PinViewModel by viewModels({ this })

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * pin is null on the first entry and holds the first PIN on the confirm pass.
     */
    private val args: ProfileNewPinFragmentArgs by navArgs()

    private lateinit var binding: FragmentProfileNewPinBinding

    /**
     * Set before any navigation call and reset only in onStart, so repeated submits before the
     * screen changes navigate once.
     */
    private var isNavigating: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FragmentProfileNewPinBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the modal container holds anything other than a NavHostFragment.
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
        // The key must match the "key" value put in the modal arguments in submitPin.
        navHostFragment.setFragmentResultListener("pinUpdatedKey", PinUpdatedListener(this))

        pin1Field.onValidate = Pin1Validator(this)
        pin2Field.onValidate = Pin2Validator(this)
        pin3Field.onValidate = Pin3Validator(this)
        pin4Field.onValidate = Pin4Validator(this)
        val pinTransformation = PinTransformationMethod()
        // One PinTransformationMethod instance is shared by all four fields.
        pin1Field.editText.transformationMethod = pinTransformation
        pin2Field.editText.transformationMethod = pinTransformation
        pin3Field.editText.transformationMethod = pinTransformation
        pin4Field.editText.transformationMethod = pinTransformation
        pin1Field.editText.textSize = 24f
        pin2Field.editText.textSize = 24f
        pin3Field.editText.textSize = 24f
        pin4Field.editText.textSize = 24f
        pin1Field.editText.setTextColor(Color.BLACK)
        pin2Field.editText.setTextColor(Color.BLACK)
        pin3Field.editText.setTextColor(Color.BLACK)
        pin4Field.editText.setTextColor(Color.BLACK)

        newPinBackButton.setOnClickListener { activity?.onBackPressed() }

        // Edit text on key listener
        pin2Field.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && pin2Field.text.isNullOrEmpty()) {
                // Backspace on an empty second field moves focus back to pin1Field; pin1Field has
                // no such listener since nothing precedes it.
                focusPinField(2)
            }
            // Returning false leaves the key event unconsumed, so the EditText's own handling
            // still runs.
            false
        }
        pin3Field.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && pin3Field.text.isNullOrEmpty()) {
                focusPinField(3)
            }
            false
        }
        pin4Field.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && pin4Field.text.isNullOrEmpty()) {
                focusPinField(4)
            }
            false
        }

        // A non-null pin means this is the confirm pass; the view model is switched to confirming
        // and keeps the first PIN for comparison.
        args.pin?.let { pin ->
            viewModel.apply {
                isConfirming = true
                firstEnteredPin = pin
            }

            titleTextView.setText(R.string.confirm_pin_title)
            clearPinFields()
            pinErrorField.text = null
            newPinNavBar.isVisible = true
        } ?: run {
            // isInvisible hides the bar but keeps its layout space, unlike setting isVisible to
            // false.
            newPinNavBar.isInvisible = true
        }
    }

    // Moves focus to the field before the given 1-based PIN field
    private fun focusPinField(pinNumber: Int) {
        // For example, 4 becomes 3 and focuses pin3Field; inputs outside 2 to 4 match no branch
        // and leave focus where it is.
        when (pinNumber - 1) {
            1 -> pin1Field.requestFocus()
            2 -> pin2Field.requestFocus()
            3 -> pin3Field.requestFocus()
        }
    }

    private fun clearPinFields() {
        pin1Field.text = null
        pin2Field.text = null
        pin3Field.text = null
        pin4Field.text = null
        // Focus goes to the first field so typing restarts from the start.
        pin1Field.requestFocus()
    }

    override fun onAttach(context: Context) {
        MainApplication.appComponent
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        activity?.apply {
            // Clearing focus on pause means onResume's clearPinFields decides the focused field
            // again.
            currentFocus?.clearFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from the confirm screen, empties the fields, so the PIN
        // is typed afresh.
        clearPinFields()
        pinErrorField.text = null
        // The delay gives the focus request in clearPinFields time to apply before the keyboard is
        // shown for the focused view.
        pin1Field.postDelayed({ activity?.let { showKeyboard(it.currentFocus) } }, 400)
    }

    override fun onStart() {
        super.onStart()
        isNavigating = false
    }

    fun submitPin() {
        // With fields "1", "2", "3", "4" this gives "1234", length 4; any empty field leaves it
        // shorter and falls to the else branch.
        val enteredPin = pin1Field.text + pin2Field.text + pin3Field.text + pin4Field.text
        if (enteredPin.length == 4) {
            // Validate the entered PIN
            PinValidator.validate(enteredPin).takeIf { !it.second }?.apply {
                pinErrorField.text = first
            } ?: run {
                pinErrorField.text = null

                // If we are confirming it, check it matches the previously entered PIN
                if (viewModel.isConfirming) {
                    val reEnteredPin = pin1Field.text + pin2Field.text + pin3Field.text + pin4Field.text

                    // confirmPin yields a Boolean; true means the re-entered PIN matched the
                    // stored first PIN.
                    viewModel.confirmPin(reEnteredPin).apply {
                        if (this) {
                            if (!isNavigating) {
                                isNavigating = true
                                activity?.let { hideKeyboard(it.currentFocus) }
                                // Navigation uses the modal container's controller rather than
                                // this view's, so the success modal opens in that host.
                                val navController = (requireActivity().supportFragmentManager.findFragmentById(
                                    R.id.modalFragmentContainer
                                ) as NavHostFragment)
                                    .navController
                                val message = getString(R.string.pin_updated)
                                val modalArgs = bundleOf("message" to message, "key" to "pinUpdatedKey")
                                navController.navigate(
                                    R.id.action_show_modalSuccessfulFragment,
                                    modalArgs
                                )
                            }
                        } else {
                            // On a mismatch the fields are emptied and isNavigating is left false,
                            // so the user can retry straight away.
                            clearPinFields()
                            pinErrorField.setText(R.string.pin_mismatch)
                        }
                    }
                } else {
                    if (!isNavigating) {
                        isNavigating = true
                        val enteredPin = pin1Field.text + pin2Field.text + pin3Field.text + pin4Field.text
                        val bundle = bundleOf("pin" to enteredPin)

                        // The "pin" bundle entry becomes args.pin on the confirm screen.
                        view?.findNavController()
                            ?.navigate(R.id.action_newPinFragment_to_confirmPinFragment, bundle)
                    }
                }
            }
        } else {
            // For fields "1", "", "3", "" the search stops at pin2Field and focuses it.
            val pinFields = mutableListOf(pin1Field, pin2Field, pin3Field, pin4Field)
            pinFields.find { it.text.isNullOrEmpty() }
                ?.apply {
                    requestFocus()
                }
        }
    }

    fun showPinMandatoryError() {
        pinErrorField.setText(R.string.pin_mandatory_error)
    }
}
