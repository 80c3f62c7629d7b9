package app.ui.callbacks

import institution.Institution

// Forwards the selected institution to the callback; kind 0 passes true, other kinds pass false
class PickerCallbackLambda(
    val kind: Int,
    val callback: (Institution, Boolean) -> Unit,
) : (Institution) -> Unit {
    override fun invoke(institution: Institution) {
        // Every kind except 0, negative values included, passes false.
        when (kind) {
            0 -> callback(institution, true)
            else -> callback(institution, false)
        }
    }
}
