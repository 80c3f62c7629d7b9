/*
 * Implements one FlowCollector whose emit branches on switchId, so a single class serves many
 * unrelated flows. Each branch casts value and receiver to the types it expects and applies the
 * value: forwarding results to activities and finishing them, translating link and host events
 * into view-model calls and navigation, updating field input and icons, writing copied state
 * objects through MutableStateFlow.update, or tracking interactions in a list. The switchId,
 * receiver and flow must match. A mismatch throws ClassCastException at the first emit, and any
 * switchId not listed falls into the final branch.
 */
package handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.l0_2
import bankaccount.InternalBankAccountResult
import bundles.BundleBuilder
import cardinput.CardEntryView
import checkout.CheckoutIdentifier
import checkout.CheckoutViewModel
import checkout.LinkCanceled
import checkout.LinkCompleted
import checkout.LinkFailed
import checkout.LinkLoginRequired
import checkout.LinkPaymentMethodCreated
import checkout.LinkResult
import checkout.LinkSelected
import checkout.LinkStarted
import checkout.LinkVerificationRequired
import checkout.OptionsViewModel
import checkout.SelectionHandler
import collection.CollectionState
import collection.CollectionViewModel
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PaymentAuthWebViewActivity
import connectionsconfig.ConnectionsConfiguration
import connectionshost.CloseRequested
import connectionshost.CloseWithError
import connectionshost.CloseWithResult
import connectionshost.HostEvent
import connectionshost.PaneUpdated
import consumers.ValueConsumer
import datastore.FinalState
import datastore.StoreCoordinator
import fields.FieldConfig
import fields.FieldHolder
import fields.TrailingIcon
import forms.FormController
import googlepay.GooglePayMethodResult
import googlepay.GooglePayResult
import hostviewmodel.ConnectionsHostViewModel
import hostviewmodel.FinishFlow
import hostviewmodel.HostAction
import hostviewmodel.OpenUrl
import hostviewmodel.ViewEffect
import interaction.DragCancelled
import interaction.DragStarted
import interaction.DragStopped
import interaction.FocusGained
import interaction.FocusLost
import interaction.PressReleased
import interaction.PressStarted
import interaction.UserInteraction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import launcher.LauncherResult
import model.PaymentMethodType
import panes.PaneState
import scan.ScanOutcome
import screens.LinkLoginScreen
import screens.LinkVerificationScreen
import selection.LinkDismissed
import selection.LinkPending
import selection.SavedSelection
import selection.Selection
import selection.WalletType
import snapshot.ObservableList
import store.LatestValueStore
import store.StoredValue
import text.TextFunctions
import textcontrol.ClearTextAction
import textcontrol.ClearableFieldController
import time.TimeSpan
import timer.TimerState
import timer.TimerViewModel
import ui.OffsetNode
import verification.VerificationState
import verification.VerificationStatus
import verification.VerificationViewModel

