/*
 * Checks a PIN typed one digit per field and, once it matches the stored PIN, leads on to the new
 * PIN screen. Each field's onValidate callback moves focus forward and calls verifyPin. verifyPin
 * joins the four fields, runs PinValidator and then compares the result with
 * viewModel.pinRepository. A delete key on an empty field steps focus back. Success goes through a
 * modal on the activity's modal NavHostFragment, which reports back under the request key that
 * onViewCreated listens for and onDestroyView clears. onResume wipes the fields and raises the
 * keyboard, and onStart re-arms the single-success guard.
 */
package uk.co.eldavik.flexipass.main.fragments.profile

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay

import transformation.PinTransformationMethod

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText

import validation.PinValidator

import viewmodels.ProfileCheckPinViewModel

import databinding.FragmentProfileCheckPinBinding

/**
 * Four single-character PIN fields checked against the stored PIN; a match opens a success modal,
 * and the third mismatch closes the screen instead of clearing the fields.
 */
class ProfileCheckPinFragment : Fragment() {

    private lateinit var binding: FragmentProfileCheckPinBinding
    private val viewModel: ProfileCheckPinViewModel by viewModels()

    /**
     * Not reset in onResume or onStart, and kept by the view model, so mismatches accumulate for
     * the life of this screen, across a rotation too.
     */
    private var failedAttempts: Int
        get() = viewModel.failedAttempts
        set(value) { viewModel.failedAttempts = value }

    override fun onAttach(context: Context) {
        MainApplication.appComponent
        super.onAttach(context)
    }

