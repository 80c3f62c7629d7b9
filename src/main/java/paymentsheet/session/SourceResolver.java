/*
 * Produces the request parameters for a session, where the flag passed in tells whether this is a
 * reproving pass.
 */
package paymentsheet.session;

import analytics.RequestParams;

public interface SourceResolver {

	public abstract RequestParams resolve(boolean isReproving);
}
