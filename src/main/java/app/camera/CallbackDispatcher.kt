/*
 * Holds many unrelated one-argument callbacks in one function object, and the integer __case fixed
 * at construction picks which callback runs on each invoke. Each branch casts the captured caller
 * and the argument p1 to the types it expects. A branch then forwards to the caller, copies values
 * into the argument, or builds and returns a new object. Branches that only act return Unit. If
 * the case and the caller or argument types do not match, the cast throws ClassCastException
 * before any work is done.
 */
package app.camera

import C9.O_2
import C9.g3_2
import G0.F_2
import G0.J_2
import H8.Q_2
import H8.V_2
import K0.L_2
import L8.C_2
import L8.G_2
import P8.E0_2
import P8.U0_2
import R5.u0_2
import S9.E_2
import Td.c0_2
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import androidx.lifecycle.l0_2
import com.google.android.gms.internal.measurement.y1_2
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import java.util.Date
import q0.M_2
import yc.D_2

/**
 * caller is the single captured object each branch casts to its own type, so the same field holds
 * an ImageView in case 3 and an activity in case 10.
 */
class CallbackDispatcher(
    val __case: Int,
    val caller: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (__case) {
            // This forwards to another CallbackDispatcher, so what happens depends on that
            // instance's own __case; its return value is dropped and Unit is returned.
            0 -> {
                (caller as CallbackDispatcher).invoke(p1 as D.k_2)
                return Unit
            }
            1 -> {
                // The callback receives the value derived through b().h(), not the argument
                // itself.
                val b1 = (p1 as D.k_2).b().h()
                (caller as Y8.f_2).invoke(b1)
                return Unit
            }
            2 -> {
                // The argument must be a non-null String or the cast throws; its value is not used
                // afterwards.
                p1 as String
                (caller as B8.i_2).invoke()
                return Unit
            }
            3 -> {
                val b = p1 as Bitmap?
                val imageView = caller as ImageView

                // 0 and 8 are View.VISIBLE and View.GONE, so a null bitmap hides the view and
                // frees its space, while any bitmap shows it.
                if (b != null) {
                    imageView.setVisibility(0)
                    imageView.setImageBitmap(b)
                } else {
                    imageView.setVisibility(8)
                }
                return Unit
            }
            4 -> {
                // Any Number is accepted and truncated toward zero, so 2.9 is passed on as 2.
                return (caller as Dd.f_2).f((p1 as Number).toInt())
            }
            5 -> {
                // Sixteen values are copied from node to scope, and the names do not line up (g0
                // goes to d, t0 goes to r), so each pair must be checked on its own when the list
                // changes.
                val scope = p1 as F_2
                val node = caller as J_2
                scope.d = node.g0
                scope.e = node.h0
                scope.k = node.i0
                scope.n = node.j0
                scope.p = node.k0
                scope.q = node.l0
                scope.x = node.m0
                scope.y = node.n0
                scope.X = node.o0
                scope.Y = node.p0
                scope.Z = node.q0
                scope.g0 = node.r0
                scope.h0 = node.s0
                scope.r = node.t0
                scope.t = node.u0
                scope.i0 = node.v0
                return Unit
            }
            6 -> {
                val scope = p1 as e0.h_2
                y1_2.j(scope, null, G8.b_2.a, 3)
                val content = caller as G8.h_2

                y1_2.j(
                    scope,
                    null,
                    D_2.c(4004632, A8.b_2(4, content), true),
                    3
                )
                return Unit
            }
            7 -> {
                val state = p1 as H8.x_2
                val viewModel = caller as V_2
                val tracker = viewModel.i
                val pane = viewModel.j()
                // The click is tracked before the branch, so it is logged on both paths.
                tracker.b(l8.m_2("click.save_to_link", pane))
                // The n.c() path runs only when the stored result exists and its d flag is true; a
                // missing result or a false flag takes the V8.I_2.d path.
                val result = state.e.a() as O_2?
                if (result != null && result.d) {
                    viewModel.n.c()
                } else {
                    V8.I_2.d(viewModel, Q_2(viewModel, null), H8.z_2.n)
                }
                return Unit
            }
            8 -> {
                // The throwable is ignored and the continuation always resumes with success, so a
                // failure passed in here does not reach the resumed code.
                p1 as Throwable?
                val a1 = Unit
                (caller as Fd.k_2<Unit>).resumeWith(Result.success(a1))

                return a1
            }
            9 -> {
                val state = p1 as I8.i_2
                val source = caller as I8.h_2

                return I8.i_2.a(state, V8.c_2(source), null, 2)
            }
            10 -> {
                p1 as androidx.activity.p_2
                val cardScanActivity = caller as CardScanActivity

                Fd.D_2.A(Ia.d_2(cardScanActivity, null))

                cardScanActivity.Z.a0(com.stripe.android.stripecardscan.scanui.a_2.d)
                cardScanActivity.closeScanner()

                return Unit
            }
            11 -> {
                (caller as K0.D_2).b.a(p1 as I0.d_2)
                return Unit
            }
            12 -> {
                p1 as M_2
                val observer = caller as q0.y_2
                return L_2(0, observer)
            }
            13 -> {
                return (K8.l_2.a(p1 as K8.l_2, caller as K8.j, null, 5))
            }
            14 -> {
                val state = p1 as G_2
                return (G_2.a(
                    state, null, null,
                    V8.a_2(caller as q8.j), 23
                ))
            }
            15 -> {
                val state = p1 as G_2
                // A missing payload and a payload whose c is null both end in
                // IllegalArgumentException, so the calls below never see a null c5.
                val payload = state.b.a() as C_2?

                val c5: E0_2? = if (payload != null) payload.c else null

                if (c5 == null) {
                    throw IllegalArgumentException("Payload shouldn't be null when the user launches the auth flow")
                }
                val viewModel = caller as L8.w_2

                val date = Date()

                val event = l8.e_2(date)
                // The event is stamped with the time of this callback and recorded under c5.d
                // before the click event is tracked and before L8.w_2.k runs.
                viewModel.n.a(c5.d, event)

                val pane = L8.w_2.v

                val params = xc.e_2.b("pane", l8.s_2.a(pane))

                val clickEvent = l8.m_2("click.prepane.continue", params, true)
                viewModel.k.b(clickEvent)
                L8.w_2.k(viewModel, c5)
                return Unit
            }
            16 -> {
                val g3 = p1 as g3_2
                val source = caller as O8.k_2
                // Cases 16 and 17 both build through K9.n_2 but fill different slots: here the
                // second is null and the third carries source.d, source.e and source.k.
                val details = K9.l_2(source.d, source.e, source.k)
                return (K9.n_2(g3, null, details))
            }
            17 -> {
                val g3 = p1 as g3_2
                val source = caller as U0_2
                val wrapped = K9.m_2(source)

                // Only the second slot is filled here, the reverse of case 16.
                return (K9.n_2(g3, wrapped, null))
            }
            18 -> {
                p1 as Throwable?
                (caller as Nd.h_2).b()
                return Unit
            }
            19 -> {
                val host = p1 as wb.a_2
                val launcher = (caller as O9.i_2).e

                // The caller's launcher is used when present; only when it is null is the wrapper
                // built from the argument host.
                return (if (launcher != null) O9.o_2(launcher) else O9.o_2(host))
            }
            20 -> {
                val host = p1 as wb.a_2
                // This follows the same rule as case 19, with the launcher read from f on the
                // object that get() returns.
                val launcher = ((caller as Qb.a_2).get() as N9.a_2).f

                return (if (launcher != null) y7.C_2(launcher) else y7.C_2(host))
            }
            21 -> {
                val builder = p1 as Rd.a_2

                // Elements are added in order, "type" first and then "value". If serializer.a.c()
                // returns "Foo", the value element is named
                // "kotlinx.serialization.Polymorphic<Foo>".
                Rd.a_2.a(builder, "type", c0_2.b)
                val serializer = caller as Pd.d_2
                Rd.a_2.a(
                    builder,
                    "value", com.bumptech.glide.d_2.p(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.c() + ">",
                        Rd.j.k, arrayOf<Rd.g_2>(), Rd.i_2.d
                    )
                )
                builder.b = serializer.b

                return (Unit)
            }
            22 -> {
                val value = p1 as Q0.l_2?
                val view = caller as W0.p_2

                // A null value is replaced by Q0.v_2.a, so the call below never receives null.
                val resolved: Q0.l_2 = value ?: Q0.v_2.a

                // Below API 24 (Android N), nothing is applied and the value is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    W0.F_2.a.a(view.a, resolved)
                }
                return Unit
            }
            23 -> {
                val cause = p1 as Throwable?

                val owner = caller as Q0.J_2
                val continuation = owner.k

                // The stored continuation is told the cause once and then cleared, so a second
                // call finds null and does nothing.
                if (continuation != null) {
                    continuation.h(cause)
                }

                owner.k = null
                return Unit
            }
            24 -> {
                val index = (p1 as Number).toInt()
                val descriptor = caller as Rd.h_2
                // For index 1 with f[1] = "id", this gives "id: " followed by g[1].b(). An index
                // outside either array throws.
                return "${descriptor.f[index]}: ${descriptor.g[index].b()}"
            }
            25 -> {
                val launcher = p1 as f.d_2
                val launcherFactory = caller as S9.F_2

                val dependencies = launcherFactory.d

                // g must be a Function0 that returns an Int or null, or the cast fails; a null
                // request code is passed on as is.
                val requestCode = (launcherFactory.g as Function0<*>).invoke() as Int?
                val first = E_2(launcherFactory, 0)
                val second = E_2(launcherFactory, 1)
                val module = dependencies.a
                // The flag and the set are read from their providers on every invoke, so each call
                // sees their current values.
                val booleanValue = (module.e as gd.a_2).get() as Boolean
                @Suppress("UNCHECKED_CAST")
                val set = (module.k as gd.a_2).get() as Set<String>

                return (R9.C_2(
                    first, second, launcher, requestCode,
                    true, booleanValue, set
                ))
            }
            26 -> {
                val builder = p1 as u2.z_2
                val addressElementActivity = caller as AddressElementActivity

                // Two entries are registered, "InputAddress" first. The "{country}" placeholder in
                // the second matches the "country" name given to u0_2.f0.
                Ue.f_2.p(builder, "InputAddress", null, null, D_2.c(11906891, T9.d_2(addressElementActivity, 0), true), 126)
                Ue.f_2.p(
                    builder,
                    "Autocomplete?country={country}",
                    Ue.f_2.Q(
                        u0_2.f0(
                            "country",
                            T9.e_2.e
                        )
                    ),
                    null,
                    D_2.c(1704615618, T9.d_2(addressElementActivity, 1), true),
                    124
                )
                return Unit
            }
            27 -> {
                val query = p1 as String
                val viewModel = caller as T9.G_2
                Fd.D_2.v(l0_2.i(viewModel), null, 0, T9.z_2(viewModel, query, null), 3)
                return Unit
            }
            // The Int is computed and dropped, but the argument must still be a Number or the cast
            // throws.
            28 -> {
                (p1 as Number).toInt()
                (caller as T9.w_2).invoke()
                return Unit
            }
            else -> {
                // Any __case not matched above, negative ones included, lands here and replaces
                // the builder's list with the caller's c.
                val builder = p1 as Rd.a_2

                @Suppress("UNCHECKED_CAST")
                builder.b = (caller as Td.u_2).c as List<Annotation>
                return Unit
            }
        }
    }
}
