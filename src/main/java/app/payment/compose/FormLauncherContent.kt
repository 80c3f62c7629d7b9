/*
 * Two-argument function object that re-invokes a form launcher composable with its captured
 * arguments. It takes the composer from the first argument and ignores the second.
 */
package app.payment.compose

import forms.LazyUtils
import kotlin.jvm.internal.Lambda
import q0.w_2
import q0.x_2
import utils.CoroutineUtils

class FormLauncherContent(
    val formState: FormModel,
    val isEnabled: Boolean,
    val onDismiss: (Any?) -> Unit,
    val modifier: B0.m_2?,
    val changedFlags: Int,
    val mode: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // mode 0 renders the launcher from LazyUtils, any other mode the one from CoroutineUtils
        when (mode) {
            0 -> {
                val composer = p1 as w_2
                // Setting the lowest bit before x_2.U turns, for example, 4 into 5 and leaves 5 as
                // 5.
                val changed = x_2.U(changedFlags or 1)
                LazyUtils.formLauncher(formState, isEnabled, onDismiss, modifier, composer, changed)
            }
            else -> {
                val composer = p1 as w_2
                val changed = x_2.U(changedFlags or 1)
                CoroutineUtils.formLauncher(formState, isEnabled, onDismiss, modifier, composer, changed)
            }
        }
        return Unit
    }
}
