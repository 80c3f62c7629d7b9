/*
 * Implements one four-argument function whose behavior is chosen by kind, with the single captured
 * value cast to whatever type that branch needs. Kinds 0 to 2 emit Compose content. They read the
 * Composer from p3 and change flags from p4, skip when the inputs are unchanged, and return Unit.
 * Kind 3 returns a Boolean computed from four flags and a FormState. Kind 4 resolves a Typeface,
 * kind 5 builds a field list, and any other kind builds payment items.
 */
package app.ui.callbacks

import android.graphics.Typeface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import app.link.state.CustomerConfigState
import app.ui.helpers.CheckoutUiUtils
import billing.CollectionLevel
import billing.VisibilityOption
import content.ContentHolder
import content.ContentRenderer
import fields.ConditionalMode
import fields.DefaultMode
import fields.FieldSet
import fields.FieldVisibility
import form.FormState
import lists.ListItem
import merchant.MerchantData
import payment.PaymentRequestFactory
import rules.FieldRules

/**
 * kind must match the type of captured, because each branch casts captured unchecked and a
 * mismatch throws ClassCastException when invoked.
 */
class DispatchLambda(
    val kind: Int,
    val captured: Any,
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // When the caller's bits under 0xe are zero, the composer is asked about p1 and
                // sets 4 if it changed or 2 if it did not. The 0x70 check does the same for index
                // with 32 or 16.
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(p1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // Skip when the composer reports the inputs as unchanged
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    // Example: changed = 128 with p1 and index unchanged gives 128|2|16 = 146, so
                    // a skipping composer jumps past the group. With changed = 0, dirty is 18 and
                    // the else branch runs.
                    composer.skipToGroupEnd()
                } else {
                    // The item value is read but not used
                    ((captured as List<*>)[index] as Number).toInt()
                    // The start and end group calls must stay paired around the placeholder so the
                    // composer's groups stay balanced.
                    composer.startReplaceableGroup(1558054719)
                    PaymentRequestFactory.ItemPlaceholder(
                        androidx.compose.foundation.layout.a_2.i(Modifier, 8f),
                        composer,
                        6,
                    )
                    composer.endReplaceableGroup()
                }
            }
            1 -> {
                val composer = p3 as Composer
                // Skips only when the p4 bits under 0xb equal 2 and the composer is skipping;
                // otherwise the holder's content is rendered.
                if (((p4 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ContentRenderer.Render((captured as ContentHolder).content, null, composer, 0, 2)
                }
            }
            2 -> {
                val composer = p3 as Composer
                var changed = (p4 as Number).toInt()
                // This is the same fill-in as kind 0, but for p1 only. Skipping needs (changed and
                // 0x28b) == 130, for example changed = 128 with p1 unchanged. Only the 0xe bits
                // are passed on to content.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.changed(p1)) 4 else 2
                }
                if ((changed and 0x28b) == 130 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ListItem).content(p1, composer, changed and 0xe)
                }
            }
            3 -> {
                val enabled = captured as FormState
                val isLoading = p1 as Boolean
                var hasScanData = p2 as Boolean
                val hasExistingAddress = p3 as Boolean
                val manuallyExpanded = p4 as Boolean
                // With settings disabled, scan data counts only while loading, so isLoading false
                // forces hasScanData to false.
                if (!enabled.settings.enabled) {
                    hasScanData = isLoading && hasScanData
                }
                val collection = enabled.collection
                // It is hidden when there is no existing address and visibility is Always, or when
                // it was not manually expanded and the level is Full. With both hasExistingAddress
                // and manuallyExpanded true, shown is true and the result equals hasScanData.
                val shown = !(!hasExistingAddress && collection.visibility == VisibilityOption.Always ||
                    !manuallyExpanded && collection.level == CollectionLevel.Full)
                return hasScanData && shown
            }
            4 -> {
                val fontWeight = p2 as FontWeight
                val intrinsics = captured as AndroidParagraphIntrinsics
                val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl).resolve(
                    p1 as FontFamily?,
                    fontWeight,
                    p3 as FontStyle,
                    p4 as FontSynthesis,
                )
                val typeface: Typeface
                if (result !is TypefaceResult.Immutable) {
                    // Mutable results are tracked so later font loads can be detected
                    val holder = androidx.lifecycle.v0_2(result, intrinsics.resolvedTypefaces)
                    // The holder is built from the result and the current resolvedTypefaces and
                    // then replaces that field; the returned typeface is read from the holder's n.
                    intrinsics.resolvedTypefaces = holder
                    typeface = holder.n as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }
            5 -> {
                val locale = p1 as String
                val merchants = p2 as List<*>
                val fieldSet = captured as FieldSet
                // Starts as primary, then secondary unless omitsSecondary, then trailing;
                // listOfNotNull drops any null field. Only a ConditionalMode whose rules apply
                // keeps this list.
                var mappings: List<Any?> = listOfNotNull(
                    fieldSet.primaryField,
                    if (!fieldSet.omitsSecondary) fieldSet.secondaryField else null,
                    fieldSet.trailingField,
                )
                val items = listOfNotNull(
                    fieldSet.primaryField,
                    if (!fieldSet.omitsSecondary) fieldSet.secondaryField else null,
                ) + merchants
                val mode = fieldSet.mode
                if (mode is ConditionalMode) {
                    if (!FieldRules.appliesTo(mode, locale, fieldSet.config)) {
                        mappings = items
                    }
                } else if (mode !is DefaultMode) {
                    // Modes other than Default and Conditional drop the primary field, so
                    // secondary S with merchants [M] gives [S, M].
                    mappings = listOfNotNull(if (!fieldSet.omitsSecondary) fieldSet.secondaryField else null) + merchants
                } else {
                    mappings = items
                }

                // extraField is appended last unless the mode's visibility is HIDDEN.
                return if (mode.visibility() != FieldVisibility.HIDDEN) mappings + fieldSet.extraField else mappings
            }
            else -> {
                val actualMerchants = p1 as MerchantData?
                val actualActiveKeys = p2 as Boolean?
                val hasConfig = p3 as Boolean
                val hasActiveKeys = p4 as Boolean
                val capturedState = captured as CustomerConfigState
                val fallbackMerchants: List<Nothing> = emptyList()
                // Missing MerchantData yields an empty merchant list instead of failing.
                val merchantsList = if (actualMerchants != null) actualMerchants.merchants else fallbackMerchants

                val isAsync = capturedState.isLoading
                // Both flags are and-ed with isLoading, so when not loading, buildPaymentItems
                // gets false for both. A null actualActiveKeys skips the build and returns the
                // empty list.
                val baseItems = actualActiveKeys?.let { keys ->
                    CheckoutUiUtils.buildPaymentItems(merchantsList, hasConfig && isAsync, keys && isAsync, capturedState.sheetConfig, hasActiveKeys, capturedState.customerInfoState() as Boolean)
                }
                return baseItems ?: fallbackMerchants
            }
        }

        // Kinds 0 to 2 fall through to here and return Unit.
        return Unit
    }
}
