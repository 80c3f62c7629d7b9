/*
 * Turns an intent request into a confirmation outcome. Payment-method and camera-callback requests
 * fetch a payment or setup intent through the retriever's api, while intent-param requests build
 * one locally from the intent's mode. The resulting intent then has its payment method types
 * filtered and is wrapped in a ConfirmOutcome carrying the passed-in error.
 */
package payments.confirm

import model.CameraCallback
import model.CardType
import model.ConfirmOutcome
import model.ConfirmResult
import model.IntentParams
import model.IntentRequest
import model.OtherType
import model.PaymentIntentResult
import model.PaymentMethodParams
import model.SetupIntentResult
import java.util.Calendar

public suspend fun intentConfirmation(params: IntentRequest, requestContext: IntentRetriever, error: Throwable)
  : Result<ConfirmOutcome> {
  val outcome: Result<ConfirmResult> = when (params) {
    is PaymentMethodParams -> requestContext.api.retrievePaymentIntent(params.clientSecret, requestContext.requestOptions(), listOf("payment_method"))

    is CameraCallback -> requestContext.api.retrieveSetupIntent(params.clientSecret, requestContext.requestOptions(), listOf("payment_method"))

    is IntentParams -> {
      val requestParams = requestContext.requestOptions()
      val intent = params.intent
      // Both locally built results use this one reading as their created time, in milliseconds
      // since the epoch.
      val currentTimeMillis = Calendar.getInstance().timeInMillis
      // The mode's subtype picks the result: CardType gives a payment intent with the mode's
      // amount and currency, and OtherType gives a setup intent.
      val metadata = intent.mode

      // Builds a local intent; a test API key means it is not live mode
      Result.success(
        when (metadata) {
          is CardType -> PaymentIntentResult(
            id = intent.id,
            paymentMethodTypes = intent.paymentMethodTypes,
            amount = metadata.amount,
            clientSecret = null,
            countryCode = null,
            created = currentTimeMillis,
            currency = intent.mode.currency(),
            isLiveMode = !requestParams.apiKey.contains("test"),
            paymentMethod = null,
            unactivatedPaymentMethods = emptyList(),
            nextActionData = null
          )

          is OtherType -> SetupIntentResult(
            id = intent.id,
            created = currentTimeMillis,
            clientSecret = null,
            isLiveMode = !requestParams.apiKey.contains("test"),
            paymentMethodTypes = intent.paymentMethodTypes,
            paymentMethod = null,
            unactivatedPaymentMethods = emptyList(),
            linkFundingSources = emptyList()
          )
        }
      )
    }
  }

  // A failed retrieval passes through map unchanged. On success, ["card","wechat_pay"] becomes
  // ["card"], and ["wechat_pay"] becomes empty and then ["card"].
  return outcome.map { confirmResult ->
    // WeChat Pay is left out; fall back to card when nothing else remains
    val paymentMethodTypes = confirmResult.paymentMethodTypes
      .filter { it != "wechat_pay" }
      .ifEmpty { listOf("card") }

    // Each branch calls copy on its own concrete result type, so the payment keeps its original
    // kind.
    ConfirmOutcome(
      payment = when (confirmResult) {
        is PaymentIntentResult -> confirmResult.copy(paymentMethodTypes = paymentMethodTypes)
        is SetupIntentResult -> confirmResult.copy(paymentMethodTypes = paymentMethodTypes)
      },
      success = true,
      error = error
    )
  }
}
