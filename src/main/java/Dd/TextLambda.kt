/*
 * Turns a fixed string into one of 25 single-argument actions chosen by kind. Depending on kind,
 * it copies a ScreenState, ContentState, WebViewState or DeepLinkState with text placed in a
 * field, sets values on a SemanticsPropertyReceiver, takes a substring, compares for equality,
 * builds a PageState or loads markup into a WebView. Each call reads only text and kind, so an
 * instance repeats the same transform every time, apart from kind 4's timestamp.
 */
package Dd

import screen.ScreenState
import app.anchor.ContentState
import app.anchor.ErrorMessage
import app.anchor.TimedMessage
import app.dispatch2.HtmlTarget
import app.dispatch2.SourceKind
import app.dispatch2.TextTarget
import app.dispatch2.UrlTarget
import app.dispatch2.WebViewState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import b1.q_2
import b1.s_2
import page.PageState
import deeplink.DeepLinkPayload
import deeplink.DeepLinkState
import deeplink.DeepLinkTarget
import accessibility.AccessibilityKeys
import util.StringUtils
import android.webkit.WebView
import java.util.Date

/**
 * Any kind outside 0 to 24, negatives included, reaches the else branch and treats input as a
 * WebView.
 */
class TextLambda(
    @JvmField val text: String,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each kind reads input as a different type; a mismatched or null input throws on the cast.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // The range end is inclusive, so 1..3 on "abcdef" gives "bcd".
        0 -> text.substring(input as IntRange)
        // Only the named field changes; copy carries every other field of the state over.
        1 -> (input as ScreenState).copy(footer = text)
        2 -> (input as ScreenState).copy(body = text)
        3 -> (input as ContentState).copy(message = ErrorMessage(text))
        // The message is stamped with the current time in epoch milliseconds when this runs.
        4 -> (input as ContentState).copy(message = TimedMessage(text, Date().time))
        // Kinds 5 and 7 build the same UrlTarget.
        5 -> (input as WebViewState).copy(target = UrlTarget(text))
        6 -> (input as WebViewState).copy(target = HtmlTarget(text))
        7 -> (input as WebViewState).copy(target = UrlTarget(text))
        // Unlike kind 7, the text goes into source while target becomes SourceKind.
        8 -> (input as WebViewState).copy(target = SourceKind, source = TextTarget(text))
        9 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.f(receiver, text)
        }
        // Kinds 10 and 16 make the same two calls, first with text and then with the constant 5.
        10 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
            s_2.e(receiver, 5)
        }
        // Kinds 11, 18, 19 and 22 make this same single call with text unchanged. Kind 17 differs
        // only in passing text through StringUtils.format first.
        11 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
        }
        // Kinds 12 and 13 ignore input and always build a new PageState.
        12 -> PageState(text, false)
        13 -> PageState(text, false)
        // Target and message change in one copy, so the result never has one without the other.
        14 -> (input as DeepLinkState).copy(target = DeepLinkTarget.INTERMEDIATE_DEEPLINK, message = DeepLinkPayload(text))
        15 -> {
            val receiver = input as SemanticsPropertyReceiver
            // Kinds 15 and 20 set text through a delegated property setter, each passing the first
            // entry of its property array.
            q_2.b.setValue(receiver, s_2.a[0], text)
        }
        16 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
            s_2.e(receiver, 5)
        }
        17 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, StringUtils.format(text))
        }
        18 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
        }
        19 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
        }
        20 -> {
            val receiver = input as SemanticsPropertyReceiver
            AccessibilityKeys.propertyKey.setValue(receiver, AccessibilityKeys.delegatedProperties[0], text)
        }
        21 -> {
            val receiver = input as SemanticsPropertyReceiver
            // Unlike the delegate kinds, this kind stores text through the receiver's own set
            // call.
            receiver.set(q_2.B, text)
        }
        22 -> {
            val receiver = input as SemanticsPropertyReceiver
            s_2.d(receiver, text)
        }
        23 -> {
            val receiver = input as SemanticsPropertyReceiver
            if (text != null) {
                s_2.d(receiver, text)
            }
            Unit
        }
        // Returns a Boolean for the comparison with text.
        24 -> input as String == text
        else -> {
            val webView = input as WebView
            // Loads text as UTF-8 HTML markup, not as a URL; no base URL or history URL is given.
            webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null)
        }
    }
}
