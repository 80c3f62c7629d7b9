/*
 * Turns a CalendarView pick into a Date and stores it on whichever of the two start-date fragments
 * it was given.
 */
package purchase

import android.widget.CalendarView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import uk.co.eldavik.flexipass.main.fragments.search.ParkingStartDateFragment
import uk.co.eldavik.flexipass.main.fragments.search.ParkingWebviewStartDateFragment

/** Takes the day picked as the start date (both checkouts): its midnight, UTC. */
class DateChangeListener(private val fragment: Any) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // CalendarView's month is zero-based, the same base that Calendar.set takes, so it is
        // passed through unchanged.
        val date: Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear zeroes every field, time included, so the Date is midnight UTC instead of
            // carrying the current time of day.
            clear()
            set(year, month, dayOfMonth)
        }.time
        // Any other fragment type leaves the pick unstored.
        when (fragment) {
            is ParkingStartDateFragment -> fragment.selectedDate = date
            is ParkingWebviewStartDateFragment -> fragment.startDate = date
        }
    }
}
