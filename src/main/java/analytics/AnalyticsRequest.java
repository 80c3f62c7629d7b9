/*
 * Describes one analytics GET request. The constructor builds the target URL once from the
 * parameter map, and the RequestSpec accessors then return it together with the headers, the
 * method and the rate-limit statuses. Equality and hashing use only params and headers, because
 * the URL is derived from params.
 */
package analytics;

import collections.ArrayUtils;
import collections.Joiner;

import java.util.LinkedHashMap;
import java.util.Map;

import ranges.StepRange;

public final class AnalyticsRequest extends RequestSpec {

	/**
	 * Nested values are flattened before they become query parts, so the map may hold more than
	 * flat string pairs.
	 */
	public final LinkedHashMap params;
	public final LinkedHashMap headers;
	public final String url;
	public final HttpMethod method;
	public final StepRange rateLimit;

	public AnalyticsRequest(LinkedHashMap params, LinkedHashMap headers) {
		this.params = params;
		this.headers = headers;
		// Flattens params, turns each entry into a query part formatted by QueryPartFormatter, and
		// joins the parts with "&". With an empty map the result is the empty string.
		String query = Joiner.join((Iterable) NetworkCalls.toQueryParts(null, NetworkCalls.flattenParams(params)), "&", null, null, QueryPartFormatter.INSTANCE, 30);
		// listOfNonNull drops the query when it is empty, so an empty params map yields the bare
		// endpoint with no trailing "?". Otherwise the endpoint and the query are joined with "?".
		this.url = Joiner.join(ArrayUtils.listOfNonNull(new String[]{"https://q.stripe.com", query.length() > 0 ? query : null}), "?", null, null, null, 62);
		this.method = HttpMethod.GET;
		ContentType contentType = ContentType.Form;
		// A range from 429 to 429 with step 1 holds only HTTP 429 Too Many Requests, the same
		// value RateLimits.tooManyRequests holds.
		this.rateLimit = new StepRange(429, 429, 1);
	}

	@Override
	public final Map headers() {
		return this.headers;
	}

	@Override
	public final HttpMethod method() {
		return this.method;
	}

	@Override
	public final Iterable rateLimit() {
		return this.rateLimit;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof AnalyticsRequest) {
			final Map params = ((AnalyticsRequest) obj).params;
			if (!this.params.equals(params)) {
				return false;
			}
			return this.headers.equals(((AnalyticsRequest) obj).headers);
		}
		return false;
	}

	@Override
	public final String url() {
		return this.url;
	}

	public final int hashCode() {
		// Mixes in params with the factor 31, matching the fields compared in equals.
		return this.headers.hashCode() + (this.params.hashCode() * 31);
	}

	public final String toString() {
		return "AnalyticsRequest(params=" + this.params + ", headers=" + this.headers + ")";
	}
}
