package uk.co.eldavik.flexipass.main.models.main;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public final class GetPassesResponseKt {
    // Number of calendar days from the first date to the second, both days included
    public static final int getDaysBetween(Date date, Date date2) {
        Date date3 = date;
        // If either date is null, the result is 0.
        if (!(date3 == null || date2 == null)) {
            // Both instants are reduced to their UTC calendar day, so the time of day and the
            // device zone do not affect the count.
            DateTimeZone dateTimeZone = DateTimeZone.UTC;
            LocalDate localDate = new LocalDate(date3, dateTimeZone);
            LocalDate localDate2 = new LocalDate(date2, dateTimeZone);
            // The +1 counts both end dates.
            return Days.daysBetween(localDate, localDate2).getDays() + 1;
        }
        return 0;
    }
}
