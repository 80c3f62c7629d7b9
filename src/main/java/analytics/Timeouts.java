/*
 * Holds two timeouts in milliseconds, computed once when the class loads: 30 seconds (30000) and
 * 80 seconds (80000).
 */
package analytics;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {

	public static final int shortTimeoutMillis;
	public static final int longTimeoutMillis;

	static {
		long seconds = TimeUnit.SECONDS.toMillis(30L);
		shortTimeoutMillis = (int) seconds;
		// 80000 fits in an int, so the narrowing cast keeps the value exact.
		longTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(80L);
	}
}
