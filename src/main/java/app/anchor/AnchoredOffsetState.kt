/*
 * Holds the state of a draggable component that settles at anchor offsets. It keeps the current
 * value in anchorsState, the anchor-to-offset map in anchorsMap, and a raw float offset in
 * offsetRaw that stays NaN until something writes it. findTargetAnchor picks where a release at a
 * given offset and velocity should settle. animateTo asks confirmValueChange to approve that pick
 * and falls back to the previous value when refused. updateAnchors swaps in a new map and moves
 * the value to a matching anchor, running changes made outside an animation under dragMutex
 * through tryLockedAction.
 */
package app.anchor

import anchorutils.animateToAnchor
import anchorutils.findNextAnchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import bottomsheet.AnchorChangeHandler
import bottomsheet.AnchoredDragScope
import bottomsheet.DragMutex
import bottomsheet.PopupValue
import bottomsheet.StateCalculation
import configuration.ConfigurationSource
import connectionshost.HostDependency
import io.flutter.plugin.editing.f_2
import kotlin.math.abs
import kotlinx.coroutines.launch
import linking.LinkDependency
import mathutils.MathUtils
import motion.MotionSpec
import network.NetworkDependency
import providers.ValueProvider
import setup.SetupDependency
import ui.IndexedCallback
import webauth.WebDependency

/**
 * Every field is typed Any? and cast back at each use below, so each read assumes the types stored
 * by the second constructor; the first constructor puts other types into the same fields.
 */
@Suppress("UNCHECKED_CAST")
class AnchoredOffsetState {
    /**
     * Invoked in findTargetAnchor with the distance between two anchors, and its absolute result
     * is used as the positional threshold.
     */
    @JvmField val velocityProvider: Any?
    @JvmField val anchorsProvider: Any?
    @JvmField val animationSpec: Any?
    @JvmField val confirmValueChange: Any?
    @JvmField val dragMutex: Any?
    @JvmField val dragHandler: Any?
    @JvmField val anchorsState: Any?
    @JvmField val target: Any?
    @JvmField val offset: Any?
    @JvmField val offsetRaw: Any?
    @JvmField val dragOffset: Any?
    @JvmField val minBound: Any?
    @JvmField val maxBound: Any?
    @JvmField val currentAnchor: Any?
    @JvmField val anchorsMap: Any?
    @JvmField val lastAnimation: Any?

    // Fills the same sixteen fields with injected dependencies instead of anchor state.
    constructor(
        velocityProvider: HostDependency,
        anchorsProvider: HostDependency,
        animationSpec: HostDependency,
        confirmValueChange: HostDependency,
        dragMutex: ValueProvider,
        dragHandler: ValueProvider,
        offsetRaw: ConfigurationSource,
        dragOffset: HostDependency,
        minBound: HostDependency,
        maxBound: SetupDependency,
        currentAnchor: LinkDependency,
        anchorsState: ValueProvider,
        anchorsMap: WebDependency,
        target: ValueProvider,
        lastAnimation: NetworkDependency,
        offset: ValueProvider,
    ) {
        this.velocityProvider = velocityProvider
        this.anchorsProvider = anchorsProvider
        this.animationSpec = animationSpec
        this.confirmValueChange = confirmValueChange
        this.dragMutex = dragMutex
        this.dragHandler = dragHandler
        this.offsetRaw = offsetRaw
        this.dragOffset = dragOffset
        this.minBound = minBound
        this.maxBound = maxBound
        this.currentAnchor = currentAnchor
        this.anchorsState = anchorsState
        this.anchorsMap = anchorsMap
        this.target = target
        this.lastAnimation = lastAnimation
        this.offset = offset
    }

    /**
     * Builds live state: the value starts at initialValue, the anchor map starts empty, offsetRaw
     * starts as NaN so requireOffset throws until an offset is written, and currentAnchor starts
     * null.
     */
    constructor(
        initialValue: Enum<*>,
        velocityProvider: (Float) -> Float,
        anchorsProvider: () -> Float,
        animationSpec: MotionSpec,
        confirmValueChange: (Any?) -> Boolean,
    ) {
        this.velocityProvider = velocityProvider
        // anchorsProvider is read by findTargetAnchor as the velocity threshold for a fling.
        this.anchorsProvider = anchorsProvider
        this.animationSpec = animationSpec
        this.confirmValueChange = confirmValueChange
        dragMutex = DragMutex()
        dragHandler = f_2(this)
        // With structural equality, writing a value equal to the current one is not a change, so
        // readers are not invalidated.
        anchorsState = mutableStateOf<Any?>(initialValue, structuralEqualityPolicy())
        // The derived states below read back through StateCalculation with this instance and a
        // selector number, so they update when the state they read changes.
        target = derivedStateOf(StateCalculation(this, 4))
        offset = derivedStateOf(StateCalculation(this, 0))
        offsetRaw = mutableStateOf(Float.NaN, structuralEqualityPolicy())
        derivedStateOf(structuralEqualityPolicy(), StateCalculation(this, 3))
        dragOffset = mutableFloatStateOf(0f)
        minBound = derivedStateOf(StateCalculation(this, 2))
        maxBound = derivedStateOf(StateCalculation(this, 1))
        // updateAnchors treats a non-null value here as an animation in progress and animates
        // instead of snapping.
        currentAnchor = mutableStateOf<Any?>(null, structuralEqualityPolicy())
        anchorsMap = mutableStateOf(emptyMap<Any?, Float>(), structuralEqualityPolicy())
        lastAnimation = AnchoredDragScope(this)
    }

