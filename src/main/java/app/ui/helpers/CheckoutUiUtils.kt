/*
 * Gathers static helpers used by the checkout screens into the companion object of an abstract
 * ListSource, so Java callers reach them through @JvmStatic. Most helpers are small pure
 * conversions: parsing map options, packing floats into a Long, arithmetic on bit polynomials,
 * saturating Duration subtraction, and lenient string formatting. Four getters create shared
 * instances lazily under a lock. The log wrappers shorten the tag first and then apply the
 * logLevel gate, so that order is the same for every log call. The composables get view models
 * from the host activity, read their state flows and send each request state to a loading, content
 * or error screen. The builder functions copy fields and bound callbacks from a sheet view model
 * into argument objects in constructor order.
 */
package app.ui.helpers

import accounts.AccountRecord
import accounts.FeatureState
import actions.MetadataAction
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.widget.EdgeEffect
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenuContent
import androidx.compose.material.DropdownMenuPositionProvider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.calculateTransformOrigin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import bankform.BankFormArguments
import checkout.CheckoutPaneViewModel
import checkout.CheckoutState
import checkout.ContentModel
import checkout.SkipButton
import checkout.checkoutItems
import composeutil.ComposeHelper
import connectionstheme.LocalConnectionsColors
import connectionstheme.LocalConnectionsTypography
import content.NoticeContent
import customers.CustomerStateHolder
import errors.WrappedException
import executors.DoubleCheck
import executors.FocusHelper
import executors.ImageLoader
import app.ui.callbacks.ReceiverInvoker
import executors.TaskExecutor
import factories.ComponentInitializer
import failure.ErrorScreen
import insets.WindowInsetsHelper
import intents.PaymentIntentData
import intents.PaymentMethodRecord
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import layoutmodifiers.LayoutModifierFactory
import layouts.ScreenLayout
import layouts.composedModifier
import listing.ListSource
import location.LocationAccuracy
import location.LocationOptions
import mandate.MandateSlots
import mandate.SavedMethodsInteractor
import metadata.PaymentMethodMetadata
import notice.NoticeActions
import notice.NoticeLinks
import notice.NoticeViewModel
import options.AddCardItem
import options.BankAccountSelection
import options.DisplayableMethod
import options.FullSheetViewModel
import options.GooglePayItem
import options.LinkItem
import options.OptionItem
import options.SavedItem
import options.SavedPaymentMethodMutator
import options.SheetAction
import overscroll.EdgeEffectApi31
import overscroll.EdgeEffectLegacy
import reflection.TypedArgument
import request.ParentViewModel
import request.RequestFailure
import request.RequestIdle
import request.RequestLoading
import request.RequestResult
import request.RequestSuccess
import saving.SaveOptions
import selectables.SelectableFactory
import selection.ExternalSelection
import selection.GooglePaySelection
import selection.LinkSelection
import selection.NewSelection
import selection.SavedSelection
import selection.Selection
import sheet.SheetViewModel
import sheettheme.currentSheetColors
import strings.DisplayText
import texts.HeadlineText
import verification.VerificationException

/**
 * Subclasses supply creditCards and getViewType; everything else is static in the companion and
 * needs no instance.
 */
abstract class CheckoutUiUtils : ListSource {
    abstract val creditCards: List<Any>

    abstract fun getViewType(): Int

