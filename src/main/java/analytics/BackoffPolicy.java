/*
 * Computes retry delays for two strategies. The constructor fixes a base delay: 3 seconds for
 * strategy 1 and 2 seconds for any other value. computeDelay raises that base to a power for
 * strategy 0 and returns it unchanged for every other strategy.
 */
package analytics;

import durations.DurationScale;
import durations.Durations;
import render.ComposeRenderer;
import timing.TimeExtensions;

public final class BackoffPolicy {

	public final int strategy;
	public final long delay;

	public BackoffPolicy(int strategy) {
		this.strategy = strategy;
		switch (strategy) {
			case 1:
				this.delay = TimeExtensions.longToDuration(3L, DurationScale.SECONDS);
				break;
			default:
				this.delay = TimeExtensions.longToDuration(2L, DurationScale.SECONDS);
				break;
		}
	}

	public final long computeDelay(int requestIndex, int firstRequestIndex) {
		final long result;
		switch (this.strategy) {
			case 0:
				long baseDelay = this.delay;
				// The exponent counts requests since the first one, with firstRequestIndex bounded
				// by 1 and requestIndex. For example, requestIndex 3 and firstRequestIndex 1 give
				// exponent 3.
				int exponent = requestIndex - ComposeRenderer.coerceIn(firstRequestIndex, 1, requestIndex) + 1;
				final DurationScale unit = DurationScale.SECONDS;
				// Raises the base delay, taken in seconds, to the exponent. A 2-second base with
				// exponent 3 gives 8 seconds.
				result = TimeExtensions.doubleToDuration(Math.pow(Durations.toDouble(baseDelay, unit), exponent), unit);
				break;
			default:
				result = this.delay;
		}
		return result;
	}
}
