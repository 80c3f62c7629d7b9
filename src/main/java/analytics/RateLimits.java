/*
 * Holds the shared set of HTTP statuses treated as rate limiting. The set contains only 429.
 */
package analytics;

import ranges.StepRange;

public abstract class RateLimits {

	public static final StepRange tooManyRequests = new StepRange(429, 429, 1);
}
