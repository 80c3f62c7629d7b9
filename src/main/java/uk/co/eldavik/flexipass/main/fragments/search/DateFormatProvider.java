/*
 * Builds a US-locale SimpleDateFormat that writes UTC timestamps with milliseconds and a literal
 * trailing Z. Each invoke makes a new formatter, and the start date fragment wraps the shared
 * INSTANCE in a lazy, so it creates one formatter per fragment.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatProvider extends Lambda implements Function0 {

    public static final DateFormatProvider INSTANCE = new DateFormatProvider();

    public DateFormatProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US);

        final TimeZone timeZone = TimeZone.getTimeZone("UTC");

        dateFormat.setTimeZone(timeZone);

        return dateFormat;
    }
}
