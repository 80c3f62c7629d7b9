/*
 * Function object that re-invokes one of two form-section composables with its captured inputs,
 * taking the composer from its first argument and ignoring the second. Each public constructor
 * fixes the mode. The one taking a B0.m_2? modifier selects mode 1 and CoroutineUtils.formSection.
 * The one taking E0.m_2? selects mode 0 and LazyUtils.formSection. The modifier is stored untyped
 * and cast back in invoke according to the mode.
 */
package app.payment.compose

import events.EventHandler
import forms.LazyUtils
import io.flutter.plugin.editing.f_2
import kotlin.jvm.internal.Lambda
import payment.PaymentMethod
import q0.w_2
import q0.x_2
import signup.ContentBlock
import signup.FieldSpec
import utils.CoroutineUtils

/**
 * Private, so the mode and the modifier's runtime type are set together by the two constructors
 * below.
 */
class FormWrapperContent private constructor(
    val mode: Int,
    val textInputController: f_2,
    val inputState: FieldSpec,
    val formConfig: ContentBlock,
    val formErrors: FieldSpec,
    val isEnabled: Boolean,
    val paymentMethod: PaymentMethod,
    val isEditable: Boolean,
    val showsLabel: Boolean,
    val onEvent: EventHandler,
    val modifier: Any?,
    val changedFlags: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Fixes mode 1, so invoke later calls CoroutineUtils.formSection and casts the modifier to
     * B0.m_2?.
     */
    constructor(
        textInputController: f_2,
        inputState: FieldSpec,
        formConfig: ContentBlock,
        formErrors: FieldSpec,
        isEnabled: Boolean,
        paymentMethod: PaymentMethod,
        isEditable: Boolean,
        showsLabel: Boolean,
        onEvent: EventHandler,
        modifier: B0.m_2?,
        changedFlags: Int
    ) : this(
        1,
        textInputController,
        inputState,
        formConfig,
        formErrors,
        isEnabled,
        paymentMethod,
        isEditable,
        showsLabel,
        onEvent,
        modifier,
        changedFlags
    )

    /**
     * Same inputs in a different parameter order; it fixes mode 0, so invoke calls
     * LazyUtils.formSection and casts the modifier to E0.m_2?.
     */
    constructor(
        isEnabled: Boolean,
        isEditable: Boolean,
        paymentMethod: PaymentMethod,
        showsLabel: Boolean,
        onEvent: EventHandler,
        textInputController: f_2,
        inputState: FieldSpec,
        formConfig: ContentBlock,
        formErrors: FieldSpec,
        modifier: E0.m_2?,
        changedFlags: Int
    ) : this(
        0,
        textInputController,
        inputState,
        formConfig,
        formErrors,
        isEnabled,
        paymentMethod,
        isEditable,
        showsLabel,
        onEvent,
        modifier,
        changedFlags
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // mode 0 renders the section from LazyUtils, any other mode the one from CoroutineUtils
        when (mode) {
            0 -> {
                val composer = p1 as w_2
                // The lowest bit of the captured flags is forced on, e.g. 6 becomes 7.
                val changed = x_2.U(changedFlags or 1)
                LazyUtils.formSection(
                    isEnabled,
                    isEditable,
                    paymentMethod,
                    showsLabel,
                    onEvent,
                    textInputController,
                    inputState,
                    formConfig,
                    formErrors,
                    modifier as E0.m_2?,
                    composer,
                    changed
                )
            }
            else -> {
                val composer = p1 as w_2
                val changed = x_2.U(changedFlags or 1)
                // Argument order differs from the LazyUtils call because each call follows its own
                // target's parameter order.
                CoroutineUtils.formSection(
                    textInputController,
                    inputState,
                    formConfig,
                    formErrors,
                    isEnabled,
                    paymentMethod,
                    isEditable,
                    showsLabel,
                    onEvent,
                    modifier as B0.m_2?,
                    composer,
                    changed
                )
            }
        }
        return Unit
    }
}
