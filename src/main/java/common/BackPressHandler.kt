package common

/** A screen of MainActivity's fullscreen graph that may take the back press itself. */
interface BackPressHandler {
    /** True when the screen handled the back press, so it is not popped. */
    fun handleBackPress(): Boolean
}