    /**
     * Returns currentAnchor unchanged when it has no offset in the map or when offset already
     * equals its offset. Otherwise the direction comes from comparing offset to the current
     * anchor's offset. A fling at or past the velocity threshold jumps to the next anchor in that
     * direction; a slower release moves only past a positional threshold. Example upward: current
     * at 0, next at 100, positional threshold gives 50, so absoluteThreshold is 50; offset 30
     * stays and offset 60 moves.
     */
    fun findTargetAnchor(
        offset: Float,
        velocity: Float,
        currentAnchor: Any?,
    ): Any? {
        val anchors = anchors
        val currAnchorOffset = anchors[currentAnchor]
        val threshold = (anchorsProvider as () -> Float)()
        var target = currentAnchor
        when {
            // A null offset fails this test and skips to return currentAnchor, so unknown anchors
            // never pick a neighbour.
            currAnchorOffset != offset && currAnchorOffset != null -> {
                val positionalThreshold = velocityProvider as (Float) -> Float
                target = if (currAnchorOffset < offset) {
                    // Swiping from lower to upper (positive).
                    when {
                        velocity >= threshold -> {
                            findNextAnchor(anchors, offset, true)
                        }

                        else -> {
                            // getValue throws NoSuchElementException if the returned anchor is not
                            // a key of the map.
                            val nextAnchor = findNextAnchor(anchors, offset, true)
                            val distance =
                                abs(anchors.getValue(nextAnchor) - currAnchorOffset)
                            val relativeThreshold = abs(positionalThreshold(distance))
                            val absoluteThreshold = abs(currAnchorOffset + relativeThreshold)
                            if (offset < absoluteThreshold) currentAnchor else nextAnchor
                        }
                    }
                } else {
                    // Swiping from upper to lower (negative).
                    when {
                        velocity <= -threshold -> {
                            findNextAnchor(anchors, offset, false)
                        }

                        else -> {
                            // Example downward: current at 100, next at 0, distance 100,
                            // positional threshold 50, absoluteThreshold |100 - 50| = 50; offset
                            // 60 keeps the current anchor and offset 40 moves to the next.
                            val nextAnchor = findNextAnchor(anchors, offset, false)
                            val distance =
                                abs(currAnchorOffset - anchors.getValue(nextAnchor))
                            val relativeThreshold = abs(positionalThreshold(distance))
                            val absoluteThreshold = abs(currAnchorOffset - relativeThreshold)
                            when {
                                // Negative offsets are compared by magnitude, so offset -30
                                // against an absoluteThreshold of 50 keeps the current anchor.
                                offset < 0 -> if (abs(offset) < absoluteThreshold) currentAnchor else nextAnchor
                                else -> if (offset > absoluteThreshold) currentAnchor else nextAnchor
                            }
                        }
                    }
                }
            }
        }
        return target
    }

    /**
     * Reading through the MutableState makes callers observe anchor changes; the unchecked cast
     * assumes the map written by updateAnchors.
     */
    val anchors: Map<Any?, Float>
        get() = (anchorsMap as MutableState<*>).value as Map<Any?, Float>

    fun getRawOffset(): Float {
        return ((offsetRaw as MutableState<*>).value as Number).toFloat()
    }

    /**
     * Adds the delta to the raw offset, treating the unset NaN as 0, then passes the sum to
     * MathUtils.clamp with minBound and maxBound. Example: raw NaN and delta 30 give 30 before
     * clamping.
     */
    fun coerceOffset(left: Float): Float {
        val offset = (if (getRawOffset().isNaN()) 0f else getRawOffset()) + left
        return MathUtils.clamp(
            offset,
            ((minBound as State<*>).value as Number).toFloat(),
            ((maxBound as State<*>).value as Number).toFloat()
        )
    }

