package app.camera

import selection.Choice

// Reads the first or the second value of a Choice, depending on the selector
class SelectorLambda(val selector: Int) : (Any) -> String {
    override fun invoke(choice: Any): String = when (selector) {
        0 -> (choice as Choice).first
        else -> (choice as Choice).second
    }

    /**
     * Shared instances; every selector except 0 reads the second value.
     */
    companion object {
        val FIRST_CASE = SelectorLambda(0)
        val SECOND_CASE = SelectorLambda(1)
    }
}
