/*
 * Function object that re-invokes ComposeRenderer.renderForm with all of its captured form values.
 * It takes the composer from the first argument and ignores the second.
 */
package app.payment.compose

import events.EventHandler
import kotlin.jvm.internal.Lambda
import payment.PaymentMethod
import q0.w_2
import q0.x_2
import render.ComposeRenderer
import signup.ContentBlock
import signup.FieldSpec

class PaymentFormContent(
    val selectedTabIndex: Int?,
    val formState: FieldSpec,
    val formConfig: ContentBlock,
    val formErrors: FieldSpec,
    val paymentMethod: PaymentMethod,
    val isEnabled: Boolean,
    val isEditable: Boolean,
    val showsLabel: Boolean,
    val onEvent: EventHandler,
    val isLoading: Boolean,
    val onChange: () -> Unit,
    val modifier: B0.m_2?,
    val contentPadding: E0.m_2?,
    val trailingContent: E0.m_2?,
    val leadingContent: E0.m_2?,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as w_2
        // Only the first mask gets its lowest bit forced on, e.g. 2 becomes 3.
        val changed = x_2.U(changedFlags or 1)
        // The second mask goes through x_2.U unchanged, and defaultFlags is passed as captured,
        // without x_2.U.
        val changed1 = x_2.U(changedFlags1)
        // Arguments follow the constructor's order one to one, so adding a form value means
        // changing the constructor and this call together.
        ComposeRenderer.renderForm(
            selectedTabIndex,
            formState,
            formConfig,
            formErrors,
            paymentMethod,
            isEnabled,
            isEditable,
            showsLabel,
            onEvent,
            isLoading,
            onChange,
            modifier,
            contentPadding,
            trailingContent,
            leadingContent,
            composer,
            changed,
            changed1,
            defaultFlags
        )
        return Unit
    }
}
