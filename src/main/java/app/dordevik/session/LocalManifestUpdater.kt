/*
 * Applies a caller-supplied update to the cached session manifest and writes the result back
 * through the repository.
 */
package app.dordevik.session

import app.dordevik.model.SessionManifest
import app.dordevik.repository.SessionRepository

internal class LocalManifestUpdater(val repository: SessionRepository) {
    fun updateManifest(update: (SessionManifest) -> SessionManifest?) {
        val manifest = repository.cachedResponse?.manifest

        manifest?.let {
            // If there is no cached manifest, or the update returns null, the stored manifest is
            // left unchanged.
            update(it)?.let { updatedManifest ->
                repository.updateCachedManifest("updateLocalManifest", updatedManifest)
            }
        }
    }
}
