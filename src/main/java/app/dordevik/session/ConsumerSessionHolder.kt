/*
 * Holds a ConsumerSessionRepository and exposes it as a public property.
 */
package app.dordevik.session

import app.dordevik.repository.ConsumerSessionRepository

internal class ConsumerSessionHolder(val consumerSessionRepository: ConsumerSessionRepository)
