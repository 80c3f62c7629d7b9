/*
 * Defines the base contract that a request implements: URL, method, headers and the statuses to
 * treat as rate limits. By default it has no extra headers, since extraHeaders returns null, and
 * no body, since hasBody is false and writeBody writes nothing.
 */
package analytics;

import errors.RequestException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public abstract class RequestSpec {

	public abstract Iterable rateLimit();

	public Map extraHeaders() {
		return null;
	}

	public boolean hasBody() {
		return false;
	}

	public abstract Map headers();

	public abstract HttpMethod method();

	public void writeBody(OutputStream outputStream) throws RequestException, IOException {
	}

	public abstract String url();
}