    companion object {
        /**
         * Threshold read by isLoggable: a call whose level is at least this value is logged
         * without asking the platform. With the default 3, every logDebug, logWarning and logError
         * call passes the gate.
         */
        @JvmField
        var logLevel: Int = 3

        /**
         * Each entry is read through toString(), so a null map or a missing key becomes the text
         * "null" and fails to parse. Accuracy then defaults to 4, and interval and distanceFilter
         * stay null. For example, {"accuracy": 3, "interval": 1000} gives HIGH, 1000L and null. A
         * non-integer accuracy such as 2.5 also falls back to 4.
         */
        @JvmStatic fun parseLocationOptions(map: Map<*, *>?): LocationOptions {
            val accuracyValue = map?.get("accuracy").toString().toIntOrNull() ?: 4
            val interval = map?.get("interval").toString().toLongOrNull()
            val distanceFilter = map?.get("distanceFilter").toString().toFloatOrNull()
            // Only 1 to 5 map to named levels; any other parsed integer, such as 0 or 7, becomes
            // POWER_SAVE.
            val accuracy = when (accuracyValue) {
                1 -> LocationAccuracy.LOW
                2 -> LocationAccuracy.BALANCED
                3 -> LocationAccuracy.HIGH
                4 -> LocationAccuracy.BEST
                5 -> LocationAccuracy.NAVIGATION
                else -> LocationAccuracy.POWER_SAVE
            }
            return LocationOptions(accuracy, interval, distanceFilter)
        }

        /**
         * Double-checked creation: the unlocked read avoids the lock once the instance exists, and
         * the recheck inside the lock keeps two racing threads from each building one. The
         * executor wraps a Handler on the main Looper. The next three getters repeat this pattern
         * for their own static fields.
         */
        @JvmStatic fun getMainThreadHelper(): TaskExecutor = DoubleCheck.instance ?: synchronized(DoubleCheck::class.java) {
            if (DoubleCheck.instance == null) DoubleCheck.instance = TaskExecutor(Handler(Looper.getMainLooper()))
            DoubleCheck.instance!!
        }
        /**
         * Same locked recheck; the loader is built with the argument 0 as written.
         */
        @JvmStatic fun getImageLoader(): ImageLoader = ImageLoader.instance ?: synchronized(ImageLoader::class.java) {
            if (ImageLoader.instance == null) ImageLoader.instance = ImageLoader(0)
            ImageLoader.instance!!
        }
        @JvmStatic fun getFocusHelper(): FocusHelper = FocusHelper.instance ?: synchronized(FocusHelper::class.java) {
            if (FocusHelper.instance == null) FocusHelper.instance = FocusHelper()
            FocusHelper.instance!!
        }
        @JvmStatic fun getReceiverInvoker(): ReceiverInvoker = ReceiverInvoker.instance ?: synchronized(ReceiverInvoker::class.java) {
            if (ReceiverInvoker.instance == null) ReceiverInvoker.instance = ReceiverInvoker()
            ReceiverInvoker.instance!!
        }

        /**
         * Only null falls back; an empty label is returned unchanged.
         */
        @JvmStatic fun getLabelOrDefault(record: AccountRecord): String = record.label ?: record.fallbackLabel

        /**
         * Both conditions must hold: the config must enable the feature and the status must not
         * mark it disabled.
         */
        @JvmStatic fun isEffectivelyEnabled(state: FeatureState): Boolean = state.config.enabled && !state.status.disabled

        /**
         * Calls a static method by name. The parameter types and values are split into two arrays
         * at the same indices, so argument i supplies both the i-th type and the i-th value. The
         * null receiver in invoke means the target must be static.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeStaticMethod(clazz: Class<*>, methodName: String, vararg arguments: TypedArgument): Any? {
            val types = arrayOfNulls<Class<*>>(arguments.size)
            val values = arrayOfNulls<Any>(arguments.size)
            for (i in arguments.indices) {
                // A TypedArgument whose type is not a Class fails here with ClassCastException
                // before any lookup.
                types[i] = arguments[i].type as Class<*>
                values[i] = arguments[i].value
            }
            // getDeclaredMethod needs an exact match on the declared parameter types and finds no
            // inherited methods, so passing a boxed class for a primitive parameter throws
            // NoSuchMethodException.
            return clazz.getDeclaredMethod(methodName, *types).invoke(null, *values)
        }

        /**
         * Reads the platform set by reflection and keeps it only if every element is an IntArray;
         * otherwise the result is an empty set. Any Throwable, including a missing class or method
         * on older platforms, also gives an empty set. An empty platform set passes the all check
         * and is returned as is.
         */
        @JvmStatic fun loadEmojiConsistencySet(): Set<*> = try {
            (Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null) as Set<*>?)
                ?.let { set -> if (set.all { element -> element is IntArray }) set else emptySet<Any>() }
                ?: emptySet<Any>()
        } catch (_: Throwable) { emptySet<Any>() }

