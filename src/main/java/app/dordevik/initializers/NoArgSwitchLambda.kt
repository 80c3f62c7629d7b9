/*
 * Packs many unrelated no-argument actions into one function class: the mode fixed at construction
 * decides how the captured target and payload are cast and what is done with them. The casts run
 * only when invoked, so a mismatched pair is built without complaint and fails with
 * ClassCastException on the first call. Most modes act for effect and return Unit, while modes 9,
 * 10, 11, 20, 21 and 26 return a map, a launcher holder or a descriptor. The secondary constructor
 * pairs an OperationResult with a CompletionCallback and always fills mode 1. The branches cover
 * failure callbacks, focus and sheet actions, layout placement passes, semantics collection,
 * serializer name tables and accessibility scroll events.
 */
package app.dordevik.initializers

import actions.ActionLambda
import actions.BuilderLambda
import activityresults.ActivityResultLambda
import analytics.AnalyticsRequestSender
import analyticsrequests.AnalyticsRequestBuilder
import android.content.Context
import android.os.Build
import androidx.compose.ui.node.LayoutNode
import attachlisteners.AttachListener
import bankaccount.LauncherHolder
import bankaccount.ResultForwarder
import bankform.BankFormUpdateTask
import bankform.BankFormViewModel
import callbacks.ActionCallback
import callbacks.ResultCallback
import choice.SelectedOption
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataContract
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.paymentsheet.PaymentSheetNextActionHandlers
import coroutines.CoroutineLaunch
import coroutines.WorkDispatchers
import descriptors.Descriptor
import descriptors.DescriptorKinds
import descriptors.KindTable
import drawcache.DrawCacheNode
import drawcache.DrawCacheScope
import enums.EnumValueDescriptor
import enums.EnumValueSerializer
import eventholders.EventHolder
import eventsinks.EventSink
import failures.FailureWrapper
import fallbacklaunch.ActivityResultBridge
import flows.StateSource
import focus.FocusController
import focus.FocusNode
import focushelpers.FocusHelper
import graphics.LayerSettings
import input.FieldInput
import interop.EmbeddedViewHolder
import java.util.Locale
import json.AlternativeNames
import json.JsonCodec
import jsonmapping.ElementNames
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import launchers.ActivityLauncherAdapter
import logging.LoggerDefaults
import lookup.NextActionLookup
import modifiernodes.ModifierNode
import navhost.NavigatorHost
import navigation.StackEntry
import nodes.ChildActions
import nodes.DelegatingModifierNode
import nodes.InnerCoordinator
import nodes.LayerOwnerNode
import nodes.LookaheadCoordinator
import nodes.LookaheadDelegate
import nodes.MeasureDelegate
import nodes.NodeStacks
import nodes.SemanticsHolderNode
import nodes.TailNode
import platform.AccessibilityApi28
import platform.ComposeAccessibilityDelegate
import platform.ComposeHostView
import platform.ComposeViewBase
import platform.ScrollObservation
import reporting.ContextValueLambda
import reporting.ErrorEvent
import reporting.ErrorParams
import results.OperationCanceled
import results.OperationFailure
import results.OperationResult
import runtime.ValueHolder
import selection.SelectionItem
import semantics.SemanticsSettings
import sheet.FormController
import sheet.SheetController
import sheet.SheetStateHolder
import sheet.SheetUpdateTask
import tracking.SelectionListener
import uievents.UiEvent
import vectors.GrowableVector

/**
 * Function without arguments that runs one of several small actions, chosen by [mode],
 * on the captured [payload] and [target].
 */
class NoArgSwitchLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
    @JvmField val payload: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * This constructor always selects mode 1, so the callback runs only when the result is not a
     * cancellation.
     */
    constructor(result: OperationResult, callback: CompletionCallback) : this(callback, 1, result)

    /**
     * Dispatches on the final mode field, so a given instance always runs the same branch. The
     * target and payload casts happen here at call time, never in the constructors.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // Modes 0, 3, 6, 7 and 8 behave the same: only the failure's error reaches the
                // callback, never the failure object itself.
                val error = (payload as OperationFailure).error
                (target as ResultCallback).invoke(error)
                Unit
            }
            1 -> {
                // A cancellation is silent. Any other OperationResult, success or failure,
                // triggers the callback with no arguments.
                if ((payload as OperationResult) !is OperationCanceled) {
                    (target as CompletionCallback).invoke()
                }
                Unit
            }
            // The node's cache-building function is called with the payload scope, and whatever it
            // returns is dropped in favour of Unit.
            2 -> {
                (target as DrawCacheNode).onBuildCache.invoke(payload as DrawCacheScope)
                Unit
            }
            3 -> {
                val error = (payload as OperationFailure).error
                (target as ResultCallback).invoke(error)
                Unit
            }
            // Unlike the failure modes, the payload is itself the Throwable and goes to the
            // callback unchanged, without being unwrapped from an OperationFailure.
            4 -> {
                (target as ResultCallback).invoke(payload as Throwable)
                Unit
            }
            // The ref's previous element is overwritten on every call with whatever
            // fetchFocusConfig returns, and a caller reads it from the ref after invoke.
            5 -> {
                // The value is handed out through the ObjectRef, because this mode always returns
                // Unit.
                val focusConfig = (payload as FocusNode).fetchFocusConfig()
                (target as Ref.ObjectRef<Any?>).element = focusConfig
                Unit
            }
            6 -> {
                val error = (payload as OperationFailure).error
                (target as ResultCallback).invoke(error)
                Unit
            }
            7 -> {
                val error = (payload as OperationFailure).error
                (target as ResultCallback).invoke(error)
                Unit
            }
            8 -> {
                val error = (payload as OperationFailure).error
                (target as ResultCallback).invoke(error)
                Unit
            }
            9 -> {
                // The empty map is returned both when lookup is disabled and when the reflective
                // load fails, so callers cannot tell these cases apart.
                var result: Map<*, *> = emptyMap<Any?, Any?>()
                // With lookup disabled, no reflection runs and nothing is reported; the empty map
                // is returned at once.
                if ((target as NextActionLookup).enabled) {
                    try {
                        // The Kotlin object singleton is read reflectively. Only Exception
                        // subclasses reach the catch, including a ClassCastException from the map
                        // cast below; an Error propagates.
                        val instance = PaymentSheetNextActionHandlers::class.java.getDeclaredField("INSTANCE").get(null)
                        // The method named get is looked up on the singleton's runtime class and
                        // invoked with no arguments. A missing field or method throws a reflective
                        // exception, which the catch below handles.
                        val handlers = instance.javaClass.getDeclaredMethod("get").invoke(instance)
                        // result is assigned only after the cast succeeds, so any failure in the
                        // try leaves it as the empty map. A null handler value also fails this
                        // cast.
                        result = handlers as Map<*, *>
                    } catch (e: Exception) {
                        // The handlers could not be loaded: report the failure and fall back to an empty map.
                        val context = payload as Context
                        val applicationContext = context.applicationContext
                        val logger = LoggerDefaults.instance
                        val workContext = WorkDispatchers.background
                        android.support.v4.media.session.b_2.E(workContext)
                        // A new sender and request builder are created for each failure report;
                        // nothing is kept between invocations.
                        val requestSender = AnalyticsRequestSender(logger, workContext)
                        val requestBuilder = AnalyticsRequestBuilder(
                            applicationContext,
                            ContextValueLambda(applicationContext, 0),
                            emptySet<String>()
                        )
                        val event = ErrorEvent.PAYMENT_SHEET_AUTHENTICATORS_NOT_FOUND
                        val failure = FailureWrapper.wrap(e)
                        // When FailureWrapper yields null, the event is sent with no error
                        // parameters.
                        val params = (if (failure == null) emptyMap<String, Any?>() else ErrorParams.fromException(failure)) +
                            emptyMap<String, Any?>()
                        // The exception is reported and not rethrown, so the result stays an empty
                        // map.
                        requestSender.send(requestBuilder.createRequest(event, params))
                    }
                }
                result
            }
            10 -> {
                val callback = payload as ResultCallback
                val forwarder = ResultForwarder(0, callback)
                // androidx requires registration before the activity reaches STARTED, so this mode
                // must run during the activity's setup.
                val launcher = (target as CollectBankAccountActivity)
                    .registerForActivityResult(FinancialConnectionsSheetForDataContract(), ActivityResultLambda(2, forwarder))
                // The registered launcher is wrapped in an adapter before being held, so this mode
                // returns the same LauncherHolder type as mode 11.
                LauncherHolder(ActivityLauncherAdapter(launcher))
            }
            // Unlike mode 10, this branch makes no registerForActivityResult call itself; the
            // activity and callback go straight into the bridge.
            11 -> {
                val activity = target as CollectBankAccountActivity
                val callback = payload as ResultCallback
                LauncherHolder(ActivityResultBridge(activity, callback))
            }
            // The holder's sink is read when invoked, not when built, so a sink set after
            // construction is the one that receives the event. A null sink or one of another type
            // fails the cast.
            12 -> {
                ((target as EventHolder).sink as EventSink).accept(payload as UiEvent)
                Unit
            }
            // The stack entry is read from the holder at call time. A null value throws from the
            // !! before pop is reached, so nothing on the stack changes.
            13 -> {
                val navState = (target as NavigatorHost).navState()
                val entry = (payload as ValueHolder).value as StackEntry?
                navState.pop(entry!!, false)
                Unit
            }
            14 -> {
                val holder = target as SheetStateHolder
                val item = payload as SelectionItem
                // The update is handed to CoroutineLaunch as a task with the holder's scope;
                // invoke discards the launch's return value and does not wait on it.
                CoroutineLaunch.launch(holder.scope, null, 0, SheetUpdateTask(holder, item, null), 3)
                Unit
            }
            15 -> {
                val controller = payload as SheetController
                // The cast admits null, so an empty selection reaches the listener as null.
                val option = controller.selectionState.value as SelectedOption?
                (target as SelectionListener).onSelected(option)
                // The listener is notified before refresh(), so it receives the selection as it
                // was read beforehand.
                controller.refresh()
                Unit
            }
            // Follows the order of mode 15, but the selection is read from the form's state source
            // and the form is finished instead of refreshed.
            16 -> {
                val form = payload as FormController
                val option = (form.state.source as StateSource).value as SelectedOption?
                (target as SelectionListener).onSelected(option)
                // The listener sees the selection before finish() runs.
                form.finish()
                Unit
            }
            // Mirrors mode 14 for the bank form: a task capturing the view model and the field
            // input is launched, and the launch's return value is discarded.
            17 -> {
                val viewModel = target as BankFormViewModel
                val input = payload as FieldInput
                CoroutineLaunch.launch(
                    androidx.lifecycle.l0_2.i(viewModel),
                    null,
                    0,
                    BankFormUpdateTask(viewModel, input, null),
                    3
                )
                Unit
            }
            18 -> {
                // Focus is cleared before the action runs, so the action never observes the
                // previously focused element.
                FocusHelper.clear(target as FocusController)
                (payload as ActionLambda).invoke()
                Unit
            }
            // Uses the same clear-then-run order as mode 18, for a callback of another type.
            19 -> {
                FocusHelper.clear(target as FocusController)
                (payload as ActionCallback).invoke()
                Unit
            }
            20 -> {
                val serializer = target as EnumValueSerializer
                // An override descriptor wins. Otherwise a new descriptor is built every time this
                // runs, because nothing here stores it back on the serializer.
                var descriptor = serializer.overrideDescriptor as EnumValueDescriptor?
                if (descriptor == null) {
                    val values = serializer.values as Array<Enum<*>>
                    val count = values.size
                    // The payload is cast to the serial name only when no override exists, so a
                    // wrong payload is never noticed while an override is set.
                    val serialName = payload as String
                    // The count given to the descriptor equals values.size, matching one
                    // addElement call per constant below. An empty values array gives a descriptor
                    // with count 0 and no elements.
                    descriptor = EnumValueDescriptor(serialName, count)
                    for (value in values) {
                        // Elements are added in the order of the values array, so element index i
                        // names values[i]. For example, constants A and B give count 2, with "A"
                        // at 0 and "B" at 1.
                        descriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }
            // This mode returns the call's result rather than Unit, and an empty array, not null,
            // is passed for the type parameters.
            21 -> {
                val kind = DescriptorKinds.enumValue
                val typeParameters = arrayOf<Descriptor>()
                val serializer = payload as EnumValueSerializer
                val builder = BuilderLambda(29, serializer)
                com.bumptech.glide.d_2.p(target as String, kind, typeParameters, builder)
            }
            22 -> {
                // The payload must be an ObjectRef that already holds a SemanticsSettings before
                // the first semantics holder is met. Its element is cast and written to directly
                // unless a clearing node replaces it first.
                val chain = (target as LayoutNode).p0
                // Walks the semantics nodes of the chain and collects their configuration.
                if (((chain.head as ModifierNode).aggregateKinds and 8) != 0) {
                    // The walk runs from the tail toward the head through parent links.
                    var node: ModifierNode? = chain.tail as TailNode
                    // Each node's own kinds decide whether its delegate tree is searched. Nodes
                    // without bit 8 are passed over, but the walk still climbs through them
                    // through the parent link.
                    while (node != null) {
                        if ((node.kinds and 8) != 0) {
                            var current: ModifierNode? = node
                            var stack: GrowableVector<ModifierNode>? = null
                            // Runs a depth-first search of one node's delegate tree, ending once
                            // the current node is null and the stack has nothing more to give.
                            while (current != null) {
                                if (current is SemanticsHolderNode) {
                                    // Read before the settings may be replaced below, so a node
                                    // that both clears and merges marks the fresh instance as
                                    // merging.
                                    val mergesDescendants = current.mergesDescendants()
                                    val settingsRef = payload as Ref.ObjectRef<Any?>
                                    // A clearing node replaces the shared settings with a fresh
                                    // instance. Settings applied by nodes visited earlier stay in
                                    // the old instance; a merging node marks the shared one.
                                    if (current.clearsSemantics()) {
                                        val settings = SemanticsSettings()
                                        settingsRef.element = settings
                                        settings.clearing = true
                                    }
                                    if (mergesDescendants) {
                                        (settingsRef.element as SemanticsSettings).mergeDescendants = true
                                    }
                                    // Applies to whichever instance the ref holds at this point,
                                    // which may be the fresh one created just above.
                                    current.applySemantics(settingsRef.element as SemanticsSettings)
                                } else if ((current.kinds and 8) != 0 && current is DelegatingModifierNode) {
                                    // Among the delegates that have bit 8, a single match is
                                    // descended into directly. With two or more matches, all of
                                    // them are pushed, plus any pending current node, and then
                                    // taken off the stack in turn.
                                    var delegate = current.firstDelegate
                                    // count only tells whether zero, one or more delegates of this
                                    // node match, and it restarts for every delegating node.
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kinds and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = GrowableVector()
                                                    // The stack is created lazily, with room for 16,
                                                    // only when some node has at least two matching
                                                    // delegates.
                                                    stack.content = arrayOfNulls<ModifierNode>(16)
                                                    stack.size = 0
                                                }
                                                // The first match, held in current, is pushed when a
                                                // second match appears and then cleared. It is
                                                // therefore pushed once and never also processed as
                                                // current.
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.sibling
                                    }
                                    if (count == 1) {
                                        // A single matching delegate becomes the next node to
                                        // examine without touching the stack.
                                        continue
                                    }
                                }
                                // Reached after a holder, a node that neither holds nor delegates,
                                // or a delegating node with no matches or several. NodeStacks.pop
                                // supplies the next node, and a null result ends the inner loop.
                                current = NodeStacks.pop(stack)
                            }
                        }
                        node = node.parent
                    }
                }
                Unit
            }
            23 -> {
                val delegate = target as LookaheadDelegate
                val layoutState = delegate.layoutState
                // The order counter restarts at 0, so placement during this pass hands out fresh
                // orders from 0.
                layoutState.nextLookaheadOrder = 0
                // Both child loops stop at the vector's size, not at the length of its content
                // array.
                val children = layoutState.layoutNode.u()
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    // The do-while runs its body before testing, which is sound only because size
                    // was checked to be positive above.
                    do {
                        // Every child must have a lookahead delegate here; a missing one throws.
                        val child = (content[index] as LayoutNode).q0_3.lookaheadDelegate!!
                        child.previousOrder = child.order
                        // Int.MAX_VALUE marks "not placed in this pass". The old order is kept so
                        // the change can be detected afterwards.
                        child.order = Int.MAX_VALUE
                        // Only placement value 2 is moved to 3; children in any other placement
                        // state keep theirs.
                        if (child.placement == 2) {
                            child.placement = 3
                        }
                    } while (++index < size)
                }
                // The reset happens before the before-lookahead actions and placement. Any order
                // assigned while placing therefore replaces Int.MAX_VALUE, and a child left
                // unplaced still shows it.
                delegate.forEachChild(ChildActions.beforeLookahead)
                (payload as LookaheadCoordinator).result().placeChildren()
                // The children are read again after placement instead of reusing the earlier
                // vector, so the check covers the list as it stands after placing.
                val updatedChildren = delegate.layoutState.layoutNode.u()
                val updatedSize = updatedChildren.size
                if (updatedSize > 0) {
                    val content = updatedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).q0_3.lookaheadDelegate!!
                        val previousOrder = child.previousOrder
                        val order = child.order
                        // A child still holding Int.MAX_VALUE after placement was skipped this
                        // pass. It is marked not placed only if it was placed before. For example,
                        // previous 2 and now MAX gets marked, while previous MAX and now MAX is
                        // left alone.
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < updatedSize)
                }
                // The after-lookahead actions run only after every skipped child has been marked.
                delegate.forEachChild(ChildActions.afterLookahead)
                Unit
            }
            // Mirrors mode 23 for the measure pass: measure delegates are reset the same way.
            // Placement, however, goes through the payload node's inner coordinator, and changes
            // are reported to the parent.
            24 -> {
                val delegate = target as MeasureDelegate
                val layoutState = delegate.layoutState
                layoutState.nextOrder = 0
                val children = layoutState.layoutNode.u()
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // The measure delegate is taken without !!, unlike the lookahead delegate
                        // in mode 23.
                        val child = (content[index] as LayoutNode).q0_3.measureDelegate
                        child.previousOrder = child.order
                        child.order = Int.MAX_VALUE
                        if (child.placement == 2) {
                            child.placement = 3
                        }
                    } while (++index < size)
                }
                delegate.forEachChild(ChildActions.beforeMeasure)
                ((payload as LayoutNode).p0.inner as InnerCoordinator).result().placeChildren()
                val parentNode = delegate.layoutState.layoutNode
                val updatedChildren = parentNode.u()
                val updatedSize = updatedChildren.size
                if (updatedSize > 0) {
                    val content = updatedChildren.content
                    var index = 0
                    do {
                        val child = content[index] as LayoutNode
                        // Unlike the lookahead pass, any change of order triggers I() and y() on
                        // the parent. markNotPlaced is applied only when the new order is
                        // Int.MAX_VALUE.
                        if (child.q0_3.measureDelegate.previousOrder != child.s()) {
                            // I() and y() run once per changed child, so with several changed
                            // children they are called several times in one pass.
                            parentNode.I()
                            parentNode.y()
                            if (child.s() == Int.MAX_VALUE) {
                                child.q0_3.measureDelegate.markNotPlaced()
                            }
                        }
                    } while (++index < updatedSize)
                }
                delegate.forEachChild(ChildActions.afterMeasure)
                Unit
            }
            // The payload settings are handed to the node's configure on every call; nothing is
            // compared against earlier settings here.
            25 -> {
                (target as LayerOwnerNode).configure(payload as LayerSettings)
                Unit
            }
            26 -> {
                val names = LinkedHashMap<String, Int>()
                val codec = payload as JsonCodec
                // The flag is read once before the loop, so every element of this descriptor is
                // treated the same way.
                val caseInsensitive = codec.configuration.caseInsensitiveEnums
                val descriptor = target as Descriptor
                // Names are lowercased only when case-insensitive enums are configured and the
                // descriptor is of enum kind.
                val lowercase = caseInsensitive && descriptor.kind() == KindTable.enumKind
                ElementNames.prepare(descriptor, codec)
                // With zero elements the loop never runs, and the empty map is returned below.
                val elementCount = descriptor.elementCount()
                for (index in 0 until elementCount) {
                    val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                    // A new list is made per element, so the annotations of one element never
                    // count toward another's singleOrNull check.
                    val alternatives = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            alternatives.add(annotation)
                        }
                    }
                    // singleOrNull means an element with two or more AlternativeNames annotations
                    // contributes no alternatives at all.
                    val alternativeNames = (alternatives.singleOrNull() as AlternativeNames?)?.names
                    if (alternativeNames != null) {
                        for (alternativeName in alternativeNames) {
                            // Locale.ROOT keeps lowercasing independent of the device language, so
                            // "TITLE" becomes "title" even under a Turkish locale.
                            var name = alternativeName
                            if (lowercase) {
                                name = name.lowercase(Locale.ROOT)
                            }
                            ElementNames.putName(names, descriptor, name, index)
                        }
                    }
                    // The element's own name is registered only when lowercasing. Otherwise only
                    // alternative names go into the map.
                    val elementName = if (lowercase) descriptor.elementName(index).lowercase(Locale.ROOT) else null
                    if (elementName != null) {
                        ElementNames.putName(names, descriptor, elementName, index)
                    }
                }
                // An example with lowercasing on: element 0 named "Foo" with alternative "Bar"
                // gives {"bar"=0, "foo"=0}. With no names collected, an empty map is returned in
                // place of the LinkedHashMap.
                if (names.isNotEmpty()) names else emptyMap<Any?, Any?>()
            }
            27 -> {
                val hostView = target as ComposeHostView
                val viewsHandler = hostView.`getAndroidViewsHandler$ui_release`()
                val holder = payload as EmbeddedViewHolder
                // removeViewInLayout takes the holder out of the handler without requesting a new
                // layout.
                viewsHandler.removeViewInLayout(holder)
                val layoutNodeToHolder = hostView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // Removing the holder entry first yields the layout node, which is the key needed
                // for the reverse mapping. If the holder was not mapped, null is removed from the
                // reverse map.
                val layoutNode = hostView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                // The holder's accessibility importance is reset only after it has left both maps.
                holder.importantForAccessibility = 0
                Unit
            }
            28 -> {
                val observation = target as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val oldX = observation.oldXValue
                val oldY = observation.oldYValue
                // A delta is 0 when the range or the previous value is missing, for example on the
                // first observation. An old value of 10f and a current value of 25f give deltaX
                // 15f.
                val deltaX = if (horizontal != null && oldX != null) {
                    horizontal.value.invoke() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    vertical.value.invoke() - oldY
                } else {
                    0.0f
                }
                // No event is sent when neither axis moved, which includes the case where both
                // ranges are missing.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val semanticsId = observation.semanticsId
                    val delegate = payload as ComposeAccessibilityDelegate
                    // The semantics id is mapped to the delegate's virtual view id once and used
                    // for both events.
                    val virtualViewId = delegate.toVirtualViewId(semanticsId)
                    ComposeAccessibilityDelegate.sendEventForView(delegate, virtualViewId, 2048, 1, 8)
                    val event = delegate.createEvent(virtualViewId, 4096)
                    // Each axis writes its fields only when its range exists, so a vertical-only
                    // observation leaves scrollX and maxScrollX unset on the event.
                    if (horizontal != null) {
                        // Float positions are truncated to Int for the event.
                        event.scrollX = horizontal.value.invoke().toInt()
                        event.maxScrollX = horizontal.maxValue.invoke().toInt()
                    }
                    if (vertical != null) {
                        event.scrollY = vertical.value.invoke().toInt()
                        event.maxScrollY = vertical.maxValue.invoke().toInt()
                    }
                    // Scroll deltas are attached only on API 28 and above.
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Deltas are truncated like the positions, so a move of 0.4f triggers an
                        // event but reports a delta of 0.
                        AccessibilityApi28.setScrollDeltas(event, deltaX.toInt(), deltaY.toInt())
                    }
                    delegate.dispatchEvent(event)
                }
                // The stored values are updated even when no event was sent, so the next delta is
                // measured from the current position.
                if (horizontal != null) {
                    // The value function is invoked again instead of reusing the reading above, so
                    // the stored position is the one current after dispatch.
                    observation.oldXValue = horizontal.value.invoke()
                }
                if (vertical != null) {
                    observation.oldYValue = vertical.value.invoke()
                }
                Unit
            }
            else -> {
                (target as ComposeViewBase).removeOnAttachStateChangeListener(payload as AttachListener)
                // Any mode outside 0 to 28, negative values included, detaches the listener.
                Unit
            }
        }
    }
}