    /**
     * Throws IllegalStateException through check while the offset is still NaN, so callers get a
     * failure rather than a NaN position.
     */
    fun requireOffset(): Float {
        check(!getRawOffset().isNaN()) {
            "The offset was read before being initialized. Did you access the offset in a phase " +
                    "before layout, like effects or composition?"
        }
        return getRawOffset()
    }

    /**
     * Uses the stored value, not any in-flight target, as the starting anchor, so a refused change
     * animates back to that stored value at the same velocity.
     */
    suspend fun animateTo(velocity: Float) {
        val rawCurrTarget = (anchorsState as MutableState<*>).value
        // requireOffset throws here if the offset has not been written yet.
        val target = findTargetAnchor(
            offset = requireOffset(),
            velocity = velocity,
            currentAnchor = rawCurrTarget,
        )
        val canChange = (confirmValueChange as (Any?) -> Boolean)(target)
        if (canChange) {
            animateToAnchor(this, target, velocity)
        } else {
            // If the user vetoed the state change, rollback to the previous anchor.
            animateToAnchor(this, rawCurrTarget, velocity)
        }
    }

    /**
     * Tries the lock without waiting: if another holder has dragMutex it returns false and the
     * action never runs. When the lock is taken, unlock runs in finally even if the action throws.
     * The action object is built before the attempt, so it is created even when it does not run.
     */
    fun tryLockedAction(
        timeoutElement: Any?,
    ): Boolean {
        val action = IndexedCallback(this, 19, timeoutElement)
        val mutex = (dragMutex as DragMutex).mutex
        val isExecuted = mutex.tryLock(null)
        if (isExecuted) {
            try {
                action.invoke()
            } finally {
                mutex.unlock(null)
            }
        }
        return isExecuted
    }

    /**
     * Sets a new anchor map and, when needed, moves the value to fit it. An equal map returns
     * early without writing state.
     */
    fun updateAnchors(
        newAnchors: Map<Any?, Float>,
        unorderedAnchors: AnchorChangeHandler?
    ) {
        if (anchors == newAnchors)
            return
        val oldAnchors = anchors
        // Captured before anchorsMap is written, so the old target and old map describe the state
        // before the change.
        val oldTarget = (target as State<*>).value
        // An empty old map marks the first time anchors are set.
        val anchorsNeverSet = anchors.isEmpty()
        (anchorsMap as MutableState<Map<Any?, Float>>).value = newAnchors
        val currentState = anchorsState as MutableState<Any?>
        val currentOffset = anchors[currentState.value]
        // On the first set, if the current value has an offset in the new map, it is applied under
        // the lock with no animation.
        if (anchorsNeverSet && currentOffset != null) {
            tryLockedAction(currentState.value)
        } else if (unorderedAnchors != null) {
            // This cast assumes the target is a PopupValue and throws ClassCastException
            // otherwise.
            val previousTarget = oldTarget as PopupValue
            val oldTargetValue = oldAnchors[previousTarget]
            // Keep the sheet on a matching anchor when the anchor set changes.
            val newTarget = when (previousTarget) {
                // Hidden stays Hidden. Expanded or HalfExpanded prefer HalfExpanded, then
                // Expanded, then Hidden. Example: from Expanded with new anchors {Hidden,
                // Expanded}, the target becomes Expanded.
                PopupValue.Hidden -> PopupValue.Hidden
                PopupValue.Expanded, PopupValue.HalfExpanded -> when {
                    newAnchors.containsKey(PopupValue.HalfExpanded) -> PopupValue.HalfExpanded
                    newAnchors.containsKey(PopupValue.Expanded) -> PopupValue.Expanded
                    else -> PopupValue.Hidden
                }
            }
            // getValue throws if the chosen target has no offset in the new map, for example
            // Hidden missing.
            val newTargetValue = newAnchors.getValue(newTarget)
            // Only acts when the target's offset changed or was absent before; an unchanged
            // position leaves the sheet alone.
            if (oldTargetValue == null || newTargetValue != oldTargetValue) {
                val sheetState = unorderedAnchors.sheetState
                val anchoredState = sheetState.anchoredState
                val animationRunning = (anchoredState.currentAnchor as MutableState<*>).value != null
                val scope = unorderedAnchors.scope
                // With an animation running, the sheet animates to the new target. Otherwise the
                // change is tried under the lock, and only if the lock is busy does it snap in a
                // coroutine on the handler's scope.
                if (animationRunning) {
                    scope.launch {
                        sheetState.animateTo(newTarget)
                    }
                } else if (!anchoredState.tryLockedAction(newTarget)) {
                    scope.launch {
                        sheetState.snapTo(newTarget)
                    }
                }
            }
        }
    }
}
