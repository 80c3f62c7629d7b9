/*
 * A one-argument View lookup whose fixed selector d chooses between the view's parent and one of
 * its tags, with one shared instance per selector. Both branches cast the argument to View, so
 * null or a non-View argument throws.
 */
package androidx.activity

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * d selects the branch: 0 yields the parent when it is a View (a root's parent is not), any other
 * value yields the view's z_2 tag, else null.
 */
class ViewTreeLookupLambda(arity: Int, @JvmField val d: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (d) {
            0 -> {
                val view = p1 as View
                val parent = view.parent
                if (parent is View) parent else null
            }

            else -> {
                val view = p1 as View
                // resource id of the view tag that holds the owner
                val tag = view.getTag(2131296992)
                // A missing tag, or a tag of another type, gives null rather than a failed cast.
                if (tag is z_2) tag else null
            }
        }
    }

    companion object {
        @JvmField
        val e: ViewTreeLookupLambda = ViewTreeLookupLambda(1, 0)

        @JvmField
        val k: ViewTreeLookupLambda = ViewTreeLookupLambda(1, 1)
    }
}
