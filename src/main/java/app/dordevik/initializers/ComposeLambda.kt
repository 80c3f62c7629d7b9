/*
 * Bundles many small callbacks into one two-argument function object: `selector`, fixed at
 * construction, picks which body `invoke` runs, and `argument` and `target` hold that body's
 * captured values. Most bodies (22 of the 30) read `first` as a q0.w_2 composer and `second` as an
 * int flags value, then either skip or emit content through calls such as D.d_2.n, H.h_2.J or
 * com.bumptech.glide.c_2.i. The rest treat the two inputs as plain values: numbers, a pointer
 * change and offset, a scope and constraints, or lists. Several bodies write back into what they
 * captured (entry.c, controller.m, the d field of a t_2 or v_2), so later calls see the results of
 * earlier ones.
 */
package app.dordevik.initializers

import Id.r0_2
import R5.u0_2
import S9.q1
import W0.d0_2
import a0.C0_2
import a0.y0_2
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import b0.f0_2
import c8.D0_2
import c8.E0_2
import c8.I0_2
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest.Theme
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import lb.b0_2
import m0.l2_2
import m0.x1_2
import m0.y1_2
import ma.K0_2
import ma.a0_2
import ma.t0_2
import q0.Q0_2
import q0.Z_2
import q0.c0_2
import q0.g0_2
import q0.j0_2
import q0.m0_2
import q0.x0_2

/**
 * Holds one captured pair per instance. `selector` is not checked against a range, so any value
 * other than 0 to 28 runs the final branch. That branch casts `argument` to Array<m0_2> and
 * `target` to j0_2, and those casts throw ClassCastException when the captured values have other
 * types.
 */
