/*
 * Gives access to the single RequestSerializer instance as a TypeSerializer.
 */
package analytics;

import serialization.TypeSerializer;

public final class RequestSerializerHolder {

	public final TypeSerializer serializer() {
		return RequestSerializer.INSTANCE;
	}
}
