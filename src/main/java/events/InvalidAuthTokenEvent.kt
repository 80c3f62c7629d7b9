package events

/** Posted on the EventBus when the server refuses the session token. */
class InvalidAuthTokenEvent
