/*
 * Read-only holder that groups customer, link-flow, enablement, confirmation-store and loading
 * values as constructor properties, with no behavior of its own.
 */
package app.link.state

import Id.b0_2
import Id.t0_2
import config.ConfirmationInfo
import config.ConfirmationStore
import flows.LinkFlow

class CustomerConfigState(
    val customerState: b0_2,
    val linkAccountFlow: LinkFlow?,
    val isLinkEnabled: t0_2,
    val canRemovePaymentMethods: LinkFlow,
    val sheetConfig: ConfirmationStore?,
    val isLoading: Boolean,
    val customerInfoState: ConfirmationInfo?
)
