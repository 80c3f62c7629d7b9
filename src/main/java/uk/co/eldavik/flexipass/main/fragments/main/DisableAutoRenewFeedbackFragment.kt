/*
 * Collects why the user is switching off auto-renew, using a selectable list of reasons loaded
 * through the view model and a free-text comment. The disable button stays disabled until a reason
 * is selected and the comment is 15 to 200 characters long, and updateDisableButton re-runs that
 * check after each reason tap. Submitting calls the view model's onClickDisable. When
 * autoRenewDisabled emits true, the fragment navigates to the renewal notice review screen. The
 * customer pass from the navigation arguments is copied into the view model, and a loading overlay
 * covers the screen until the reasons arrive.
 */
package uk.co.eldavik.flexipass.main.fragments.main

import adapters.DisableAutoRenewReasonsAdapter
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import autorenew.CommentInputFilter
import autorenew.CommentTextWatcher
import autorenew.DisableAutoRenewFeedbackFragmentArgs
import autorenewfactory.DisableAutoRenewFeedbackViewModelFactory
import autorenewviewmodel.DisableAutoRenewFeedbackViewModel
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.main.DisableReason
import uk.co.eldavik.flexipass.view.DarkButton
import databinding.FragmentDisableAutoRenewFeedbackBinding

class DisableAutoRenewFeedbackFragment: Fragment() {

    companion object {
        const val initialIndex = 0
        /**
         * Needs a live view because requireView throws otherwise. The button is enabled (with its
         * enabled style) only while isFormValid() holds.
         */
        fun updateDisableButton(fragment: DisableAutoRenewFeedbackFragment) = fragment.apply {
            val disableButton = requireView().findViewById<DarkButton>(R.id.disableAutoRenewButton)

            disableButton.isEnabled = isFormValid()
        }
    }

    /**
     * Set in onAttach, and the viewModels lazy reads it on first access, so viewModel must not be
     * touched before onAttach runs.
     */
    lateinit var viewModelFactory: DisableAutoRenewFeedbackViewModelFactory
    lateinit var binding: FragmentDisableAutoRenewFeedbackBinding
    /**
     * Built in onViewCreated, and isFormValid reads its reasons, so the button must not be updated
     * before this exists.
     */
    lateinit var disableAutoRenewReasonsAdapter: DisableAutoRenewReasonsAdapter

    private val viewModel: DisableAutoRenewFeedbackViewModel by viewModels {
        viewModelFactory
    }

