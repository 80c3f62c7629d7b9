package session

/** Held by the landing screen; it keeps no state of its own. */
class SessionHelper
