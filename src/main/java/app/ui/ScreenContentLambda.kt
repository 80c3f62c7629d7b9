/*
 * Dispatches one three-argument call, C, to one of twenty-two bodies chosen by caseIndex. Each
 * body reads its inputs from the two captured values and casts the call's arguments to the types
 * it needs. Most bodies take the second argument as a q0.w_2 composer and the third as an Int of
 * flags, then either skip or emit UI through library and app helpers. Bodies 7, 9, 10 and 11 build
 * and return a value instead. Bodies bracket their steps with composer.Z(key) and composer.t(...)
 * calls in the order shown, and cached slots are compared against the shared sentinel empty.
 */
package app.ui

import A8.h_2
import B0.j
import B8.n_2
import G0.D_2
import G0.q_2
import P8.q1
import R5.u0_2
import R8.A_2
import S9.F2_2
import T9.M_2
import T9.V_2
import W0.F0_2
import Y.U_2
import Z.y_2
import a0.C0_2
import a0.Z_2
import android.graphics.Typeface
import android.text.Spannable
import d0.p_2
import f0.I_2
import hd.v_2
import i1.K_2
import j0.m0_2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import lb.G0_2
import m0.A1_2
import m0.B1_2
import m0.E_2
import m0.v0_2
import ma.t0_2
import q0.F_2
import q0.Q0_2
import q0.W_2
import q0.k_2
import q0.x0_2
import q0.x_2
import q0.z0_2
import u2.B_2

/**
 * Several composable lambda bodies merged into one class; [caseIndex] selects the body
 * and [capturedFirst] / [capturedSecond] hold the values each body captured.
 */
