/*
 * Bundles featured institutions with a search-disabled flag and a duration value.
 */
package app.ui.callbacks

import institution.FeaturedInstitutions

data class Payload(
    val featuredInstitutions: FeaturedInstitutions,
    val searchDisabled: Boolean,
    val featuredInstitutionsDuration: Long,
)
