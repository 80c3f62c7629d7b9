/*
 * Holds shared date settings: the UTC time zone and a minute-precision pattern ending in a literal
 * Z. Locale.ENGLISH keeps the formatted output the same whatever the device locale.
 */
package msal.auth;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormats {

	public static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
	public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ENGLISH);
}
