/*
 * Keeps a SessionRepository and ConfigurationData in private fields and exposes neither.
 */
package app.dordevik.session

import app.dordevik.config.ConfigurationData
import app.dordevik.repository.SessionRepository

internal class SessionFetchConfig(private val repository: SessionRepository, private val configuration: ConfigurationData)
