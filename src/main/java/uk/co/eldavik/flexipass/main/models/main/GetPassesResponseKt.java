package uk.co.eldavik.flexipass.main.models.main;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public final class GetPassesResponseKt {
    // Number of calendar days from the first date to the second, both days included
    public static final int getDaysBetween(Date startDate, Date endDate) {
        // If either date is null, the result is 0.
        if (!(startDate == null || endDate == null)) {
            // Both instants are reduced to their UTC calendar day, so the time of day and the
            // device zone do not affect the count.
            DateTimeZone dateTimeZone = DateTimeZone.UTC;
            LocalDate startDay = new LocalDate(startDate, dateTimeZone);
            LocalDate endDay = new LocalDate(endDate, dateTimeZone);
            // The +1 counts both end dates.
            return Days.daysBetween(startDay, endDay).getDays() + 1;
        }
        return 0;
    }
}
