/*
 * A Runnable that selects one option of a SegmentedControlGroup when run, so the selection can
 * wait until layout.
 */
package segmentedcontrol

import com.alanvan.segmented_control.SegmentedControlGroup

/** Selects the option at index once the group is laid out. */
class PendingSelection(private val group: SegmentedControlGroup, private val index: Int) : Runnable {
    override fun run() = group.select(index)
}