        /**
         * Below API 31 no distance is read and 0 is returned.
         */
        @JvmStatic fun getEdgeDistance(effect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(effect) else 0f
        /**
         * API 31 and above use the platform constructor with null attributes; older levels get
         * EdgeEffectLegacy.
         */
        @JvmStatic fun createEdgeEffect(context: Context): EdgeEffect =
            if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.create(context, null) else EdgeEffectLegacy(context)
        /**
         * Both branches pass 0 as the displacement, so the pull is applied without a touch
         * position.
         */
        @JvmStatic fun onPullEdge(effect: EdgeEffect, delta: Float) {
            if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.onPull(effect, delta, 0f) else effect.onPull(delta, 0f)
        }

        /**
         * The third argument is the visibility threshold, so the animation treats values within
         * 0.01 of the target as settled.
         */
        @JvmStatic fun createFloatAnimationSpec(initialValue: Float): Animatable<Float, AnimationVector1D> =
            Animatable(initialValue, Float.VectorConverter, 0.01f)

        /**
         * Three-state encoding: null becomes -1, true 1 and false 0. byteToBoolean below reverses
         * it, so all three values survive a round trip.
         */
        @JvmStatic fun booleanToByte(value: Boolean?): Byte =
            (if (value == null) -1 else if (value) 1 else 0).toByte()

        /**
         * Every byte other than 0 or 1 reads back as null, not only -1.
         */
        @JvmStatic fun byteToBoolean(value: Byte): Boolean? =
            if (value.toInt() == 0) false else if (value.toInt() == 1) true else null

        /**
         * Clears the half-open range [from, to). When from >= to nothing changes, and an index
         * outside the array throws.
         */
        @JvmStatic fun clearRange(from: Int, to: Int, array: Array<Any?>) {
            for (i in from until to) array[i] = null
        }

        /**
         * Tags are cut to 23 characters only on API 25 and below, where Log.isLoggable rejects
         * longer tags. A 30-character tag keeps its first 23 characters there and stays whole on
         * newer levels.
         */
        @JvmStatic fun truncateLogTag(tag: String): String =
            if (Build.VERSION.SDK_INT <= 25 && 23 < tag.length) tag.substring(0, 23) else tag
        /**
         * The threshold is checked first, so the platform is asked only when level is below
         * logLevel.
         */
        @JvmStatic fun isLoggable(level: Int, tag: String): Boolean =
            logLevel <= level || Log.isLoggable(tag, level)
        /**
         * 3, 5 and 6 are the android.util.Log DEBUG, WARN and ERROR levels used by these wrappers.
         */
        @JvmStatic fun logDebug(tag: String, message: String) {
            val shortTag = truncateLogTag(tag)
            if (isLoggable(3, shortTag)) Log.d(shortTag, message)
        }
        @JvmStatic fun logWarning(tag: String, message: String) {
            val shortTag = truncateLogTag(tag)
            if (isLoggable(5, shortTag)) Log.w(shortTag, message)
        }
        @JvmStatic fun logWarningWithThrowable(tag: String, message: String, throwable: Throwable) {
            val shortTag = truncateLogTag(tag)
            if (isLoggable(5, shortTag)) Log.w(shortTag, message, throwable)
        }
        @JvmStatic fun logError(tag: String, message: String) {
            val shortTag = truncateLogTag(tag)
            if (isLoggable(6, shortTag)) Log.e(shortTag, message)
        }
        @JvmStatic fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable) {
            val shortTag = truncateLogTag(tag)
            if (isLoggable(6, shortTag)) Log.e(shortTag, message, throwable)
        }

