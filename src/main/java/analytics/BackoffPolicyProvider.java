/*
 * Creates a new BackoffPolicy with strategy 1 on each call, so its computeDelay always returns the
 * fixed 3-second delay.
 */
package analytics;

import inject.InstanceProvider;

public final class BackoffPolicyProvider implements InstanceProvider {

	@Override
	public final Object get() {
		return new BackoffPolicy(1);
	}
}
