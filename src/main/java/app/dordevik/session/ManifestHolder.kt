/*
 * Holds a ManifestRepository and exposes it as a public property.
 */
package app.dordevik.session

import app.dordevik.repository.ManifestRepository

internal class ManifestHolder(
    val repository: ManifestRepository,
)