        /**
         * Prints length elements starting at offset. An element that is the collection itself
         * prints as a marker, which avoids endless recursion when a collection contains itself.
         * For example, elements "a" and the collection give "[a, (this Collection)]". The capacity
         * 3 * length + 2 is only a starting guess.
         */
        @JvmStatic fun arrayToString(array: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
            val builder = StringBuilder(3 * length + 2).append("[")
            for (index in 0 until length) {
                if (index > 0) builder.append(", ")
                val element = array[offset + index]
                if (element === collection) builder.append("(this Collection)") else builder.append(element)
            }
            return builder.append("]").toString()
        }
        /**
         * Compares by equals and index: a size mismatch returns false at once, and offset + length
         * past the array end throws.
         */
        @JvmStatic fun arrayRangeEquals(array: Array<Any?>, offset: Int, length: Int, other: List<Any?>): Boolean {
            if (length != other.size) return false
            for (index in 0 until length) {
                if (array[offset + index] != other[index]) return false
            }
            return true
        }
        /**
         * Fills only "%s" placeholders, from left to right. A toString that throws is logged and
         * replaced by a class@hash marker naming the exception, so formatting never fails on a bad
         * argument. For example, ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2) gives "x 1
         * [2]".
         */
        @JvmStatic fun formatLenient(template: String, vararg args: Any?): String {
            // The arguments are replaced in place by their string forms, like the caller's array.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val value = values[i]
                val text = when {
                    value == null -> "null"
                    else ->
                        try { value.toString() }
                        catch (e: Exception) {
                            val str = "${value.javaClass.name}@${Integer.toHexString(System.identityHashCode(value))}"
                            Logger.getLogger("com.google.common.base.Strings").logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $str", e
                            )
                            "<" + str + " threw " + e.javaClass.name + ">"
                        }
                }
                values[i] = text
            }
            // Reserves 16 characters per argument beyond the template as a size guess.
            val builder = StringBuilder(template.length + 16 * values.size)
            var index = 0
            var searchStart = 0
            while (index < values.size) {
                val placeholderStart = template.indexOf("%s", searchStart)
                // Running out of placeholders ends substitution; the remaining arguments are
                // handled after the loop.
                if (placeholderStart == -1) break
                builder.append(template, searchStart, placeholderStart)
                builder.append(values[index])
                searchStart = placeholderStart + 2
                index++
            }
            // Copies the template text after the last used placeholder, including any unused "%s".
            builder.append(template, searchStart, template.length)
            // Leftover arguments are added as a bracketed, comma-separated list, so none is
            // dropped.
            if (index < values.size) {
                builder.append(" [")
                builder.append(values[index]); index++
                while (index < values.size) { builder.append(", "); builder.append(values[index]); index++ }
                builder.append(']')
            }
            return builder.toString()
        }
        /**
         * Non-failure results give null.
         */
        @JvmStatic fun getFailureCause(result: RequestResult): Throwable? =
            (result as? RequestFailure)?.error

        @JvmStatic fun isDebugLoggable(tag: String): Boolean = isLoggable(3, truncateLogTag(tag))

        /**
         * Puts the raw bits of first in the high 32 bits and those of second in the low 32. The
         * mask is needed because toLong sign-extends: a float with its sign bit set, such as -1f,
         * would otherwise fill the high half with ones.
         */
        @JvmStatic fun packTwoFloats(first: Float, second: Float): Long =
            (java.lang.Float.floatToIntBits(first).toLong() shl 32) or
                (java.lang.Float.floatToIntBits(second).toLong() and 4294967295L)

        /**
         * Same layout as packTwoFloats, with width high and height low.
         */
        @JvmStatic fun packSize(width: Float, height: Float): Long =
            (java.lang.Float.floatToIntBits(width).toLong() shl 32) or
                (java.lang.Float.floatToIntBits(height).toLong() and 4294967295L)

        /**
         * Treats each Int as a polynomial over GF(2), one coefficient per bit. The loop XORs in
         * the divisor shifted so that its top bit lines up with the remainder's, until the
         * remainder has lower degree. For example, 0b1011 mod 0b11: XOR 0b1100 gives 0b0111, XOR
         * 0b0110 gives 0b0001, and the result is 1. A zero divisor prints a message and returns 0.
         */
        @JvmStatic fun polynomialModulo(dividend: Int, divisor: Int): Int {
            if (divisor == 0) { System.err.println("Error: to be divided by 0"); return 0 }
            var result = dividend
            while (highestBitIndex(result) >= highestBitIndex(divisor)) {
                result = result xor (divisor shl (highestBitIndex(result) - highestBitIndex(divisor)))
            }
            return result
        }
        /**
         * Position of the most significant set bit, so 8 gives 3 and 0 gives -1. With ushr, any
         * negative number gives 31.
         */
        @JvmStatic fun highestBitIndex(number: Int): Int {
            var index = -1; var value = number
            while (value != 0) { index += 1; value = value ushr 1 }
            return index
        }
        /**
         * Carry-less shift-and-add product, reduced by modulus. Both inputs are reduced first. For
         * each set bit of x, the current y is XORed into the result, and y doubles on each step,
         * folding back with modulus once it reaches the modulus degree. For example, modulus
         * 0b1011, a=2, b=6: y becomes 12^11=7, the result takes 7, and 7 is returned.
         */
        @JvmStatic fun multiplyInGaloisField(a: Int, b: Int, modulus: Int): Int {
            var x = polynomialModulo(a, modulus); var y = polynomialModulo(b, modulus)
            if (y == 0) return 0
            var result = 0; val limit = 1 shl highestBitIndex(modulus)
            while (x != 0) {
                if ((x and 1).toByte().toInt() == 1) result = result xor y
                x = x ushr 1; y = y shl 1
                if (y >= limit) y = y xor modulus
            }
            return result
        }

        /**
         * Adds no inspector info; the modifier's behavior comes from LayoutModifierFactory built
         * with the arguments 3 and 8.
         */
        @JvmStatic fun applyDefaultFocus(modifier: Modifier): Modifier =
            composedModifier(modifier, NoInspectorInfo, LayoutModifierFactory(3, 8))

        /**
         * Passes null and 0 into SelectableFactory along with the caller's values; the click
         * handling itself lives in that factory.
         */
        @JvmStatic fun Modifier.selectable(selected: Boolean, enabled: Boolean, onClick: () -> Unit): Modifier =
            composedModifier(this, NoInspectorInfo, SelectableFactory(selected, enabled, null, onClick, 0))

        /**
         * A record counts as detached only when its parent is null.
         */
        @JvmStatic fun isDetached(record: AccountRecord): Boolean = record.parent == null

        /**
         * API 30 and above go through WindowInsetsHelper; older levels change only the
         * light-status-bar bit and leave the other systemUiVisibility flags as they were.
         */
        @JvmStatic fun setLightStatusBar(window: Window, enabled: Boolean) {
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsHelper.setLightStatusBars(window, enabled)
            } else {
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and -8193 its complement, so the two
                // branches set or clear that one bit.
                decorView.systemUiVisibility = if (enabled) systemUiVisibility or 8192 else systemUiVisibility and -8193
            }
        }

        /**
         * A null selection matches nothing. Otherwise the first item that fits is returned:
         * GooglePaySelection and LinkSelection match by item type alone, and SavedSelection needs
         * a SavedItem with an equal id. NewSelection and ExternalSelection match nothing, so they
         * always yield null.
         */
        @JvmStatic fun findMatchingItem(selection: Selection?, items: List<OptionItem>): OptionItem? =
            if (selection == null) null else items.find { item ->
                when (selection) {
                    is GooglePaySelection -> item is GooglePayItem
                    is LinkSelection -> item is LinkItem
                    is SavedSelection ->
                        item is SavedItem &&
                            selection.paymentMethod.id == item.displayable.id
                    is NewSelection -> false
                    is ExternalSelection -> false
                }
            }

        /**
         * Subtracts without wrapping. The bit test is negative exactly when value and origin
         * differ in sign and diff took origin's sign, which means the subtraction overflowed. For
         * units of milliseconds or coarser, the wrapped sign is flipped into an infinite Duration:
         * Long.MAX_VALUE minus -1 wraps negative and returns +INFINITE. Finer units split each
         * operand by unitsPerMilli, so both partial differences fit in a Long and are added as
         * Durations.
         */
        @JvmStatic fun minusSaturated(value: Long, origin: Long, unit: DurationUnit): Duration {
            val diff = value - origin
            if ((((diff xor value) and (diff xor origin).inv())) < 0) {
                val milliseconds = DurationUnit.MILLISECONDS
                return if (unit >= milliseconds) {
                    -clampDuration(diff)
                } else {
                    val unitsPerMilli = ComposeHelper.convert(1L, milliseconds, unit)
                    val millisDiff = value / unitsPerMilli - origin / unitsPerMilli
                    val unitsDiff = value % unitsPerMilli - origin % unitsPerMilli
                    millisDiff.toDuration(milliseconds) + unitsDiff.toDuration(unit)
                }
            }
            return diff.toDuration(unit)
        }
        /**
         * A negative argument gives -INFINITE; zero and positive arguments give +INFINITE.
         */
        @JvmStatic fun clampDuration(duration: Long): Duration =
            if (duration < 0L) -Duration.INFINITE else Duration.INFINITE

        /**
         * Counts as cancelled only a failure whose error is a CancellationException, or a
         * WrappedException whose direct cause is one. Deeper nesting and all non-failure results
         * give false.
         */
        @JvmStatic fun isCancelled(result: RequestResult): Boolean {
            if (result !is RequestFailure) return false
            val error = result.error
            return error is CancellationException ||
                (error is WrappedException && error.cause is CancellationException)
        }

        /**
         * Inside the block, scrollBy resolves to the ScrollScope member, not this extension, so
         * there is no recursion. Running inside scroll at Default priority means the scroll waits
         * for, or is cancelled by, other mutations by their priority. The return value is the
         * amount the scope consumed.
         */
        @JvmStatic
        suspend fun ScrollableState.scrollBy(value: Float): Float {
            var consumed = 0f
            scroll(MutatePriority.Default) {
                consumed = scrollBy(value)
            }
            return consumed
        }

        /**
         * Animates a value from 0 to the target and scrolls by the gap between the latest animated
         * value and the total consumed so far. Any part a frame could not consume is asked for
         * again on the next frame. The return value is the total actually scrolled, which can fall
         * short of value at a bound.
         */
        @JvmStatic
        @JvmOverloads
        suspend fun ScrollableState.animateScrollBy(value: Float, animationSpec: AnimationSpec<Float> = spring()): Float {
            var previousValue = 0f
            scroll(MutatePriority.Default) {
                animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
                    previousValue += scrollBy(currentValue - previousValue)
                }
            }
            return previousValue
        }

        /**
         * The view model is created through a factory whose initializer comes from the parent's
         * component. Skip clicks go to this pane's view model, while closing from an error goes to
         * the parent view model.
         */
        @Composable @JvmStatic
        fun ShowErrorScreen() {
            val parent = ComposeHelper.hostActivity().parentViewModel()
            val viewModel: CheckoutPaneViewModel = viewModel(
                factory = viewModelFactory {
                    addInitializer(CheckoutPaneViewModel::class, ComponentInitializer(parent.component, 6))
                }
            )
            // Same host-activity lookup as parent above, used here for the close callback.
            val parentViewModel = parentViewModel()
            RenderCheckoutState(
                viewModel.stateFlow.collectAsState().value,
                viewModel::onSkipClick,
                parentViewModel::onCloseFromErrorClick
            )
        }

        @Composable @JvmStatic
        fun parentViewModel(): ParentViewModel = ComposeHelper.hostActivity().parentViewModel()

        /**
         * Builds the notice view model the same way as ShowErrorScreen. All callbacks are fixed
         * members of NoticeActions and NoticeLinks rather than view-model methods, and the last
         * argument is the literal false.
         */
        @JvmStatic
        @Composable
        fun SessionComposable() {
            val parent = ComposeHelper.hostActivity().parentViewModel()
            val viewModel: NoticeViewModel = viewModel(
                factory = viewModelFactory {
                    addInitializer(NoticeViewModel::class, ComponentInitializer(parent.component, 11))
                }
            )
            NoticeContent(
                viewModel.stateFlow.collectAsState().value,
                NoticeActions.onContinue,
                NoticeActions.onBack,
                NoticeLinks.onOpen,
                NoticeLinks.onClose,
                NoticeActions.onDone,
                false
            )
        }

        /**
         * A popup menu that stays composed until its exit transition ends. The popup shows while
         * either the current or the target state is true, so setting expanded to false keeps it on
         * screen until currentState reaches false. The position provider reports the anchor and
         * menu bounds, from which the transform origin used by DropdownMenuContent is computed.
         */
        @JvmStatic
        @Composable
        fun ShowDismissableDialog(
            expanded: Boolean,
            onDismissRequest: () -> Unit,
            modifier: Modifier = Modifier,
            offset: DpOffset = DpOffset(0.dp, 0.dp),
            scrollState: ScrollState = rememberScrollState(),
            properties: PopupProperties = PopupProperties(focusable = true),
            content: @Composable ColumnScope.() -> Unit
        ) {
            val expandedStates = remember { MutableTransitionState(false) }
            // Assigned on every recomposition, so each change of expanded starts the enter or exit
            // transition.
            expandedStates.targetState = expanded

            if (expandedStates.currentState || expandedStates.targetState) {
                val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
                val density = LocalDensity.current
                // Keyed on the origin state, so the callback is built once and keeps writing into
                // the same state object.
                val onPositionCalculated = remember(transformOriginState) {
                    { parentBounds: IntRect, menuBounds: IntRect ->
                        transformOriginState.value = calculateTransformOrigin(parentBounds, menuBounds)
                    }
                }
                Popup(
                    popupPositionProvider = DropdownMenuPositionProvider(offset, density, onPositionCalculated),
                    onDismissRequest = onDismissRequest,
                    properties = properties
                ) {
                    DropdownMenuContent(expandedStates, transformOriginState, scrollState, modifier, content)
                }
            }
        }

        /**
         * Idle and loading both show the loading content. A success passes its value on as a
         * ContentModel, and any other value type fails the cast. A failure shows ErrorScreen,
         * whose close button forwards that failure's error.
         */
        @JvmStatic
        @Composable
        fun RenderCheckoutState(
            state: CheckoutState,
            onSkipClick: () -> Unit,
            onCloseFromErrorClick: (Throwable) -> Unit,
        ) {
            Box(Modifier) {
                when (val payload = state.payload) {
                    RequestIdle, is RequestLoading -> ComposeHelper.LoadingContent()
                    is RequestSuccess -> VerificationLoaded(
                        state.submitResult,
                        payload.value as ContentModel,
                        onCloseFromErrorClick,
                        onSkipClick
                    )
                    is RequestFailure -> ErrorScreen(onCloseClick = { onCloseFromErrorClick(payload.error) })
                }
            }
        }

        /**
         * autoFocus survives configuration changes; while it is true, focus is requested each time
         * the effect enters composition. A submit failure other than VerificationException
         * replaces the whole layout with ErrorScreen. A VerificationException stays in the form
         * and reaches checkoutItems through submitResult. The footer appears only when skipping is
         * allowed.
         */
        @JvmStatic
        @Composable
        fun VerificationLoaded(
            submitResult: RequestResult,
            payload: ContentModel,
            onCloseFromErrorClick: (Throwable) -> Unit,
            onSkipClick: () -> Unit,
        ) {
            val lazyListState = rememberLazyListState()
            val focusManager = LocalFocusManager.current
            val textInputService = LocalTextInputService.current
            val focusRequester = remember { FocusRequester() }
            val autoFocus = rememberSaveable { mutableStateOf(true) }
            if (autoFocus.value) {
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            }
            // Keyed on submitResult, so it runs again for each new result; it acts only when a
            // submit starts loading.
            LaunchedEffect(submitResult) {
                if (submitResult is RequestLoading) {
                    // Forced clearing drops focus even from a field that would refuse to give it
                    // up, so the keyboard can close during submission.
                    focusManager.clearFocus(true)
                    textInputService?.hideSoftwareKeyboard()
                }
            }
            if (autoFocus.value) {
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            }
            if (submitResult is RequestFailure && submitResult.error !is VerificationException) {
                ErrorScreen(onCloseClick = { onCloseFromErrorClick(submitResult.error) })
            } else {
                ScreenLayout(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    lazyListState = lazyListState,
                    footer = if (payload.skipAllowed) {
                        { SkipButton(onSkipClick) }
                    } else {
                        null
                    },
                    body = { checkoutItems(submitResult, payload, focusRequester, autoFocus) }
                )
            }
        }

        /**
         * The title uses the theme's default text color, while the body formats the string
         * resource with the account email and takes its color from the style.
         */
        @JvmStatic
        @Composable
        fun ErrorContent(model: ContentModel) {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                val title = stringResource(2131886636)
                val typography = LocalConnectionsTypography.current
                val colors = LocalConnectionsColors.current
                Text(text = title, color = colors.textDefault, style = typography.headline)
                Text(
                    text = stringResource(2131886639, model.accountEmail),
                    style = LocalConnectionsTypography.current.body
                )
            }
        }

        /**
         * The close button sits above the padded content, and the continue button spans the full
         * width at 48dp. Each callback runs only on its button's click. The test tags let UI tests
         * find both buttons.
         */
        @JvmStatic
        @Composable
        fun SepaMandateContent(
            merchantName: String,
            acknowledgedCallback: () -> Unit,
            closeCallback: () -> Unit,
        ) {
            Column(Modifier.background(MaterialTheme.colors.surface, RectangleShape)) {
                IconButton(
                    onClick = closeCallback,
                    modifier = Modifier.testTag("SEPA_MANDATE_CLOSE_BUTTON"),
                    content = MandateSlots.closeIcon
                )
                Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
                    HeadlineText(stringResource(2131886726))
                    Text(
                        text = stringResource(2131886777, merchantName),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = currentSheetColors().subtitle,
                        style = MaterialTheme.typography.body1
                    )
                    Button(
                        onClick = acknowledgedCallback,
                        modifier = Modifier.fillMaxWidth().height(48.dp).testTag("SEPA_MANDATE_CONTINUE_BUTTON"),
                        content = MandateSlots.continueLabel
                    )
                }
            }
        }

        /**
         * Copies values and callbacks from the view model and metadata into BankFormArguments. The
         * arguments are positional, so their order must match that constructor.
         */
        @JvmStatic
        fun createBankFormArguments(
            viewModel: SheetViewModel,
            paymentMethodMetadata: PaymentMethodMetadata,
            selectedPaymentMethodCode: String
        ): BankFormArguments {
            val stripeIntent = paymentMethodMetadata.stripeIntent
            val isSaveChangeable = SaveOptions.isValueChangeable(
                selectedPaymentMethodCode,
                paymentMethodMetadata.saveBehavior,
                stripeIntent,
                paymentMethodMetadata.hasCustomerConfiguration
            )
            val isLink = selectedPaymentMethodCode == "link"
            // An account id is present only for a FullSheetViewModel whose new selection is a
            // BankAccountSelection; every other case gives null.
            val accountId = ((viewModel as? FullSheetViewModel)?.newSelection?.selection as? BankAccountSelection)
                ?.input?.accountId
            // The save checkbox is shown only when the save choice can be changed and the method
            // code is not "link".
            val showCheckbox = isSaveChangeable && !isLink
            // Only the type of the metadata intent decides this flag.
            val isPaymentIntent = stripeIntent is PaymentIntentData
            val intentId = stripeIntent.id
            val clientSecret = stripeIntent.clientSecret
            val shippingDetails = viewModel.arguments.shippingDetails
            val draftSelection = viewModel.selectionRecord?.selection
            return BankFormArguments(
                isLink,
                paymentMethodMetadata.billingConfiguration,
                accountId,
                showCheckbox,
                viewModel.isCompleteFlow,
                isPaymentIntent,
                intentId,
                clientSecret,
                "payment_element",
                shippingDetails,
                draftSelection,
                viewModel.mandateHandler::updateMandateText,
                viewModel::handleConfirmUSBankAccount,
                null,
                SheetAction(viewModel, 3),
                viewModel::updatePrimaryButtonState,
                viewModel::onError
            )
        }

        @JvmStatic
        fun createSavedMethodsInteractor(
            viewModel: SheetViewModel,
            paymentMethodMetadata: PaymentMethodMetadata,
            customerStateHolder: CustomerStateHolder,
            savedPaymentMethodMutator: SavedPaymentMethodMutator
        ): SavedMethodsInteractor {
            // Bound references capture this mutator and view model, so later calls act on these
            // instances.
            val toggleEditing = savedPaymentMethodMutator::toggleEditing
            // The add action wraps the view model and metadata with the selector 23, as passed to
            // MetadataAction.
            val onAddClick = MetadataAction(viewModel, 23, paymentMethodMetadata)
            val modifyPaymentMethod = savedPaymentMethodMutator::modifyPaymentMethod
            val removePaymentMethod = savedPaymentMethodMutator::removePaymentMethod
            val selectPaymentMethod = viewModel::handlePaymentMethodSelected
            // Read once here, so the interactor keeps the value it had at creation.
            val isLiveMode = paymentMethodMetadata.stripeIntent.isLiveMode()
            return SavedMethodsInteractor(
                savedPaymentMethodMutator.displayableMethods,
                savedPaymentMethodMutator.canEdit,
                savedPaymentMethodMutator.canRemove,
                savedPaymentMethodMutator.editing,
                toggleEditing,
                viewModel.processing,
                viewModel.selection,
                customerStateHolder.selectedMethod,
                onAddClick,
                modifyPaymentMethod,
                removePaymentMethod,
                selectPaymentMethod,
                isLiveMode
            )
        }

        /**
         * The add item always comes first, then GooglePayItem and LinkItem when their flags are
         * set, then one SavedItem per record in input order. For example, showGooglePay false,
         * showLink true and two records give [AddCardItem, LinkItem, saved 1, saved 2].
         */
        @JvmStatic
        fun buildPaymentItems(
            paymentMethods: List<PaymentMethodRecord>,
            showGooglePay: Boolean,
            showLink: Boolean,
            nameProvider: (Any?) -> Any?,
            canRemove: Boolean,
            isCbcEligible: Boolean
        ): List<OptionItem> {
            val headerItems = listOfNotNull<OptionItem>(
                AddCardItem,
                if (showGooglePay) GooglePayItem else null,
                if (showLink) LinkItem else null
            )
            // nameProvider receives null when a record has no card, and its result must be a
            // DisplayText or the cast throws. The same canRemove and isCbcEligible values go to
            // every saved item.
            val savedItems = paymentMethods.map { paymentMethod ->
                SavedItem(
                    DisplayableMethod(nameProvider(paymentMethod.card?.brand) as DisplayText, paymentMethod, isCbcEligible),
                    canRemove
                )
            }
            return headerItems + savedItems
        }
    }
}
