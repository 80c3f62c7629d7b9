/*
 * Holds an institution picker's state: the selected institution, preview text, the referring pane,
 * and Async results for the featured payload, search and session creation.
 */
package app.ui.callbacks

import app.dispatch2.Async
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest.Pane
import institution.FeaturedInstitutions

data class InstitutionPickerState(
    val previewText: String?,
    val selectedInstitutionId: String?,
    val payload: Async<Payload>,
    val searchInstitutions: Async<FeaturedInstitutions>,
    val createSessionForInstitution: Async<Payload>,
    val referrer: Pane?,
)
