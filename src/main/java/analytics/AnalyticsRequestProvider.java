/*
 * Supplies the value that SharedInstance.INSTANCE holds, returning that same reference on every
 * get call.
 */
package analytics;

import defaults.SharedInstance;
import supply.ValueSupplier;

public final class AnalyticsRequestProvider implements ValueSupplier {

	@Override
	public final Object get() {
		return SharedInstance.INSTANCE;
	}
}
