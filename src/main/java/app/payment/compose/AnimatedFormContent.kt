/*
 * Composable content lambda that builds a padded column holding the payment form and a second
 * child that is told whether the payment method is InputtingRemainingFields. It reads the current
 * selection and visibility state, keeps a toggle action bound to the visibility state, and passes
 * the captured form values to ComposeRenderer.renderForm. The composer calls at the top open the
 * column's content and ViewModelCleaner.endGroups closes it, so new children belong between those
 * two points.
 */
package app.payment.compose

import actions.StateAction
import events.EventHandler
import helpers.ViewModelCleaner
import kotlin.jvm.internal.Lambda
import payment.PaymentMethod
import q0.Z_2
import q0.w_2
import q0.x0_2
import q0.x_2
import render.ComposeRenderer
import signup.ContentBlock
import signup.FieldSpec
import signup.Selection

class AnimatedFormContent(
    val formState: FieldSpec,
    val formConfig: ContentBlock,
    val formErrors: FieldSpec,
    val paymentMethod: PaymentMethod,
    val isEnabled: Boolean,
    val isEditable: Boolean,
    val onEvent: EventHandler,
    val isVisibleState: Z_2<Boolean>,
    val contentPadding: E0.m_2,
    val visibilityState: Z_2<Selection?>
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only the second argument, the composer, is used; p1 and p3 are ignored.
        val composer = p2 as w_2
        val padding = 16f
        // The 16 value fills three of the padding arguments and 0 fills the fourth.
        val modifier = androidx.compose.foundation.layout.a_2.m(B0.j.b, padding, 0.0f, padding, padding, 2)

        // Column layout node wrapping the form
        composer.Z(-483455358)
        val measurePolicy = d0.v_2.a(d0.h_2.c, B0.a_2.X, composer)
        composer.Z(-1323940314)
        val compoundKeyHash = composer.N
        val localMap = composer.o()
        val constructor = V0.j.b
        val content = Ue.f_2.U(modifier)
        composer.c0()
        // The composer flag M chooses between building the node with the constructor and calling
        // m0.
        if (composer.M) {
            composer.n(constructor)
        } else {
            composer.m0()
        }
        x_2.R(measurePolicy, composer, V0.j.e)
        x_2.R(localMap, composer, V0.j.d)
        val setKeyHash = V0.j.f
        // The key hash is written only when M is set or the stored value differs from
        // compoundKeyHash.
        if (composer.M || composer.D() != compoundKeyHash) {
            ViewModelCleaner.updateKeyHash(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
        }
        ViewModelCleaner.startContent(0, content, x0_2(composer), composer, 2058660585)
        val columnScope = d0.w_2.a

        val selection = visibilityState.value
        // A null selection gives a null selectedIndex, which is passed on unchanged.
        val selectedIndex = selection?.index
        val isVisible = isVisibleState.value

        // remembered action bound to the visibility state
        composer.Z(-574101848)
        val changed = composer.f(isVisibleState)
        var onToggle = composer.D()
        // The toggle is rebuilt only when isVisibleState changed or nothing is stored yet;
        // otherwise the stored action is reused across calls.
        if (changed || onToggle == q0.k_2.a) {
            onToggle = StateAction(isVisibleState, 15)
            composer.k0(onToggle)
        }
        // This cast relies on the stored value being the StateAction created above.
        val toggle = onToggle as () -> Unit
        composer.t(false)

        // Compared with PaymentFormContent's call, false fills the seventh slot, isEditable the
        // eighth, isVisible and toggle the loading and callback slots, and null the modifier and
        // last two content slots.
        ComposeRenderer.renderForm(
            selectedIndex,
            formState,
            formConfig,
            formErrors,
            paymentMethod,
            isEnabled,
            false,
            isEditable,
            onEvent,
            isVisible,
            toggle,
            null,
            contentPadding,
            null,
            null,
            composer,
            1577536,
            0,
            26624
        )
        // Receives the column scope, whether paymentMethod is InputtingRemainingFields, and
        // FormComposableSingletons.content.
        com.bumptech.glide.c_2.c(
            columnScope,
            paymentMethod == PaymentMethod.InputtingRemainingFields,
            null,
            null,
            null,
            null,
            FormComposableSingletons.content,
            composer,
            1572870
        )
        ViewModelCleaner.endGroups(composer, false, true, false, false)
        return Unit
    }
}
