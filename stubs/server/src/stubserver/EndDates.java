/*
 * Both this route and Passes use endDate; parse answers 400 for a bad or missing date.
 */
package stubserver;

import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A pass's end date: the last day (UTC) that a product bought from a start date covers. Monthly,
 * quarterly and yearly products run a month, three months and a year; any other runs one day.
 */
final class EndDates {
    EndDates(ApiServer server) {
        server.route("POST", "/products/end-date", r -> {
            server.accounts.customer(r);
            Date start = parse(Accounts.string(r.body, "startDate"));
            String period = CarParks.product(server, Accounts.string(r.body, "productId")).get("expiryPeriod").getAsString();
            return ApiServer.ok(Accounts.envelope(json(endDate(start, period))));
        });
    }

    static Date endDate(Date start, String expiryPeriod) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(start);
        switch (expiryPeriod.toLowerCase(Locale.ROOT)) {
            case "monthly": c.add(Calendar.MONTH, 1); break;
            case "quarterly": c.add(Calendar.MONTH, 3); break;
            case "yearly": c.add(Calendar.YEAR, 1); break;
            default: c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // From 31 January of a common year, a monthly product ends on 27 February, because the
        // month clamps to the 28th first.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static Date parse(String text) {
        try {
            return format().parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new ApiServer.Refusal(400, "The start date is not valid");
        }
    }

    /** A date as the app's API writes it. */
    static JsonPrimitive json(Date date) {
        return new com.google.gson.JsonPrimitive(format().format(date));
    }
}