// Routes each collected value to the receiver selected by switchId.
@Suppress("UNCHECKED_CAST")
class ActionHandler(val switchId: Int, val receiver: Any?) : FlowCollector<Any?> {
    /**
     * Each branch runs to completion on the collecting coroutine, except where it launches a
     * separate coroutine; values of an unexpected type throw at the cast.
     */
    override suspend fun emit(value: Any?) {
        when (switchId) {
            0 -> {
                val event = value as BankAccountEvent
                val activity = receiver as CollectBankAccountActivity
                // The connections sheet is presented with a configuration built from the event's
                // client secret, publishable key and account id, in the event's context.
                if (event is OpenConnectionsSheet) {
                    val paymentsProxy = activity.dordeVikPaymentsProxy
                    val clientSecret = event.clientSecret
                    val accountId = event.accountId
                    val context = event.context
                    val publishableKey = event.publishableKey
                    val configuration = ConnectionsConfiguration(clientSecret, publishableKey, accountId)
                    paymentsProxy.launcher.present(configuration, context)
                } else if (event is FinishWithResult) {
                    // The result is wrapped in InternalBankAccountResult and placed under the
                    // result extra key before setResult.
                    val intent = Intent()
                    val result = InternalBankAccountResult(event.result)
                    // The result is set before finish so it is returned to the caller.
                    activity.setResult(
                        Activity.RESULT_OK,
                        intent.putExtras(
                            BundleBuilder.bundleOf(
                                "com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract.extra_result" to result
                            )
                        )
                    )
                    activity.finish()
                }
            }

            1 -> {
                (receiver as LatestValueStore).latest.set(value as StoredValue)
            }

            2 -> {
                (receiver as ValueConsumer).accept(value)
            }

            // Null results are ignored, so only non-null values reach the activity.
            3 -> {
                val result = value as LauncherResult?
                if (result != null) {
                    (receiver as PaymentLauncherConfirmationActivity).h(result)
                }
            }

            // A null selection gives null text and a false flag.
            4 -> {
                val selection = value as Selection?
                val handler = receiver as SelectionHandler
                val text = selection?.describe(handler.label, handler.enabledProvider.invoke() as Boolean)
                val saved = selection as? SavedSelection
                // The flag is true only for a saved selection whose payment method type is
                // SepaDebit.
                handler.update(text, saved != null && saved.paymentMethod.type == PaymentMethodType.SepaDebit)
            }

            5 -> {
                val result = value as LinkResult
                val viewModel = receiver as OptionsViewModel
                val savedState = viewModel.savedState
                // Cancellation and failure both end in the same savedState.e(false, "processing")
                // call.
                if (result == LinkCanceled) {
                    savedState.e(false, "processing")
                } else {
                    if (result is LinkPaymentMethodCreated) {
                        TODO("This can't happen. Will follow up to remodel the states better.")
                    }
                    if (result is LinkFailed) {
                        savedState.e(false, "processing")
                    } else if (result != LinkStarted) {
                        // A non-null selection is stored before proceeding; a null one proceeds
                        // with whatever selection the view model already holds.
                        if (result is LinkSelected) {
                            val selection = result.selection
                            if (selection != null) {
                                viewModel.updateSelection(selection)
                                viewModel.proceed()
                            } else {
                                viewModel.proceed()
                            }
                        } else if (result == LinkLoginRequired) {
                            viewModel.navigate(LinkLoginScreen)
                        } else if (result == LinkVerificationRequired) {
                            viewModel.navigate(LinkVerificationScreen)
                        } else if (result == LinkCompleted) {
                            viewModel.proceed()
                        }
                    }
                }
            }

            // Maps each Link result onto checkout steps of the checkout view model; cancellation
            // reports a null error.
            6 -> {
                val result = value as LinkResult
                val viewModel = receiver as CheckoutViewModel
                if (result == LinkCanceled) {
                    viewModel.onError(null)
                } else {
                    val selection = viewModel.selection
                    if (result is LinkPaymentMethodCreated) {
                        // The created payment method becomes a saved Link selection, and checkout
                        // then runs with the SheetTopWallet identifier.
                        viewModel.updateSelection(SavedSelection(result.paymentMethod, WalletType.Link, 4))
                        viewModel.checkout(selection.value as Selection?, CheckoutIdentifier.SheetTopWallet)
                    } else if (result is LinkFailed) {
                        val error = result.error
                        // The error is reported in a coroutine on viewModel.workContext rather
                        // than inline.
                        l0_2.i(viewModel).launch(viewModel.workContext) {
                            viewModel.onError(error)
                        }
                    } else if (result == LinkStarted) {
                        viewModel.startCheckout(CheckoutIdentifier.SheetTopWallet)
                    } else if (result is LinkSelected) {
                        val newSelection = result.selection
                        if (newSelection != null) {
                            viewModel.updateSelection(newSelection)
                            // Both selection cases check out with SheetBottomBuy; only a non-null
                            // selection is stored first.
                            viewModel.checkout(selection.value as Selection?, CheckoutIdentifier.SheetBottomBuy)
                        } else {
                            viewModel.checkout(selection.value as Selection?, CheckoutIdentifier.SheetBottomBuy)
                        }
                    } else {
                        val linkState = viewModel.linkState
                        // Login and verification set checkoutIdentifier to SheetBottomBuy before
                        // changing linkState, so the identifier is in place when linkState
                        // changes.
                        if (result == LinkLoginRequired) {
                            viewModel.checkoutIdentifier = CheckoutIdentifier.SheetBottomBuy
                            linkState.value = LinkPending(null)
                        } else if (result == LinkVerificationRequired) {
                            viewModel.checkoutIdentifier = CheckoutIdentifier.SheetBottomBuy
                            linkState.value = LinkDismissed.instance
                        } else if (result == LinkCompleted) {
                            viewModel.onLinkCompleted()
                        }
                    }
                }
            }

            7 -> {
                val length = (value as String).length
                val controller = receiver as ClearableFieldController
                // An empty string clears the trailing icon; any other text sets a trailing icon
                // whose action is ClearTextAction for this controller.
                if (length == 0) {
                    controller.field.trailingIcon.update { null }
                } else {
                    controller.field.trailingIcon.update {
                        TrailingIcon(2131165556, true, ClearTextAction(controller, 2), 2)
                    }
                }
            }

            8 -> {
                val event = value as HostEvent
                val viewModel = receiver as ConnectionsHostViewModel
                // Close requests go through the view model's action handler, while results and
                // errors close directly, each passing only the part it has.
                if (event == CloseRequested) {
                    viewModel.handle(HostAction.closeRequested)
                } else if (event is CloseWithResult) {
                    ConnectionsHostViewModel.close(viewModel, event.result, null, 2)
                } else if (event is CloseWithError) {
                    ConnectionsHostViewModel.close(viewModel, null, event.error, 1)
                } else if (event is PaneUpdated) {
                    val paneUpdate = event.paneUpdate
                    val current = viewModel.paneState.value as PaneState
                    // Fields missing from the update fall back to the current pane state, so a
                    // partial update keeps earlier values.
                    val enabled = paneUpdate.enabled ?: current.enabled
                    val error = paneUpdate.error ?: current.error
                    val newState = PaneState.copy(current, enabled, paneUpdate.payload, paneUpdate.visible, false, error, 88)
                    // Adding a map with the same pane key replaces that pane's earlier state
                    // rather than duplicating it.
                    viewModel.paneStates.update { it + mapOf(paneUpdate.pane to newState) }
                }
            }

            9 -> {
                (receiver as OffsetNode).offsetState.setFloat((value as Number).toFloat())
            }

            // Opens URLs through the browser manager's intent, and finishes with the flow result
            // on FinishFlow.
            10 -> {
                val effect = value as ViewEffect
                val activity = receiver as FinancialConnectionsSheetNativeActivity
                if (effect is OpenUrl) {
                    val browserManager = activity.browserManager
                    val uri = Uri.parse(effect.url)
                    activity.startActivity(browserManager.createIntent(uri))
                } else if (effect is FinishFlow) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("result", effect.result))
                    activity.finish()
                }
                // Runs after every effect, including after finish, so any effect is reported as
                // consumed.
                activity.j().handle(HostAction.effectConsumed)
            }

