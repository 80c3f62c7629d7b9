/*
 * Gets the session through the repository, using the configured client secret and the given
 * application id.
 */
package app.dordevik.session

import app.dordevik.config.ConfigurationData
import app.dordevik.repository.SessionRepository

internal class SessionSynchronizer(
    private val repository: SessionRepository,
    private val configuration: ConfigurationData,
    private val applicationId: String
) {

    /**
     * The policy's shouldReFetch becomes the filter; with NoReFetch that filter always returns
     * false.
     */
    suspend fun fetchSession(policy: SessionRefetchPolicy) = repository.getOrSynchronize(
        clientSecret = configuration.clientSecret,
        applicationId = applicationId,
        filter = policy::shouldReFetch
    )
}
