/*
 * Two-argument predicate that is true only when both Boolean arguments are false, e.g. (false,
 * false) gives true and (true, false) gives false; the companion exposes one shared instance.
 */
package app.link.state

import kotlin.jvm.internal.Lambda

class NeitherTruePredicate(arity: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        // A null or non-Boolean argument fails this cast with an exception instead of returning a
        // result.
        val first = p1 as Boolean
        val second = p2 as Boolean
        return !first && !second
    }

    companion object {

        val instance = NeitherTruePredicate(2)
    }
}