            // Copies text into the field only when a holder exists and the field's current raw
            // value, with its prefix stripped, is null or blank. Example: a holder with a null
            // controller leaves stripped null, and the safe call then does nothing.
            11 -> {
                val text = value as String
                val holder = receiver as FieldHolder?
                var stripped: String? = null
                if (holder != null) {
                    val controller = holder.controller
                    if (controller != null) {
                        stripped = TextFunctions.stripPrefix(
                            controller.rawValue.value as String,
                            (controller.config.provider as () -> FieldConfig).invoke().prefix()
                        )
                    }
                }
                if ((stripped == null || TextFunctions.isBlankText(stripped)) && holder != null) {
                    holder.controller?.input?.setInput(text)
                }
            }

            12 -> {
                value as Unit
                val coordinator = receiver as StoreCoordinator
                // Refreshes on each emission unless the coordinator's current state is already
                // final.
                if (coordinator.stateHolder.current() !is FinalState) {
                    coordinator.refresh(true)
                }
            }

            13 -> {
                // Null results are ignored here, and in the next branch.
                val result = value as GooglePayResult?
                if (result != null) {
                    (receiver as GooglePayLauncherActivity).h(result)
                }
            }

            14 -> {
                val result = value as GooglePayMethodResult?
                if (result != null) {
                    (receiver as GooglePayPaymentMethodLauncherActivity).h(result)
                }
            }

            15 -> {
                // A null string leaves the field untouched.
                val text = value as String?
                if (text != null) {
                    (receiver as FormController).field.input.setInput(text)
                }
            }

            16 -> {
                val booleanValue = value as Boolean
                (receiver as CollectionViewModel).state.update {
                    // The stored flag is the negation of the value, so emitting true writes false.
                    CollectionState.copy(it as CollectionState, null, !booleanValue, 7)
                }
            }

            17 -> {
                val rawValue = (value as TimeSpan).rawValue
                (receiver as TimerViewModel).state.update {
                    TimerState.copy(it as TimerState, rawValue, null, 6)
                }
            }

            // Start events are added to the list; each end event removes the start object it
            // carries, so matching pairs leave the list unchanged. Other interaction types are
            // ignored.
            18 -> {
                val interaction = value as UserInteraction
                val interactions = receiver as ObservableList
                if (interaction is PressStarted) {
                    interactions.add(interaction)
                } else if (interaction is PressReleased) {
                    interactions.remove(interaction.press)
                } else if (interaction is FocusGained) {
                    interactions.add(interaction)
                } else if (interaction is FocusLost) {
                    interactions.remove(interaction.focus)
                } else if (interaction is DragStarted) {
                    interactions.add(interaction)
                } else if (interaction is DragStopped) {
                    interactions.remove(interaction.start)
                } else if (interaction is DragCancelled) {
                    interactions.remove(interaction.start)
                }
            }

            // The outcome is passed unchanged to the receiver, which must be a one-argument
            // function.
            19 -> {
                val outcome = value as ScanOutcome
                (receiver as (Any?) -> Any?).invoke(outcome)
            }

            20 -> {
                val status = value as VerificationStatus
                (receiver as VerificationViewModel).state.update {
                    // Copies the current state with the new status and both flags set false.
                    VerificationState.copy(it as VerificationState, status, false, false, null, 254)
                }
            }

            // Sets CBC eligibility on the card brand view of the receiving view; the next branch
            // does the same for the multiline widget.
            21 -> {
                val booleanValue = value as Boolean
                (receiver as CardEntryView).`getCardBrandView$payments_core_release`().setCbcEligible(booleanValue)
            }

            22 -> {
                val booleanValue = value as Boolean
                (receiver as CardMultilineWidget).`getCardBrandView$payments_core_release`().setCbcEligible(booleanValue)
            }

            else -> {
                // Any switchId without its own branch lands here. True hides the progress bar;
                // false leaves it as it is.
                if (value as Boolean) {
                    val progressBar = (receiver as PaymentAuthWebViewActivity).j().progressBar
                    progressBar.visibility = View.GONE
                }
            }
        }
    }
}