    /**
     * Stops a second success modal from opening when verifyPin runs again on a full, matching PIN,
     * since any of the four fields' callbacks can trigger it. onStart sets it back to false so
     * that a later visit can succeed.
     */
    private var successHandled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentProfileCheckPinBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer)) as NavHostFragment)
            .setFragmentResultListener("pinVerifiedKey") { _, _ ->
                removeLoadingOverlay()
                // Runs when the success modal posts a result under pinVerifiedKey. It removes the
                // overlay that verifyPin attached and navigates from this screen to the new PIN
                // screen.
                findNavController().navigate(R.id.action_profileCheckPinFragment_to_newPinFragment)
            }

        // The callback ignores its value argument and reads the field's own text. Once the field
        // holds exactly one character, focus moves on and the whole PIN is checked. It always
        // returns true.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).onValidate = object: (String) -> Boolean {
            override fun invoke(value: String): Boolean {
                if(requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).text?.length == 1) {
                    requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).requestFocus()
                    verifyPin()
                }
                return true
            }
        }

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).onValidate = object: (String) -> Boolean {
            override fun invoke(value: String): Boolean {
                if(requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text?.length == 1) {
                    requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).requestFocus()
                    verifyPin()
                }
                return true
            }
        }

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).onValidate = object: (String) -> Boolean {
            override fun invoke(value: String): Boolean {
                if(requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text?.length == 1) {
                    requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).requestFocus()
                    verifyPin()
                }
                return true
            }
        }

        // The last field has no next field to focus, so once it holds one character it only
        // triggers the check.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).onValidate = object: (String) -> Boolean {
            override fun invoke(value: String): Boolean {
                if(requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text?.length == 1) {
                    verifyPin()
                }
                return true
            }
        }

        // A single mask instance is shared by all four fields.
        val pinMask = PinTransformationMethod()

        // The mask, text size and colour are set on the EditText nested inside each
        // FloatingBorderedEditText, found by its inner R.id.editText.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).findViewById<EditText>(R.id.editText).transformationMethod = pinMask
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).findViewById<EditText>(R.id.editText).transformationMethod = pinMask
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).findViewById<EditText>(R.id.editText).transformationMethod = pinMask
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).findViewById<EditText>(R.id.editText).transformationMethod = pinMask

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).findViewById<EditText>(R.id.editText).textSize = 24f
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).findViewById<EditText>(R.id.editText).textSize = 24f
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).findViewById<EditText>(R.id.editText).textSize = 24f
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).findViewById<EditText>(R.id.editText).textSize = 24f

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).findViewById<EditText>(R.id.editText).setTextColor(Color.BLACK)
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).findViewById<EditText>(R.id.editText).setTextColor(Color.BLACK)
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).findViewById<EditText>(R.id.editText).setTextColor(Color.BLACK)
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).findViewById<EditText>(R.id.editText).setTextColor(Color.BLACK)

        // Delete on an already empty field moves focus one field back. Returning false leaves the
        // key to the EditText's normal handling. The first field gets no such listener because no
        // field comes before it.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).findViewById<EditText>(R.id.editText).setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text?.length == 0) {
                    focusPreviousPin(2)
                }
            }
            false
        }

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).findViewById<EditText>(R.id.editText).setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text?.length == 0) {
                    focusPreviousPin(3)
                }
            }
            false
        }

        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).findViewById<EditText>(R.id.editText).setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text?.length == 0) {
                    focusPreviousPin(4)
                }
            }
            false
        }
    }

    /**
     * Only a combined length of exactly 4 goes on to validation and comparison. Any shorter entry
     * just moves focus to the first empty field.
     */
    private fun verifyPin() {
        // full pin checks
        val enteredPin = requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).text +
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text +
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text +
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text

        if(enteredPin.length == 4) {
            // The pair's second value is the pass flag and its first is the message. On a failure
            // the message is shown and the fields are left as they are, so failedAttempts does not
            // change.
            val validation = PinValidator.validate(enteredPin.toString())
            if (!validation.second) {
                requireView().findViewById<TextView>(R.id.pinErrorField).text = validation.first
            } else {
                requireView().findViewById<TextView>(R.id.pinErrorField).text = null
                val pin = requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).text +
                        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text +
                        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text +
                        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text

                // A mismatch here counts towards failedAttempts. A match opens the success modal
                // at most once until onStart resets the guard.
                if(viewModel.pinRepository.getPin() == pin) {
                    if(!successHandled) {
                        successHandled = true
                        attachLoadingOverlay()
                        // The plain cast throws if the modal container does not hold a
                        // NavHostFragment.
                        val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
                        val message = getString(R.string.correct_pin)
                        // Must equal the request key registered in onViewCreated; that listener
                        // puts the new PIN in this screen's place when the success modal reports back.
                        val key = "pinVerifiedKey"

                        // The modal opens on the modal container's controller, not on this
                        // fragment's. The key tells it which request key to report back under.
                        navHostFragment.navController.navigate(R.id.action_show_modalSuccessfulFragment, bundleOf(
                            Pair("message", message),
                            Pair("key", key)
                        ), null)
                    }
                }
                else {
                    // Pre-increment: the first and second mismatches clear the fields and show an
                    // error; the third closes the screen and leaves the fields as they are.
                    if(++failedAttempts == 3) {
                        // The screen is popped through the controller found from this fragment's
                        // view. If the view is already gone, nothing is popped.
                        view?.run {
                            Navigation.findNavController(this).popBackStack()
                        }
                    }
                    else {
                        clearPinFields()
                        // The error text is set after the fields are cleared and focus has gone
                        // back to the first field.
                        requireView().findViewById<TextView>(R.id.pinErrorField).setText(R.string.change_pin_incorrect)
                    }
                }
            }
        }
        else {
            // move focus to the first empty field
            val emptyFieldId = when {
                // Example: with fields "5", empty, "7" and empty, the combined length is 2, so
                // focus goes to pin2Field. If no field is empty but the length still isn't 4, the
                // else branch returns without moving focus.
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).text.isNullOrEmpty() -> R.id.pin1Field
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text.isNullOrEmpty() -> R.id.pin2Field
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text.isNullOrEmpty() -> R.id.pin3Field
                requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text.isNullOrEmpty() -> R.id.pin4Field
                else -> return
            }
            requireView().findViewById<FloatingBorderedEditText>(emptyFieldId).requestFocus()
        }

    }

    // focuses the field before the given 1-based position
    private fun focusPreviousPin(position: Int) {
        // Position 2 maps to pin1Field, 3 to pin2Field and 4 to pin3Field. Position 1 gives 0, and
        // that or any other value returns without moving focus.
        val previousFieldId = when (position - 1) {
            1 -> R.id.pin1Field
            2 -> R.id.pin2Field
            3 -> R.id.pin3Field
            else -> return
        }
        requireView().findViewById<FloatingBorderedEditText>(previousFieldId).requestFocus()
    }

    private fun clearPinFields() {
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).text = null
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin2Field).text = null
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin3Field).text = null
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin4Field).text = null
        // Focus goes back to the first field so that typing starts the PIN over.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The modal's host outlives this view: its listener set in onViewCreated goes with the view.
        (activity?.supportFragmentManager?.findFragmentById(R.id.modalFragmentContainer) as? NavHostFragment)
            ?.clearFragmentResultListener("pinVerifiedKey")
    }

    override fun onPause() {
        super.onPause()
        // Clears focus from whichever view in the activity holds it when this screen pauses.
        activity?.currentFocus?.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from the modal, starts from empty fields and no error,
        // while failedAttempts is left as it is.
        clearPinFields()
        requireView().findViewById<TextView>(R.id.pinErrorField).text = null
        // The keyboard request waits 400 ms. The view is looked up again inside the callback, so
        // if the view has been destroyed by then, nothing happens.
        requireView().findViewById<FloatingBorderedEditText>(R.id.pin1Field).postDelayed({
            view?.findViewById<FloatingBorderedEditText>(R.id.pin1Field)?.findViewById<EditText>(R.id.editText)?.let { editText ->
                (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 400)

    }

    override fun onStart() {
        super.onStart()
        // Re-arms the success guard each time the screen starts. The back button is hidden only
        // when the host activity is a LoginActivity.
        successHandled = false
        (requireActivity() as? LoginActivity)?.hideBackButton()
    }

}