class ScreenContentLambda(
    @JvmField val capturedFirst: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val capturedSecond: Any?
) : Lambda<Any?>(3), ud.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Returns unit from every case except 7, 9, 10 and 11, which return the value they build. Each
     * `as` cast throws ClassCastException when an argument or captured value has another type.
     * Case 13 reads its arguments as a span style plus start and end indices, case 17 reads the
     * first as an applier, and case 19 reads the second as a q0.C0_2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun C(first: Any?, second: Any?, third: Any?): Any? {
        // Identity-compared sentinel: a cached slot below is rebuilt and passed to composer.k0
        // only when the value read back equals this exact object.
        val empty = k_2.a
        // Base modifier that the cases decorate or pass on to their helpers.
        val modifier = j.b
        // Returned by every case that emits content rather than building a value.
        val unit = v_2.a
        when (caseIndex) {
            0 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                // With flags 0x10 or 0x12, masking with 0x51 gives 16, so when composer.B() also
                // holds, only composer.T() runs and nothing below is emitted. Flags 0x11 or 0x40
                // fail the mask and always take the else path. The same test guards cases 1 to 4,
                // 6, 8, 16 and 20 and the else branch.
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    // The spacing built from 20 feeds the measure policy together with alignment
                    // B0.a_2.X.
                    val arrangement = d0.e_2(20)
                    composer.Z(-483455358)
                    val measurePolicy = d0.v_2.a(arrangement, B0.a_2.X, composer)
                    composer.Z(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val constructor = V0.j.b
                    val skippableUpdate = Ue.f_2.U(modifier)
                    composer.c0()
                    // Exactly one of the two runs per pass: composer.n receives the constructor
                    // when composer.M is true, otherwise composer.m0 is called.
                    if (composer.M) {
                        composer.n(constructor)
                    } else {
                        composer.m0()
                    }
                    // Measure policy and local map are pushed with their V0.j setters before the
                    // key hash, the same order used in cases 12 and 15.
                    x_2.R(measurePolicy, composer, V0.j.e)
                    x_2.R(localMap, composer, V0.j.d)
                    val setCompositeKeyHash = V0.j.f
                    // The hash setter runs when composer.M is true or when composer.D() differs
                    // from composer.N. For example, a D() of 7 against an N of 9 triggers it.
                    if (composer.M || composer.D() != compositeKeyHash) {
                        V8.m_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    V8.m_2.t(0, skippableUpdate, x0_2(composer), composer, 2058660585)
                    // Header e and footer k are optional, and each is rendered only when non-null,
                    // with capturedSecond passed as its callback.
                    val content = (capturedFirst as h_2).a
                    val header = content.e
                    // Z and t(false) run even when header is null, and likewise around the footer,
                    // so the calls stay paired whether or not anything is drawn between them.
                    composer.Z(-1219945420)
                    if (header != null) {
                        Da.a_2.p(
                            header,
                            capturedSecond as ud.c_2<Any?, Any?>,
                            androidx.compose.foundation.layout.a_2.k(modifier, 24, 0.0f, 2),
                            composer,
                            384
                        )
                    }
                    composer.t(false)
                    val footer = content.k
                    composer.Z(-1219936883)
                    if (footer != null) {
                        // The footer call passes null where the header call passed a modifier, and
                        // it places the callback third instead of second.
                        Da.a_2.m(footer, null, capturedSecond as ud.c_2<Any?, Any?>, composer, 8)
                    }
                    V8.m_2.u(composer, false, false, true, false)
                    composer.t(false)
                }
                return unit
            }
            1 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.i(modifier, 8)
                    // isMissing is true only when capturedSecond is null, and any non-null string
                    // gives false.
                    val isMissing = (capturedSecond as String?) == null
                    a.a_2.s(paddedModifier, capturedFirst as n_2, isMissing, composer, 6)
                }
                return unit
            }
            2 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    // Cases 2 and 3 call the same a.a_2.r with the same modifier and B8.i_2. They
                    // differ only in the second argument: here it is B8.C_2's a.a, and in case 3
                    // it is the q1 held at V8.c_2.b.
                    a.a_2.r(
                        androidx.compose.foundation.layout.a_2.i(modifier, 8),
                        (capturedFirst as B8.C_2).a.a,
                        capturedSecond as B8.i_2,
                        composer,
                        6
                    )
                }
                return unit
            }
            3 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    // capturedFirst must be a V8.c_2 whose b is a q1, and any other V8.e_2 subtype
                    // makes the cast throw.
                    a.a_2.r(
                        androidx.compose.foundation.layout.a_2.i(modifier, 8),
                        (((capturedFirst as V8.e_2) as V8.c_2).b as q1).a,
                        capturedSecond as B8.i_2,
                        composer,
                        6
                    )
                }
                return unit
            }
            4 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    // The flag passed is true only when capturedFirst is null.
                    a.a_2.q(
                        androidx.compose.foundation.layout.a_2.i(modifier, 8),
                        (capturedFirst as String?) == null,
                        capturedSecond as B8.i_2,
                        composer,
                        6
                    )
                }
                return unit
            }
            5 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                // This case has no skip test. The flags are read only for the Int cast, and u0_2.w
                // runs on every call.
                u0_2.w(capturedFirst as H8.v_2, capturedSecond as E0.m_2, composer, 56)
                return unit
            }
            6 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    val address = capturedFirst as M_2
                    val state = capturedSecond as V_2
                    // Passes the address fields b, a and e around state.n, with null in the fifth
                    // position.
                    A4.d_2.k(address.b, state.n, address.a, address.e, null, composer, 4680)
                }
                return unit
            }
            7 -> {
                // Case 7 is the only composer case that also reads the first argument, as the
                // B0.m_2 it extends.
                val receiver = first as B0.m_2
                val composer = second as q0.w_2
                (third as Number).toInt()
                composer.Z(-843180607)
                composer.Z(773894976)
                composer.Z(-492369756)
                // The F_2 holder is built from x_2.A(composer) only when the slot comes back
                // empty, and its d becomes the key for the node below.
                var scopeHolder = composer.D()
                if (scopeHolder === empty) {
                    val holder = F_2(x_2.A(composer))
                    composer.k0(holder)
                    scopeHolder = holder
                }
                composer.t(false)
                val coroutineScope = (scopeHolder as F_2).d
                composer.t(false)
                composer.Z(1157296644)
                val changed = composer.f(coroutineScope)
                var node = composer.D()
                // U_2 is rebuilt when composer.f reports a change for the scope or when the slot
                // is empty; otherwise the earlier node is reused.
                if (changed || node === empty) {
                    node = U_2(capturedSecond as y_2, coroutineScope)
                    composer.k0(node)
                }
                composer.t(false)
                val modifierNode = node as U_2
                // This is written on every call, not only when the node is built, so a reused U_2
                // carries the current capturedFirst.
                modifierNode.d = capturedFirst as ud.e_2<Any?, Any?, Any?>
                // The result is the receiver mapped through Da.a_2.A and chained with the node via
                // j.
                val result = Da.a_2.A(receiver).j(modifierNode)
                composer.t(false)
                return result
            }
            8 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    val text = (capturedSecond as A_2).b()
                    val style = Y8.d_2.d
                    a.a_2.f(
                        capturedFirst as B_2, text, null, null, null, null, null, null, null,
                        style, composer, 805306376
                    )
                }
                return unit
            }
            9 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                composer.Z(-353972293)
                val indication = capturedFirst as a0.W_2?
                val instance = (indication ?: a0.B_2.c).a(capturedSecond as c0.l_2, composer)
                composer.Z(1157296644)
                val changed = composer.f(instance)
                var node = composer.D()
                // Z_2 wraps the instance and is rebuilt only when composer.f reports the instance
                // changed or the slot is empty.
                if (changed || node === empty) {
                    node = Z_2(instance)
                    composer.k0(node)
                }
                composer.t(false)
                val result = node as Z_2
                composer.t(false)
                return result
            }
            10 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                composer.Z(-102778667)
                composer.Z(773894976)
                composer.Z(-492369756)
                var scopeHolder = composer.D()
                if (scopeHolder === empty) {
                    val holder = F_2(x_2.A(composer))
                    composer.k0(holder)
                    scopeHolder = holder
                }
                composer.t(false)
                val coroutineScope = (scopeHolder as F_2).d
                // This slot is read through V8.m_2.k with key -492369756. An empty result is
                // replaced by x_2.K(null, W_2.p) and handed to k0.
                var pressState = V8.m_2.k(-492369756, composer, false)
                if (pressState === empty) {
                    pressState = x_2.K(null, W_2.p)
                    composer.k0(pressState)
                }
                composer.t(false)
                val pressInteraction = pressState as q0.Z_2<Any?>
                val currentOnClick = x_2.N(capturedFirst as j0.x_2, composer)
                composer.Z(511388516)
                val pressChanged = composer.f(pressInteraction)
                val interactionSource = capturedSecond as c0.l_2
                // This uses the non-short-circuit `or`, so composer.f also runs for
                // interactionSource when pressChanged is already true. With `||`, that second call
                // would be skipped whenever the first reported a change.
                val changed = pressChanged or composer.f(interactionSource)
                var disposeEffect = composer.D()
                if (changed || disposeEffect === empty) {
                    // j0.j0_2 is built from pressInteraction, 0 and the source, and it is then
                    // passed to x_2.d keyed on interactionSource.
                    disposeEffect = j0.j0_2(pressInteraction, 0, interactionSource)
                    composer.k0(disposeEffect)
                }
                composer.t(false)
                x_2.d(interactionSource, disposeEffect as ud.c_2<Any?, Any?>, composer)
                // The result combines modifier, the source and an m0_2 holding the scope,
                // pressInteraction, the source and currentOnClick.
                val result = Q0.F_2.a(
                    modifier,
                    interactionSource,
                    m0_2(coroutineScope, pressInteraction, interactionSource, currentOnClick, null)
                )
                composer.t(false)
                return result
            }
            11 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                composer.Z(759876635)
                composer.Z(-1589795249)
                composer.Z(-492369756)
                var targetHolder = composer.D()
                if (targetHolder === empty) {
                    // Built once from capturedFirst: a later capturedFirst is not picked up,
                    // because only an empty slot triggers x_2.D.
                    targetHolder = x_2.D(capturedFirst as F0_2)
                    composer.k0(targetHolder)
                }
                composer.t(false)
                val target = targetHolder as Q0_2<Any?>
                composer.Z(-492369756)
                var animatableHolder = composer.D()
                if (animatableHolder === empty) {
                    // The initial value copies the a of target's current value, and the converter
                    // and threshold both come from l0.n_2. The value 8 is the last argument to
                    // Z.c_2.
                    val initial = F0.c_2((target.value as F0.c_2).a)
                    val converter = l0.n_2.b
                    val threshold = F0.c_2(l0.n_2.c)
                    animatableHolder = Z.c_2(initial, converter, threshold, 8)
                    composer.k0(animatableHolder)
                }
                composer.t(false)
                val animatable = animatableHolder as Z.c_2<*, *>
                // Its first argument is the constant unit, so the key given to x_2.f is the same
                // on every call.
                x_2.f(unit, composer, l0.m_2(target, animatable, null))
                val animationState = animatable.c
                composer.t(false)
                composer.Z(1157296644)
                val changed = composer.f(animationState)
                var provider = composer.D()
                // Z.U_2(2, animationState) is rebuilt when composer.f reports a new
                // animationState.
                if (changed || provider === empty) {
                    provider = Z.U_2(2, animationState)
                    composer.k0(provider)
                }
                composer.t(false)
                // capturedSecond maps the provider to the returned B0.m_2, and a result of another
                // type throws.
                val result = (capturedSecond as ud.c_2<Any?, Any?>).invoke(provider) as B0.m_2
                composer.t(false)
                return result
            }
            12 -> {
                val children = first as ud.e_2<Any?, Any?, Any?>
                val composer = second as q0.w_2
                var flags = (third as Number).toInt()
                // When bits 0xe are clear, 4 or 2 is added depending on composer.h(children). For
                // example, flags 0 become 4 when h is true and 2 when it is false.
                if ((flags and 0xe) == 0) {
                    flags = flags or if (composer.h(children)) 4 else 2
                }
                // The mask is 0x5b here. Flags 0x12 give 18 and may skip, while flags 4 give 0 and
                // always emit.
                if ((flags and 0x5b) == 18 && composer.B()) {
                    composer.T()
                } else {
                    // areEqual(null, null) yields true, so duration is 150, alpha starts at 0.0f
                    // and scale starts at 0.8f.
                    val visible = Intrinsics.areEqual(null, null)
                    var delay = 75
                    val duration = if (visible) 150 else 75
                    // The delay stays 75 unless the list returned by id.l_2.t0 for capturedFirst
                    // has exactly one element, which sets it to 0.
                    if (!visible || id.l_2.t0(capturedFirst as ArrayList<*>).size == 1) {
                        delay = 0
                    }
                    val alphaSpec = D.d_2.i0(duration, delay, Z.x_2.c)
                    val state = capturedSecond as v0_2
                    // I_2(14, state) wraps the v0_2 from capturedSecond and goes only to the alpha
                    // effect, not the scale one.
                    val onAlphaFinished = I_2(14, state)
                    var alphaHolder = V8.m_2.l(composer, 1016418159, -492369756)
                    if (alphaHolder === empty) {
                        alphaHolder = Bb.e_2.a(if (!visible) 1.0f else 0.0f)
                        composer.k0(alphaHolder)
                    }
                    composer.t(false)
                    val alpha = alphaHolder as Z.c_2<*, *>
                    // The alpha and scale effects are both keyed on visible, while their Z.c_2
                    // holders are each created once, when their slot is empty.
                    x_2.f(visible, composer, A1_2(alpha, visible, alphaSpec, onAlphaFinished, null))
                    val alphaState = alpha.c
                    composer.t(false)
                    val scaleSpec = D.d_2.i0(duration, delay, Z.x_2.a)
                    var scaleHolder = V8.m_2.l(composer, 2003504988, -492369756)
                    if (scaleHolder === empty) {
                        scaleHolder = Bb.e_2.a(if (visible) 0.8f else 1.0f)
                        composer.k0(scaleHolder)
                    }
                    composer.t(false)
                    val scale = scaleHolder as Z.c_2<*, *>
                    x_2.f(visible, composer, B1_2(scale, visible, scaleSpec, null))
                    val scaleState = scale.c
                    composer.t(false)
                    // Scale's current value fills both of the first two arguments and alpha's
                    // fills the third, all read on each pass. A non-Number value throws.
                    val boxModifier = b1.k_2.a(
                        androidx.compose.ui.graphics.a_2.b(
                            modifier,
                            (scaleState.e.value as Number).toFloat(),
                            (scaleState.e.value as Number).toFloat(),
                            (alphaState.e.value as Number).toFloat(),
                            null,
                            false,
                            131064
                        ),
                        false,
                        E_2(1, 8)
                    )
                    composer.Z(733328855)
                    val measurePolicy = p_2.c(B0.a_2.d, false, composer)
                    composer.Z(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val constructor = V0.j.b
                    val skippableUpdate = Ue.f_2.U(boxModifier)
                    composer.c0()
                    if (composer.M) {
                        composer.n(constructor)
                    } else {
                        composer.m0()
                    }
                    x_2.R(measurePolicy, composer, V0.j.e)
                    x_2.R(localMap, composer, V0.j.d)
                    val setCompositeKeyHash = V0.j.f
                    if (composer.M || composer.D() != compositeKeyHash) {
                        V8.m_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    // skippableUpdate.C is invoked directly with 0 here, whereas case 0 routes it
                    // through V8.m_2.t.
                    skippableUpdate.C(x0_2(composer), composer, 0)
                    composer.Z(2058660585)
                    // Children get the flags masked to 0xe, so flags 0x16 pass 6.
                    children.invoke(composer, 0xe and flags)
                    composer.t(false)
                    // The single t(true) sits between t(false) calls, and this order has to be
                    // kept.
                    composer.t(true)
                    composer.t(false)
                    composer.t(false)
                }
                return unit
            }
            13 -> {
                val spanStyle = first as d1.w_2
                val start = (second as Number).toInt()
                val end = (third as Number).toInt()
                var fontWeight = spanStyle.c
                // A null weight defaults to i1.z_2.r. A null style becomes 0 and a null synthesis
                // becomes 1 before all four values reach the resolver's b.
                if (fontWeight == null) {
                    fontWeight = i1.z_2.r
                }
                val fontStyle = spanStyle.d
                val style = if (fontStyle != null) fontStyle.a else 0
                val fontSynthesis = spanStyle.e
                val synthesis = if (fontSynthesis != null) fontSynthesis.a else 1
                val resolver = capturedSecond as B8.A_2
                val typefaceCache = resolver.e as l1.c_2
                val resolved = (typefaceCache.p as i1.p_2).b(spanStyle.f, fontWeight, style, synthesis)
                val typeface: Typeface
                // When resolved is not a K_2, it is paired with the previous typefaceCache.y in a
                // new v0_2. That object is stored back before its n is read. Either path casts to
                // Typeface and throws otherwise.
                if (resolved !is K_2) {
                    val previous = typefaceCache.y
                    val current = androidx.lifecycle.v0_2(resolved, previous)
                    typefaceCache.y = current
                    typeface = current.n as Typeface
                } else {
                    typeface = resolved.d as Typeface
                }
                // The span covers start inclusive to end exclusive on capturedFirst, using flag
                // 33.
                val span = g1.b_2(typeface)
                (capturedFirst as Spannable).setSpan(span, start, end, 33)
                return unit
            }
            14 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                // The processing state is always Complete, and the third argument is null.
                val processingState = t0_2.Complete
                android.support.v4.media.session.b_2.m(
                    capturedFirst as F2_2,
                    processingState,
                    null,
                    capturedSecond as C0_2,
                    composer,
                    56
                )
                return unit
            }
            15 -> {
                val composer = second as q0.w_2
                (third as Number).toInt()
                val alignment = B0.a_2.n
                // Size comes from d of capturedFirst's current value. q_2.b pairs 0.9f with the g
                // of the value read through composer.l(m0.K_2.a), and D_2.a is the third argument.
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.h(((capturedFirst as q0.Z_2<Any?>).value as p1.d_2).d),
                        1.0f
                    ),
                    q_2.b(0.9f, (composer.l(m0.K_2.a) as m0.I_2).g()),
                    D_2.a
                )
                // Case 15 has no skip test, so the box is emitted on every call.
                composer.Z(733328855)
                val measurePolicy = p_2.c(alignment, false, composer)
                composer.Z(-1323940314)
                val compositeKeyHash = composer.N
                val localMap = composer.o()
                val constructor = V0.j.b
                val skippableUpdate = Ue.f_2.U(boxModifier)
                composer.c0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.m0()
                }
                x_2.R(measurePolicy, composer, V0.j.e)
                x_2.R(localMap, composer, V0.j.d)
                val setCompositeKeyHash = V0.j.f
                if (composer.M || composer.D() != compositeKeyHash) {
                    V8.m_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate.C(x0_2(composer), composer, 0)
                composer.Z(2058660585)
                // The content reads capturedSecond's current value and casts it to la.L_2.
                android.support.v4.media.session.b_2.u(
                    (capturedSecond as q0.Z_2<Any?>).value as la.L_2,
                    composer,
                    6
                )
                V8.m_2.u(composer, false, true, false, false)
                return unit
            }
            16 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    val holder = capturedSecond as androidx.lifecycle.v0_2
                    // G0_2(6, holder) is rebuilt on each pass and passed as the second argument to
                    // G.e_2.c.
                    val onClick = G0_2(6, holder)
                    G.e_2.c(capturedFirst as S9.p_2, onClick, composer, 8)
                }
                return unit
            }
            17 -> {
                val applier = first as q0.a_2
                // The result of applier.c() is passed, together with capturedSecond, to the
                // two-argument function in capturedFirst.
                val current = applier.c()
                (capturedFirst as ud.e_2<Any?, Any?, Any?>).invoke(current, capturedSecond)
                return unit
            }
            18 -> {
                // This reads g from the composer held in capturedSecond, not from the second
                // argument.
                val composition = (capturedSecond as q0.w_2).g
                (capturedFirst as E0.f_2).invoke(composition)
                return unit
            }
            19 -> {
                val slots = second as q0.C0_2
                slots.e()
                val anchor = capturedSecond as q0.d_2
                val table = capturedFirst as z0_2
                // Both checks run between slots.e() and slots.k(). If table.q is set, the message
                // goes to x_2.x. A removed anchor throws IllegalArgumentException, leaving k()
                // uncalled.
                if (table.q) {
                    x_2.x("Use active SlotWriter to determine anchor location instead")
                }
                if (!anchor.a()) {
                    throw IllegalArgumentException("Anchor refers to a group that was removed")
                }
                // The position passed to t is the anchor's field a, after the check above.
                slots.t(table, anchor.a)
                slots.k()
                return unit
            }
            20 -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                        1.0f
                    )
                    val item = capturedFirst as tb.a_2
                    // item.b becomes the description, and item.c is passed later as the seventh
                    // argument.
                    val description = O0.c_2.h0(item.b, composer)
                    D.d_2.n(
                        capturedSecond as J0.b_2, description, fillModifier, null, null, 0.0f,
                        item.c, composer, 392, 56
                    )
                }
                return unit
            }
            else -> {
                val composer = second as q0.w_2
                val flags = (third as Number).toInt()
                if ((flags and 0x51) == 16 && composer.B()) {
                    composer.T()
                } else {
                    composer.Z(-1661314111)
                    val handler = capturedSecond as C8.l_2
                    val changed = composer.f(handler)
                    var onClick = composer.D()
                    // G0_2(20, handler) is rebuilt when composer.f reports a new handler or the
                    // slot is empty.
                    if (changed || onClick === empty) {
                        onClick = G0_2(20, handler)
                        composer.k0(onClick)
                    }
                    val callback = onClick as ud.c_2<Any?, Any?>
                    composer.t(false)
                    composer.Z(1649734758)
                    // The theme is read through composer.l(b9.n_2.d), and its a seeds the text
                    // style below.
                    val theme = composer.l(b9.n_2.d) as b9.d_2
                    composer.t(false)
                    // Apart from theme.a and o1.l_2(3), every argument is zero or null, followed
                    // by the trailing 16744447.
                    val textStyle = d1.C_2.a(
                        theme.a, 0L, 0L, null, null, 0L, null, o1.l_2(3), 0L, null, null,
                        16744447
                    )
                    com.bumptech.glide.e_2.a(
                        capturedFirst as Y8.v_2, callback, textStyle, null, null, 0, 0, composer,
                        8, 120
                    )
                    // After the text, z4.g_2.m receives the modifier from c_2.l(modifier, 32).
                    z4.g_2.m(androidx.compose.foundation.layout.c_2.l(modifier, 32), composer)
                }
                return unit
            }
        }
    }
}
