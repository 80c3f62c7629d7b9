/*
 * Forwards the chosen option's index, unchanged, to the fragment's updateInstructionsTab.
 */
package carpark

import uk.co.eldavik.flexipass.main.fragments.main.CarParkInstructionsFragment

/** Shows the instructions page of the option chosen: 0 barrier, 1 no barrier. */
class InstructionsOptionCallback(private val fragment: CarParkInstructionsFragment) : (Int) -> Unit {
    override fun invoke(index: Int) = fragment.updateInstructionsTab(index)
}
