/*
 * Bundles an API client, request parameters and a request handler, so they can be passed around as
 * one object.
 */
package paymentsheet.session;

import analytics.RequestHandler;
import analytics.RequestParams;

import client.ApiClient;

public final class SessionParts {

	public final ApiClient client;
	public final RequestParams source;
	public final RequestHandler handler;

	public SessionParts(ApiClient client, RequestParams requestParams, RequestHandler handler) {
		this.client = client;
		this.source = requestParams;
		this.handler = handler;
	}
}