    /**
     * The lazy only hands back the CommentInputFilter object, which is installed as the comment
     * field's sole filter.
     */
    private val inputFilter: InputFilter by lazy { CommentInputFilter }
    private val args: DisableAutoRenewFeedbackFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = MainApplication.appComponent.disableAutoRenewViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDisableAutoRenewFeedbackBinding.inflate(inflater, container, false).apply {
            viewModel = this@DisableAutoRenewFeedbackFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With ?. a missing pass leaves customerPass null; otherwise the view model gets a copy
        // rather than the argument instance.
        viewModel.customerPass = args.customerPass?.copy()
        viewModel.disableReasons.observe(viewLifecycleOwner) { disableReasons->
            disableReasonsLoaded(disableReasons)
        }
        // Only a true value navigates, and false emissions are ignored.
        viewModel.autoRenewDisabled.observe(viewLifecycleOwner) {
            if (it){
                findNavController().navigate(R.id.action_disableAutoRenewFeedbackFragment_to_autoRenewalNoticeReviewFragment)
            }
        }

        // A tapped reason is stored in the view model and the button re-evaluated at once.
        disableAutoRenewReasonsAdapter = DisableAutoRenewReasonsAdapter { reason ->
            viewModel.setDisableReason(reason)
            updateDisableButton(this)
        }
        requireView().findViewById<RecyclerView>(R.id.reasonsRecyclerView).adapter = disableAutoRenewReasonsAdapter
        // Starts disabled because no reason is selected and the comment is empty.
        requireView().findViewById<DarkButton>(R.id.disableAutoRenewButton).isEnabled = false
        requireView().findViewById<DarkButton>(R.id.disableAutoRenewButton).setOnClickListener { disableAutoRenew() }
        // Together, setSingleLine(false), no enter action and the multi-line flag let the comment
        // wrap across lines.
        requireView().findViewById<EditText>(R.id.commentEditText).setSingleLine(false)
        requireView().findViewById<EditText>(R.id.commentEditText).imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        requireView().findViewById<EditText>(R.id.commentEditText).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        requireView().findViewById<EditText>(R.id.commentEditText).filters = arrayOf(inputFilter)
        requireView().findViewById<EditText>(R.id.commentEditText).apply {
            // The hint is cleared while the field has focus. On losing focus the hint is restored
            // and the comment validated, so errors appear only after leaving the field or pressing
            // Enter.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    requireView().findViewById<EditText>(R.id.commentEditText).hint = null
                else {
                    this.hint = getString(R.string.autorenew_comments_add_reason)
                    validateComment(requireView().findViewById<EditText>(R.id.commentEditText).text.toString())
                }
            }
            // Only the Enter key-up is consumed; it hides the keyboard and validates, and every
            // other key event is passed on by returning false.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.commentEditText).windowToken, 0)
                    validateComment(requireView().findViewById<EditText>(R.id.commentEditText).text.toString())
                    true
                } else false
            }
            addTextChangedListener(CommentTextWatcher(this@DisableAutoRenewFeedbackFragment))
        }
        // Shown before the load starts and removed in disableReasonsLoaded when the reasons
        // LiveData emits.
        attachLoadingOverlay()
        // Runs in the view model's scope, so the load is not tied to this view's lifecycle, and
        // the result comes back through disableReasons.
        viewModel.viewModelScope.launch {
            viewModel.loadDisableReasons()
        }
    }

    private fun disableReasonsLoaded(disableReasons: List<DisableReason>) {
        removeLoadingOverlay()
        disableAutoRenewReasonsAdapter.reasons = disableReasons
        // A single reason is preselected in the view model; with zero or several, nothing is
        // chosen. The button is not re-evaluated here.
        when (disableReasons.size) {
            1 -> {
                viewModel.setDisableReason(disableReasons[initialIndex])
            }
        }
    }

    private fun isFormValid():Boolean{
        // Counts as selected when any reason in the adapter's current list has isSelected set.
        val hasSelectedReason = disableAutoRenewReasonsAdapter.reasons.firstOrNull { it.isSelected } != null
        // The range is inclusive and counts characters, so 14 fails, 15 and 200 pass, and 201
        // fails.
        val hasValidComment = requireView().findViewById<EditText>(R.id.commentEditText).text.length in 15..200

        return hasSelectedReason && hasValidComment
    }

    private fun disableAutoRenew(){
        viewModel.onClickDisable()
    }

    private fun hideCommentError(){
        // The border uses INVISIBLE, not GONE, so it keeps its layout space while the message text
        // collapses.
        requireView().findViewById<TextView>(R.id.commentErrorTextView).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.commentErrorBorder).visibility = View.INVISIBLE
    }

    private fun showCommentError(message: String){
        requireView().findViewById<TextView>(R.id.commentErrorTextView).text = message
        requireView().findViewById<TextView>(R.id.commentErrorTextView).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.commentErrorBorder).visibility = View.VISIBLE
    }

    private fun validateComment(commentText: String?){
        // Empty text gets the "please add" message, a 10-character comment gets the length
        // message, and 15 to 200 characters clears the error.
        if (commentText.isNullOrEmpty()){
            showCommentError(getString(R.string.please_add_additional_comments))
        }else if (commentText.length !in 15..200){
            showCommentError(getString(R.string.autorenew_comments_validation_message))
        }else{
            hideCommentError()
        }
    }

}