class ComposeLambda(
    @JvmField val argument: Any?,
    @JvmField val selector: Int,
    @JvmField val target: Any?,
) : kotlin.jvm.internal.m_2(2), ud.e_2 {

    /**
     * Takes `target` first and requires `argument` to be a String, then passes them on swapped.
     * ComposeLambda(node, "label", 0) stores argument = "label" and target = node, which branch 0
     * then casts to String and B0.m_2.
     */
    constructor(target: Any?, argument: String, selector: Int) : this(argument, selector, target)

    /**
     * Returns `unit` from most branches. The exceptions are branch 7 (true), 13 (the T0.D_2
     * produced by target), 19 and 28 (which may return null) and the final branch (the built
     * scope). Runtime types that do not match in `first` or `second` fail at the casts with
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Shared by branches 11, 17 and 27 as the starting modifier that they extend.
        val modifierCompanion = B0.j.b
        // Marker stored by the composer for an empty remembered slot
        val emptyMarker = q0.k_2.a
        val unit = hd.v_2.a
        return when (selector) {
            0 -> {
                val composer = first as q0.w_2
                // Skip test shared by the composable branches. The flags in `second` are masked
                // with 0xb, so second = 2 gives 2 and goes on to check composer.B(), while second
                // = 3 gives 3 and emits content. composer.T() is called instead of emitting
                // anything only when the mask equals 2 and composer.B() returns true.
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // Loads the painter from a resource id through G.e_2.a0 before the colour is
                    // read.
                    val painter = G.e_2.a0(2131165504, composer)
                    // This call and the t(false) two lines down surround the read of b9.n_2.e,
                    // whose value must be a b9.b_2 and supplies the tint colour i.
                    composer.Z(-2124194779)
                    val colors = composer.l(b9.n_2.e) as b9.b_2
                    composer.t(false)
                    val color = colors.i
                    // Both paths use mode code 5. API 29 and newer pass it to G0.k_2.a.a with the
                    // colour. Older versions build a PorterDuffColorFilter from G0.D_2.z(color)
                    // and G0.D_2.B(5).
                    val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                        G0.k_2.a.a(color, 5)
                    } else {
                        PorterDuffColorFilter(G0.D_2.z(color), G0.D_2.B(5))
                    }
                    val colorFilter = G0.r_2(filter)
                    // `argument` must be a String and `target` a B0.m_2; 392 and 56 are passed as
                    // the trailing flag values.
                    D.d_2.n(painter, argument as String, target as B0.m_2, null, null, 0.0f, colorFilter, composer, 392, 56)
                }
                unit
            }

            1 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // Both values passed on come from node.g (its fields g and h), so `target`
                    // must be a K0.N_2 and `argument` an x0.a_2.
                    val node = target as K0.N_2
                    (argument as x0.a_2).Z(node.g.g, node.g.h, composer, 0)
                }
                unit
            }

            2 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    K0.a_2.c(argument as K0.I_2, target as Map<*, *>, composer, 64, 0)
                }
                unit
            }

            3 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val backStackEntry = argument as u2.k_2
                    // The destination is taken from the entry's e field and must be an S8.b_2. Its
                    // x member is invoked with target, the entry itself and the composer.
                    val destination = backStackEntry.e as S8.b_2
                    destination.x.Z(target as d0.w_2, backStackEntry, composer, 64)
                }
                unit
            }

            4 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // visible is read fresh on each call from the state held in argument.
                    // composer.b0(visible) is matched by composer.w() below on both paths. When
                    // visible is false, target is not invoked and the result of
                    // composer.g(visible) goes to composer.p instead.
                    val visible = (argument as T0.v_2).e.getValue() as Boolean
                    composer.b0(visible)
                    val changed = composer.g(visible)
                    if (visible) {
                        (target as ud.e_2).invoke(composer, 0)
                    } else {
                        composer.p(changed)
                    }
                    composer.w()
                }
                unit
            }

            5 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val content = target as B7.e_2
                    val image = argument as E0.e_2
                    // Wraps the image and content into a SelectorLambda with selector 18, which
                    // z4.g_2.b receives together with true and flags 6.
                    z4.g_2.b(true, SelectorLambda(image, 18, content), composer, 6)
                }
                unit
            }

            6 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    Y8.o_2.a
                    // The theme comes from argument's e.d.K0. When it is null, the default
                    // b9.k_2.e colours are used instead of Y8.o_2.a(theme).
                    val theme: Theme? = (argument as O8.o_2).e.d.K0
                    val themeColors = if (theme != null) {
                        Y8.o_2.a(theme)
                    } else {
                        b9.k_2.e
                    }
                    val activity = target as FinancialConnectionsSheetNativeActivity
                    // The activity is captured in B0.i_2(9, activity) and handed to yc.D_2.b with
                    // key 1887094632; the result and themeColors then go to b9.n_2.a.
                    b9.n_2.a(themeColors, yc.D_2.b(composer, 1887094632, B0.i_2(9, activity)), composer, 48)
                }
                unit
            }

            7 -> {
                // first and second may be any Number and are converted to Float. They are passed
                // to y0_2 in swapped order, so first = 1f and second = 2f give y0_2(state, 2f, 1f,
                // null).
                val firstValue = (first as Number).toFloat()
                val secondValue = (second as Number).toFloat()
                val state = target as C0_2
                val block = y0_2(state, secondValue, firstValue, null)
                // Hands the block to Fd.D_2.v with argument as Kd.e_2, null, 0 and 3, then returns
                // true.
                Fd.D_2.v(argument as Kd.e_2, null, 0, block, 3)
                true
            }

            8 -> {
                val change = first as Q0.x_2
                // Order of steps: argument and the change go to G.e_2.q first, change.a() runs
                // next, and only then is the offset's a value stored in target's d. As a result,
                // target holds the offset of the latest change handled.
                val offset = (second as F0.c_2).a
                G.e_2.q(argument as R0.c_2, change)
                change.a()
                (target as kotlin.jvm.internal.v_2).d = offset
                unit
            }

            9 -> {
                val value = (first as Number).toFloat()
                (second as Number).toFloat()
                val accumulated = argument as kotlin.jvm.internal.t_2
                val previous = accumulated.d
                // Passes target only the difference from the last stored value, adds the previous
                // value back and stores the sum in argument's d. With d = 10 and first = 16,
                // target.a receives 6 and the new d is its result plus 10. Because d is rewritten
                // on each call, the next call measures from the new value.
                accumulated.d = (target as f0_2).a(value - previous) + previous
                unit
            }

            10 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // The view state is read from target on each call and must be an I0_2.
                    val viewState = (target as Z_2).getValue() as I0_2
                    val activity = argument as CustomerSheetActivity
                    val viewModel = activity.i()
                    // Each B8.g_2 binds a method of the view model returned by activity.i(),
                    // naming it by name and JVM descriptor. By its descriptor, handleViewAction
                    // takes a view action, and providePaymentMethodName maps a String to a
                    // ResolvableString. activity.i() is called once for each reference.
                    val onViewAction = B8.g_2(
                        1, viewModel, D0_2::class.java, "handleViewAction",
                        "handleViewAction(Lcom/stripe/android/customersheet/CustomerSheetViewAction;)V", 0, 23
                    )
                    val nameViewModel = activity.i()
                    v8.y_2.d(
                        viewState, false, null, onViewAction,
                        B8.g_2(
                            1, nameViewModel, D0_2::class.java, "providePaymentMethodName",
                            "providePaymentMethodName(Ljava/lang/String;)Lcom/stripe/android/core/strings/ResolvableString;",
                            0, 24
                        ),
                        composer, 0
                    )
                }
                unit
            }

            11 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // Tags the companion modifier with "simple_dialog_dismiss_button" through
                    // d0_2.A.
                    val dismissButtonModifier = d0_2.A(modifierCompanion, "simple_dialog_dismiss_button")
                    composer.Z(-1803919448)
                    val onDismiss = target as ud.a_2
                    // Remember step: the value from composer.D() is replaced by a new
                    // CallbackLambda(onDismiss, 4), and stored with k0, only when
                    // composer.f(onDismiss) returns true or the value is emptyMarker. Otherwise
                    // the earlier instance is reused.
                    val changed = composer.f(onDismiss)
                    var cached = composer.D()
                    if (changed || cached === emptyMarker) {
                        cached = CallbackLambda(onDismiss, 4)
                        composer.k0(cached)
                    }
                    val onClick = cached as ud.a_2
                    composer.t(false)
                    val text = argument as String
                    // The text from argument is wrapped in N8.j(text, 1) and passed as yc.D_2.b
                    // content under key 180812490; 805306416 and 508 are the trailing flag values.
                    D.d_2.t(
                        onClick, dismissButtonModifier, false, null, null, null,
                        yc.D_2.b(composer, 180812490, N8.j(text, 1)), composer, 805306416, 508
                    )
                }
                unit
            }

            12 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val itemProvider = argument as f0.t_2
                    // The item list is rebuilt by invoking itemProvider.b on each call, so the
                    // cached index in entry.c has to be rechecked against it.
                    val items = itemProvider.b.invoke() as e0.m_2
                    val entry = target as f0.s_2
                    var index = entry.c
                    val count = items.c()
                    val key = entry.a
                    // The cached index is stale when the item moved; look it up by key again
                    if (index >= count || !items.d(index).equals(key)) {
                        // items.d.a(key) yields -1 when the key is absent, and only a found index
                        // is saved back into entry.c. For entry.c = 5 and 3 items the lookup runs;
                        // a miss leaves entry.c at 5 while this call treats the item as gone.
                        index = items.d.a(key)
                        if (index != -1) {
                            entry.c = index
                        }
                    }
                    val present = index != -1
                    // Same pattern as branch 4: b0 is matched by w() below, and when present is
                    // false the result of g goes to composer.p.
                    composer.b0(present)
                    val changed = composer.g(present)
                    if (present) {
                        G.e_2.m(items, itemProvider.a, index, key, composer, 0)
                    } else {
                        composer.p(changed)
                    }
                    composer.w()
                    // Runs after the group on both paths, with the key and a ca.k_2 built from 11
                    // and the entry.
                    q0.x_2.d(key, ca.k_2(11, entry), composer)
                }
                unit
            }

            13 -> {
                val scope = first as T0.W_2
                val constraints = (second as p1.a_2).a
                val itemProvider = argument as f0.t_2
                // Wraps the incoming scope together with itemProvider into an f0.w_2, so target
                // receives that wrapper rather than the raw scope. The constraints are unwrapped
                // from second and rewrapped in a new p1.a_2. Target's result must be a T0.D_2 and
                // is returned.
                val measureScope = f0.w_2(itemProvider, scope)
                (target as ud.e_2).invoke(measureScope, p1.a_2(constraints)) as T0.D_2
            }

            14 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val state = argument as E0_2
                    // enabled is state.j; the fields d, c, f, g and h of the state are passed on
                    // to Nc.a_2.p.
                    val enabled = state.j
                    // Two remember steps keyed on the same onEvent, each under its own group key.
                    // B8.x_2(5, onEvent) and B8.x_2(6, onEvent) are each rebuilt only when
                    // composer.f(onEvent) returns true or composer.D() gives emptyMarker.
                    composer.Z(936310771)
                    val onEvent = target as ud.c_2
                    val changed = composer.f(onEvent)
                    var cached = composer.D()
                    if (changed || cached === emptyMarker) {
                        cached = B8.x_2(5, onEvent)
                        composer.k0(cached)
                    }
                    val firstCallback = cached as ud.c_2
                    composer.t(false)
                    composer.Z(936320480)
                    val changedAgain = composer.f(onEvent)
                    var cachedSecond = composer.D()
                    if (changedAgain || cachedSecond === emptyMarker) {
                        cachedSecond = B8.x_2(6, onEvent)
                        composer.k0(cachedSecond)
                    }
                    val secondCallback = cachedSecond as ud.c_2
                    composer.t(false)
                    Nc.a_2.p(
                        enabled, state.d, state.c, state.f, firstCallback, state.g, state.h, secondCallback,
                        null, null, composer, 2363456, 768
                    )
                }
                unit
            }

            15 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // Same two-step remember as branch 14, using B8.d_2(5, onEvent) for back and
                    // B8.d_2(6, onEvent) for close.
                    composer.Z(-1288186030)
                    val onEvent = target as ud.c_2
                    val changed = composer.f(onEvent)
                    var cached = composer.D()
                    if (changed || cached === emptyMarker) {
                        cached = B8.d_2(5, onEvent)
                        composer.k0(cached)
                    }
                    val onBack = cached as ud.a_2
                    composer.t(false)
                    val viewState = argument as I0_2
                    // The top bar state is derived from the view state with the remembered back
                    // callback, and enabled is the inverse of viewState.a(). onClose is passed to
                    // com.bumptech.glide.c_2.i right after the composer.
                    val topBarState = viewState.b(onBack)
                    val enabled = !viewState.a()
                    composer.Z(-1288180000)
                    val changedAgain = composer.f(onEvent)
                    var cachedSecond = composer.D()
                    if (changedAgain || cachedSecond === emptyMarker) {
                        cachedSecond = B8.d_2(6, onEvent)
                        composer.k0(cachedSecond)
                    }
                    val onClose = cachedSecond as ud.a_2
                    composer.t(false)
                    com.bumptech.glide.c_2.i(0.0f, 0, topBarState, composer, onClose, enabled)
                }
                unit
            }

            16 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val state: Q0_2 = argument as Z_2
                    // getValue() is called three times on the state from argument, and each result
                    // is cast to ha.C_2. This branch uses field b as enabled, whereas branch 17
                    // uses d.
                    val lastFour = (state.getValue() as ha.C_2).a
                    val enabled = (state.getValue() as ha.C_2).b
                    val cvcState = (state.getValue() as ha.C_2).c
                    // The view model comes from target's e, read through getValue() and cast to
                    // ha.B_2. Its handleViewAction is bound through ea.C_2 by name and JVM
                    // descriptor.
                    val viewModel = (target as CvcRecollectionActivity).e.getValue() as ha.B_2
                    H.h_2.J(
                        lastFour, enabled, cvcState,
                        ea.C_2(
                            1, viewModel, ha.B_2::class.java, "handleViewAction",
                            "handleViewAction(Lcom/stripe/android/paymentsheet/paymentdatacollection/cvcrecollection/CvcRecollectionViewAction;)V",
                            0, 3
                        ),
                        composer, 0
                    )
                }
                unit
            }

            17 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // The column modifier sets a background from ib.k_2.i(composer).i.g() with
                    // G0.D_2.a, then adds 20f padding with mask 2.
                    val columnModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(modifierCompanion, ib.k_2.i(composer).i.g(), G0.D_2.a),
                        20f, 0.0f, 2
                    )
                    composer.Z(-483455358)
                    val measurePolicy = d0.v_2.a(d0.h_2.c, B0.a_2.X, composer)
                    composer.Z(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val nodeFactory = V0.j.b
                    val content = Ue.f_2.U(columnModifier)
                    composer.c0()
                    // composer.M picks the path: when true, a node is made with n(nodeFactory);
                    // otherwise m0() is called. After that, the measure policy and the local map
                    // are written through q0.x_2.R with V0.j.e and V0.j.d.
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    q0.x_2.R(measurePolicy, composer, V0.j.e)
                    q0.x_2.R(localMap, composer, V0.j.d)
                    val setCompositeKeyHash = V0.j.f
                    // The composite key hash is written only when composer.M is true or
                    // composer.D() differs from the composer.N value read above.
                    if (composer.M || composer.D() != compositeKeyHash) {
                        V8.m_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    // The content from Ue.f_2.U(columnModifier) runs with an x0_2 wrapper of the
                    // composer before the CVC field is emitted.
                    content.C(x0_2(composer), composer, 0)
                    composer.Z(2058660585)
                    H.h_2.U(0, composer)
                    val state: Q0_2 = target as Z_2
                    val lastFour = (state.getValue() as ha.C_2).a
                    // Here enabled is field d of the state value, whereas branch 16 uses b. The
                    // change handler binds onCvcChanged of the ha.G_2 held in argument.
                    val enabled = (state.getValue() as ha.C_2).d
                    val cvcState = (state.getValue() as ha.C_2).c
                    val viewModel = argument as ha.G_2
                    H.h_2.H(
                        lastFour, enabled, cvcState,
                        ea.C_2(1, viewModel, ha.G_2::class.java, "onCvcChanged", "onCvcChanged(Ljava/lang/String;)V", 0, 4),
                        composer, 0
                    )
                    // Called once after the field, with false, true, false and false, following
                    // the layout calls above.
                    V8.m_2.u(composer, false, true, false, false)
                }
                unit
            }

            18 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val activity = target as FinancialConnectionsSheetActivity
                    // The view model from activity.j() supplies onDismissed, bound by name and
                    // descriptor through k8.k_2. The content lambda k8.l_2(activity, 0) goes to
                    // yc.D_2.b under key -627568770.
                    val viewModel = activity.j()
                    val onDismissed = k8.k_2(0, viewModel, k8.I_2::class.java, "onDismissed", "onDismissed()V", 0, 0)
                    val content = yc.D_2.b(composer, -627568770, k8.l_2(activity, 0))
                    u0_2.d(argument as mb.p_2, null, onDismissed, content, composer, 3080)
                }
                unit
            }

            19 -> {
                val fields = first as List<*>
                // second may be null as well as true or false.
                var changedValue = second as Boolean?
                val controller = argument as lb.c_2
                // Only react when the flag actually changed
                if (changedValue != controller.m) {
                    // Every differing value is stored, null included. With m = true and second =
                    // null, m becomes null but changedValue stays null, so nothing below is
                    // applied and null is returned.
                    controller.m = changedValue
                } else {
                    // Equal values clear changedValue, so with m = true and second = true the
                    // branch returns null without touching any element.
                    changedValue = null
                }
                // controller.g is passed to id.m_2.e0 only when controller.e is false; otherwise
                // null is passed. That result and fields go to id.l_2.G0 to give the elements
                // updated below.
                val allElements = id.l_2.G0(
                    id.m_2.e0(if (!controller.e) controller.g else null) as Collection<*>,
                    fields
                )
                var result: Any? = null
                if (changedValue != null) {
                    // For true, target is used as the value map, and id.u_2.d takes its place when
                    // target is null.
                    var values: Any? = target
                    if (changedValue) {
                        if (values == null) {
                            values = id.u_2.d
                        }
                    } else {
                        val source = controller.k
                        // For false, a LinkedHashMap keeps the key order of controller.k, with its
                        // capacity from id.z_2.V(size). The lb.K_2.o0 entry keeps its own value;
                        // every other key takes controller.b's value for that key, or "" when
                        // controller.b has none.
                        val copy = LinkedHashMap<Any?, Any?>(id.z_2.V(source.size))
                        values = copy
                        for (entry in source.entries) {
                            val key = entry.key
                            val value: String = if (entry.key == lb.K_2.o0) {
                                entry.value as String
                            } else {
                                controller.b.get(entry.key) as String? ?: ""
                            }
                            copy.put(key, value)
                        }
                    }
                    // Every element receives the same map through f, and unit is returned only in
                    // this case.
                    for (element in allElements) {
                        (element as lb.C0_2).f(values as Map<*, *>)
                    }
                    result = unit
                }
                result
            }

            20 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val wrapped = (argument as b0_2).e
                    // count comes from target's state and is formatted by O0.c_2.h0. In wrapped
                    // mode that text is placed into string resource 2131886569 through O0.c_2.i0;
                    // otherwise it is used alone. Each path runs under its own group key.
                    val count: Q0_2 = target as Z_2
                    val text: String
                    if (wrapped) {
                        composer.Z(-99874717)
                        text = O0.c_2.i0(
                            2131886569,
                            arrayOf<Any?>(O0.c_2.h0((count.getValue() as Number).toInt(), composer)),
                            composer
                        )
                        composer.t(false)
                    } else {
                        composer.Z(-99690050)
                        text = O0.c_2.h0((count.getValue() as Number).toInt(), composer)
                        composer.t(false)
                    }
                    // The chosen text is passed to G.e_2.e with null, false, 0 and 6.
                    G.e_2.e(text, null, false, composer, 0, 6)
                }
                unit
            }

            21 -> {
                val position = (first as Number).toFloat()
                val velocity = (second as Number).toFloat()
                // Three writes per call: state.j gets the position, state.k receives the velocity
                // through k, and target's d records the position, so target holds the last
                // position seen.
                val state: L8.x_2 = (argument as m0.l_2).a
                (state.j as g0_2).setValue(position)
                (state.k as c0_2).k(velocity)
                (target as kotlin.jvm.internal.t_2).d = position
                unit
            }

            22 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // The value read with composer.l(y1_2.a) must be an x1_2. Argument's e and
                    // m9.f_2.a are passed alongside target as an x0.a_2.
                    O0.c_2.f((argument as m9.b_2).e, m9.f_2.a, composer.l(y1_2.a) as x1_2, target as x0.a_2, composer, 48, 0)
                }
                unit
            }

            23 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // argument must be an a0_2 and target a ud.c_2; 8 is the flag value.
                    D.d_2.x(argument as a0_2, target as ud.c_2, composer, 8)
                }
                unit
            }

            24 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // Passes t0_2.Custom as the mode, with argument as a q1 and target as a C0_2.
                    val mode = t0_2.Custom
                    android.support.v4.media.session.b_2.m(argument as q1, mode, null, target as C0_2, composer, 56)
                }
                unit
            }

            25 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val screen = argument as pa.f_2
                    // The navigation value is collected from screen.m.e with Da.a_2.B and read as
                    // a ca.w_2.
                    val navigationState: Q0_2 = Da.a_2.B(screen.m.e, composer)
                    val current = navigationState.getValue() as ca.w_2
                    composer.Z(-1096690289)
                    // Remember step: current.d() is called again only when composer.f(current)
                    // returns true or the stored value is emptyMarker, so the same flow object is
                    // kept while current does not change. That flow is then collected with
                    // Da.a_2.B to get the top bar state.
                    val changed = composer.f(current)
                    var cached = composer.D()
                    if (changed || cached === emptyMarker) {
                        cached = (navigationState.getValue() as ca.w_2).d()
                        composer.k0(cached)
                    }
                    val topBarFlow = cached as r0_2
                    composer.t(false)
                    val topBarState = Da.a_2.B(topBarFlow, composer).getValue() as K0_2
                    // target holds a Boolean state, and enabled is its inverse. The back action
                    // binds screen.handleBackPressed through k8.k_2.
                    val enabled = !((target as Z_2).getValue() as Boolean)
                    com.bumptech.glide.c_2.i(
                        0.0f, 0, topBarState, composer,
                        k8.k_2(0, screen, pa.f_2::class.java, "handleBackPressed", "handleBackPressed()V", 0, 3),
                        enabled
                    )
                }
                unit
            }

            26 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    // argument as a Z7.c_2 is converted with u0_2.o0 and the composer, and the p
                    // field of the PrimaryButton in target is passed with it.
                    com.bumptech.glide.e_2.h(u0_2.o0(argument as Z7.c_2, composer), (target as PrimaryButton).p, composer, 0)
                }
                unit
            }

            27 -> {
                val composer = first as q0.w_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.B()) {
                    composer.T()
                } else {
                    val tint = target as Int?
                    val color = if (tint != null) G0.D_2.b(tint) else G0.q_2.l
                    val textStyle = ib.k_2.g(ib.g_2.e, composer)
                    val padding = 4f
                    // The same 4f is passed for three paddings, with mask 5, on the companion
                    // modifier.
                    val textModifier = androidx.compose.foundation.layout.a_2.l(modifierCompanion, padding, padding, padding, 5)
                    val textAlign = o1.l_2(3)
                    // argument must be a String. It is passed with textModifier, the colour,
                    // textAlign from o1.l_2(3) and textStyle, with 65016 as the last flag value.
                    l2_2.b(
                        argument as String, textModifier, color, 0L, null, null, null, 0L, null, textAlign, 0L, 0,
                        false, 0, 0, null, textStyle, composer, 0, 0, 65016
                    )
                }
                unit
            }

            28 -> {
                val paymentMethods = first as List<*>
                var selected = second as C9.y1_2?
                val mapper = argument as oa.o_2
                // When second is null, a fallback is taken from paymentMethods with id.l_2.w0. If
                // that also gives null, the branch returns null without calling a.a_2.N.
                if (selected == null) {
                    selected = id.l_2.w0(paymentMethods) as C9.y1_2?
                }
                // The chosen selection goes to a.a_2.N with mapper.i and target as an x9.k_2, and
                // its result is returned.
                if (selected != null) a.a_2.N(selected, mapper.i, target as x9.k_2) else null
            }

            else -> {
                // Reached for every selector outside 0 to 28, negative values included. No skip
                // test is made here, and the result is the built scope rather than unit.
                val composer = first as q0.w_2
                (second as Number).toInt()
                composer.Z(-948105361)
                val providedValues = argument as Array<m0_2>
                val parentScope = target as j0_2
                composer.Z(-300354947)
                val emptyScope = x0.c_2.n
                // The builder starts from x0.c_2.n, which is also assigned to its r.
                val builder = x0.b_2(emptyScope)
                builder.r = emptyScope
                for (provided in providedValues) {
                    // Each entry's work sits between Z(680845765) and the matching t(false) at the
                    // end of the loop body.
                    composer.Z(680845765)
                    val canOverride = provided.c
                    val local = provided.a
                    // A provided value is added unless it cannot override and the parent already
                    // has its local. With provided.c false and the local present in parentScope,
                    // the entry is skipped. With provided.c true, local.a(provided.b, composer) is
                    // put either way.
                    if (canOverride || !parentScope.containsKey(local)) {
                        builder.put(local, local.a(provided.b, composer))
                    }
                    composer.t(false)
                }
                val scope = builder.build()
                // These two t(false) calls pair with Z(-948105361) and Z(-300354947), made before
                // the loop.
                composer.t(false)
                composer.t(false)
                scope
            }
        }
    }
}
