package common

import android.content.Intent

/** A result that came back to MainActivity from an activity it started, posted on the EventBus. */
class ActivityResultEvent(val requestCode: Int, val data: Intent?)
