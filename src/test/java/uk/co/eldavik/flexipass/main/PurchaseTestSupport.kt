/*
 * View helpers the main-package tests share for reading what screens show and finishing the
 * payment provider's confirmation screen. rows measures and lays out a RecyclerView itself before
 * reading its children, and rowTexts builds on it to give each row's text. drawn renders a view
 * into a bitmap so colours can be compared, and answerPayment finds the confirmation activity the
 * app started, runs it, and hands its result back to the calling activity.
 */
package uk.co.eldavik.flexipass.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.PaymentConfirmationActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.waitUntil

/** The rows a list shows, laid out as on a screen. */
fun Activity.rows(listId: Int): List<View> {
    val list = findViewById<RecyclerView>(listId)
    // measure(0, 0) passes UNSPECIFIED specs, then a 1000 by 4000 px layout creates the children;
    // only rows that fit within 4000 px count.
    list.measure(0, 0)
    list.layout(0, 0, 1000, 4000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The text of each row's view of this id. */
fun Activity.rowTexts(listId: Int, textId: Int) = rows(listId).map { it.findViewById<TextView>(textId).text.toString() }

/** The view drawn as on a screen (the test runs with native graphics). */
fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The payment provider's confirmation screen, once the app starts it: it answers, and its result goes back to the app. */
fun Activity.answerPayment() {
    // nextStartedActivityForResult takes one started activity per call and returns null when none
    // is left, so the sequence stops there; other activities started meanwhile are dropped.
    var started: ShadowActivity.IntentForResult? = null
    waitUntil {
        started = generateSequence { shadowOf(this).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == PaymentConfirmationActivity::class.java.name }
        started != null
    }
    // After setup() the confirmation screen has set its result code and intent, which
    // receiveResult delivers to this activity as an activity result.
    val screen = Robolectric.buildActivity(PaymentConfirmationActivity::class.java, started!!.intent).setup().get()
    shadowOf(this).receiveResult(started!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    idle()
}
