/*
 * Bundles many unrelated one-argument callbacks into one function object. Three captured values
 * (owner, payload, context) and a case number decide which body runs when invoke receives its
 * input. Each body casts the captured values and the input to the types it needs, so whoever
 * builds an instance must pass objects that match that case, or invoke throws ClassCastException.
 * The bodies cover text editing and drawing, placement of measured children, graphics-layer
 * properties, scrolling, lifecycle dispatch, lazy-list content and Stripe bank-account result
 * launchers. Most cases return Unit. Cases 4, 10, 16, 17 and 26 return the value of their last
 * call, and case 18 returns true.
 */
package app.dordevik.initializers

import Fd.e0_2
import P8.H0_2
import W0.C0_2
import W0.F0_2
import Z.d0_2
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.g0_2
import androidx.lifecycle.A0_2
import androidx.lifecycle.z0_2
import b0.f0_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.y1_2
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import d0.S_2
import j0.t0_2
import java.util.Date
import java.util.concurrent.CancellationException
import lb.G0_2
import m0.o0
import m0.p0_2
import q0.Q0_2
import q0.Z_2

/**
 * caseIndex chooses the body. Any value outside 0 to 28 falls through to the else branch.
 */
class SwitchLambda(
    val owner: Any?,
    val payload: Any?,
    val context: Any?,
    val caseIndex: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The parameter order differs from the primary constructor, so the String lands in payload.
     * This constructor fixes the case at 24, which reads payload as the semantics description.
     */
    constructor(payload: String, owner: o0, context: Kd.e_2) : this(owner, payload, context, 24)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Casts whose result is discarded, such as the one on input, act only as type checks. They
        // throw if invoke is called with the wrong argument type.
        return when (caseIndex) {
            0 -> {
                input as String
                val date = context as Date
                val emailOrPhone = payload as String
                // Cases 0, 1 and the else branch share this shape. They differ only in the owner
                // type and the int given to G_2: 0, 2 and 3.
                val transition = G_2(emailOrPhone, date, 0)
                (owner as N_2).g(transition)
                Unit
            }
            1 -> {
                input as String
                val date = context as Date
                val emailOrPhone = payload as String
                val transition = G_2(emailOrPhone, date, 2)
                (owner as K8.p_2).g(transition)
                Unit
            }
            2 -> {
                input as Throwable?
                val undelivered = Kd.a_2.a(owner as (Any?) -> Any?, payload, null)
                if (undelivered != null) {
                    Fd.D_2.q(context as ld.i_2, undelivered)
                }
                Unit
            }
            3 -> {
                val result = input as T9.r_2
                val pending = payload as mb.p_2
                val activity = context as AddressElementActivity
                // The block captures the pending value, the activity and the input result, and it
                // is handed to Fd.D_2.v with owner as the first argument.
                val block = T9.c_2(pending, activity, result, null)
                Fd.D_2.v(owner as Kd.e_2, null, 0, block, 3)
                Unit
            }
            4 -> {
                input as q0.M_2
                val holder = owner as z0.q_2
                val entry = context as Y.p_2
                Y.f_2(holder, payload, entry)
            }
            5 -> {
                val layer = input as G0.F_2
                // k comes from the owner state. d and e both receive the same transition value.
                // Case 25 writes the same four fields, but takes k from context and Z from owner.
                layer.k = ((owner as Q0_2<*>).value as Number).toFloat()
                val transition = payload as d0_2
                layer.d = (transition.t.value as Number).toFloat()
                layer.e = (transition.t.value as Number).toFloat()
                layer.Z = ((context as d0_2).t.value as G0.Q_2).a
                Unit
            }
            6 -> {
                val position = (input as F0.c_2).a
                // A null layout value drops the tap without any other effect.
                val layout = (payload as Z_2<*>).value as d1.A_2?
                if (layout != null) {
                    val text = owner as d1.e_2
                    val offset = layout.l(position)
                    // The lookup asks only for "clickable" annotations whose range covers the
                    // single offset, since start and end are equal. The context callback runs only
                    // when w0 yields an annotation.
                    val annotation = id.l_2.w0(text.b(offset, offset, "clickable")) as d1.d_2?
                    if (annotation != null) {
                        (context as (Any?) -> Any?).invoke(annotation.a)
                    }
                }
                Unit
            }
            7 -> {
                input as Throwable?
                val emptyContext = ld.j.d
                val dispatcher = owner as Gd.d_2
                // When the dispatcher reports that dispatch is needed, lifecycle.b is posted
                // through it wrapped in z0_2. Otherwise lifecycle.b is called immediately on the
                // caller's thread.
                val dispatchNeeded = dispatcher.D(emptyContext)
                val observer = context as A0_2
                val lifecycle = payload as androidx.lifecycle.v_2
                if (dispatchNeeded) {
                    dispatcher.B(emptyContext, z0_2(lifecycle, observer, 1))
                } else {
                    lifecycle.b(observer)
                }
                Unit
            }
            8 -> {
                val floatValue = (input as Number).toFloat()
                val direction = if ((owner as b0.e_2).e) 1.0f else -1.0f
                // Worked example with input 10. If owner.e is true, the delta is 10. If it is
                // false, the delta is -10, and a consumed -6 is flipped back to 6, so the
                // comparison is always made in the input's sign.
                val scrollDelta = direction * floatValue
                val consumedScrollDelta = (payload as f0_2).a(scrollDelta) * direction
                // If payload consumes only 6 of 10, then 6 < 10 and the job is cancelled. With
                // input -10 and full consumption, -10 < -10 is false, so nothing is cancelled.
                if (consumedScrollDelta < floatValue) {
                    val message = "Scroll animation cancelled because scroll was not consumed " +
                        "($consumedScrollDelta < $floatValue)"
                    val job = context as e0_2
                    val cancellation = CancellationException(message)
                    // This fixes the cause as null. Throwable accepts initCause only once, so a
                    // later attempt to attach a cause would throw IllegalStateException.
                    cancellation.initCause(null)
                    job.a(cancellation)
                }
                Unit
            }
            9 -> {
                val position = (input as F0.c_2).a
                // Unlike case 6, the layout comes from owner and the text from payload. A null
                // layout ignores the tap.
                val layout = (owner as Z_2<*>).value as d1.A_2?
                if (layout != null) {
                    val offset = layout.l(position)
                    val annotation = id.l_2.w0((payload as d1.e_2).a(offset, offset)) as d1.d_2?
                    if (annotation != null && annotation.d == "URL") {
                        val url = annotation.a as String
                        (context as C0_2).a(url)
                    }
                }
                Unit
            }
            10 -> {
                input as q0.M_2
                val dispatcher = owner as androidx.activity.y_2
                val lifecycleOwner = payload as androidx.lifecycle.F_2
                val callback = context as d.f_2
                dispatcher.a(lifecycleOwner, callback)
                // The value built here is the case's result. It is not Unit, and it is made only
                // after the callback is registered with the lifecycle owner.
                K0.L_2(4, callback)
            }
            11 -> {
                val scope = input as T0.L_2
                val node = owner as d0.L_2
                val rtlAware = node.i0
                val density: p1.b_2 = context as T0.F_2
                val placeable = payload as T0.M_2
                // Cases 11 and 13 are identical apart from the node type and the flag field (i0
                // versus k0). g0 and h0 are converted through density.K to ints before placement.
                if (rtlAware) {
                    T0.L_2.d(scope, placeable, density.K(node.g0), density.K(node.h0))
                } else {
                    T0.L_2.b(placeable, density.K(node.g0), density.K(node.h0), 0.0f)
                }
                Unit
            }
            12 -> {
                val scope = input as T0.L_2
                val node = owner as d0.M_2
                // packed holds two ints: x in the high 32 bits and y in the low 32 bits. For
                // example, 0x0000000A00000014 gives x = 10 and y = 20. A low half of 0xFFFFFFFF
                // becomes -1 through toInt.
                val packed = (node.g0.invoke(payload as T0.F_2) as p1.g_2).a
                val rtlAware = node.h0
                val placeable = context as T0.M_2
                if (rtlAware) {
                    T0.L_2.e(scope, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                } else {
                    T0.L_2.f(scope, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            13 -> {
                val scope = input as T0.L_2
                val node = owner as d0.N_2
                val rtlAware = node.k0
                val density: p1.b_2 = context as T0.F_2
                val placeable = payload as T0.M_2
                if (rtlAware) {
                    T0.L_2.d(scope, placeable, density.K(node.g0), density.K(node.h0))
                } else {
                    T0.L_2.b(placeable, density.K(node.g0), density.K(node.h0), 0.0f)
                }
                Unit
            }
            14 -> {
                input as T0.L_2
                val node = context as d0.P_2
                val padding = node.g0
                val measureScope = payload as T0.F_2
                // The horizontal offset depends on layout direction because padding.a receives it.
                // The vertical offset uses g0.b directly.
                val x = measureScope.K(padding.a(measureScope.layoutDirection))
                val y = measureScope.K(node.g0.b)
                T0.L_2.b(owner as T0.M_2, x, y, 0.0f)
                Unit
            }
            15 -> {
                input as T0.L_2
                val layoutDirection = (context as T0.F_2).layoutDirection
                val measureHelper = owner as D2.b_2
                val measureResult = payload as Ec.k_2
                for (index in 0 until measureResult.e) {
                    // The !! throws NullPointerException if no placeable was stored for this
                    // index. Every index below measureResult.e must therefore be filled
                    // beforehand.
                    val placeable = (measureHelper.e as Array<T0.M_2?>)[index]!!
                    val parentData = ((measureHelper.d as List<*>)[index] as T0.B_2).i()
                    val rowColumnData = parentData as? S_2
                    // per-child cross-axis alignment, falling back to the container's
                    val alignment = rowColumnData?.c ?: (measureHelper.c as l4.a_2)
                    val crossAxisSize = measureHelper.e(placeable)
                    // Example: if measureResult.d is 100 and the child's cross size is 40, the
                    // alignment gets 60 of free space to position within.
                    val remainingSpace = measureResult.d - crossAxisSize
                    val orientation = measureHelper.a
                    val crossPosition = alignment.d(
                        remainingSpace,
                        if (orientation == 1) p1.j.Ltr else layoutDirection,
                        placeable
                    )
                    val mainPositions = measureResult.k as IntArray
                    // With mainPositions[index] = 30 and crossPosition = 20, orientation 1 places
                    // the child at (30, 20). Any other orientation places it at (20, 30).
                    if (orientation == 1) {
                        T0.L_2.b(placeable, mainPositions[index], crossPosition, 0.0f)
                    } else {
                        T0.L_2.b(placeable, crossPosition, mainPositions[index], 0.0f)
                    }
                }
                Unit
            }
            16 -> {
                val environment = input as d9.h_2
                val minMode = y7.f_2.Min
                val heightConfig = y7.g_2(false, minMode, false)
                val callback = payload as M9.g_2
                val handler = context as P7.d_2
                val appContext = owner as Context
                // The height config is built with the Min mode and both boolean flags false. The
                // value returned by d9.e_2 is this case's result.
                d9.e_2(appContext, environment, heightConfig, true, true, callback, handler, 32)
            }
            17 -> {
                input as q0.M_2
                val activity = payload as f.j
                val host = owner as ea.D_2
                val args = host.d
                val instantDebits = args.a
                val resultKey = args.l
                val launcher: U1_2
                // args.a chooses between two registrations. Each one registers
                // CollectBankAccountContract under its own fixed key and routes results to the
                // matching host handler.
                if (instantDebits) {
                    val onResult = B8.g_2(
                        1, host, ea.D_2::class.java, "handleInstantDebitsResult",
                        "handleInstantDebitsResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountForInstantDebitsResult;)V",
                        0, 29
                    )
                    val registered = activity.activityResultRegistry
                        .d(
                            "CollectBankAccountForInstantDebitsLauncher",
                            CollectBankAccountContract(),
                            H9.d_2(0, onResult)
                        )
                    // The int passed with the registration differs by branch: 28 here and 27
                    // below. Both branches carry args.l as the final argument.
                    launcher = U1_2(registered, 28, resultKey)
                } else {
                    val onResult = ea.C_2(
                        1, host, ea.D_2::class.java, "handleCollectBankAccountResult",
                        "handleCollectBankAccountResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountResultInternal;)V",
                        0, 0
                    )
                    val registered = activity.activityResultRegistry
                        .d(
                            "CollectBankAccountLauncher",
                            CollectBankAccountContract(),
                            H9.e_2(0, onResult)
                        )
                    launcher = U1_2(registered, 27, resultKey)
                }
                // host.B is assigned before W0.I_2 is built, so that object receives a host whose
                // launcher is already set. W0.I_2 is the case's result.
                host.B = launcher
                W0.I_2(context as ea.j, 8, host)
            }
            18 -> {
                val index = (input as Number).toInt()
                val itemProvider = ((owner as Bd.g_2) as Kd.j).get() as e0.m_2
                // The valid range is [0, count). With 5 items, index 4 passes and index 5 throws
                // IllegalArgumentException before anything is launched.
                if (index < 0 || index >= itemProvider.c()) {
                    val message = "Can't scroll to index $index, it is out of bounds [0, ${itemProvider.c()})"
                    throw IllegalArgumentException(message)
                }
                val state = context as e0.f_2
                val block = f0.E_2(state, index, null)
                Fd.D_2.v(payload as Kd.e_2, null, 0, block, 3)
                // This returns true once the block is handed to Fd.D_2.v with payload as its first
                // argument. No outcome of the block is waited for.
                true
            }
            19 -> {
                val newValue = input as j1.y_2
                (payload as Z_2<Any?>).value = newValue
                val textState = context as Z_2<Any?>
                val previousText = textState.value as String?
                val annotated = newValue.a
                val unchanged = previousText == annotated.d
                val newText = annotated.d
                textState.value = newText
                // Example: if the previous text is "ab" and only the selection moves, no callback
                // runs. If the text becomes "abc", owner receives "abc". A null previous text
                // always counts as a change.
                if (!unchanged) {
                    (owner as (Any?) -> Any?).invoke(newText)
                }
                Unit
            }
            20 -> {
                // draws the selection highlight, then the text itself
                val drawScope = input as I0.d_2
                val textState = owner as t0_2
                val layoutResult = textState.c()
                // Before any layout result exists, nothing is drawn.
                if (layoutResult != null) {
                    val canvas = drawScope.z().o()
                    val value = payload as j1.y_2
                    val offsetMapping = context as j1.n_2
                    val textLayout = layoutResult.a
                    val selectionPaint = textState.t
                    val selection = value.b
                    val collapsed = d1.B_2.b(selection)
                    val multiParagraph = textLayout.b
                    // A collapsed selection skips the highlight. Both selection ends are mapped
                    // through offsetMapping.w before use.
                    if (!collapsed) {
                        val start = offsetMapping.w(d1.B_2.d(selection))
                        val end = offsetMapping.w(d1.B_2.c(selection))
                        if (start != end) {
                            val annotatedString = multiParagraph.a.e as d1.e_2
                            // Start and end must satisfy 0 <= start <= end <= text length.
                            // Otherwise IllegalArgumentException is thrown before any path is
                            // built.
                            if (start < 0 || start > end || end > annotatedString.d.length) {
                                throw IllegalArgumentException(
                                    "Start($start) or End($end) is out of range [0.." +
                                        "${annotatedString.d.length}), or start > end!"
                                )
                            }
                            val selectionPath: G0.g_2
                            if (start != end) {
                                val paragraphs = multiParagraph.h
                                // The walk starts at the paragraph returned for start and stops at
                                // the first paragraph whose start index is at or beyond end. A
                                // selection from offset 5 to 12 therefore touches only the
                                // paragraphs that overlap it.
                                var paragraphIndex = Da.a_2.M(start, paragraphs)
                                selectionPath = G0.D_2.f()
                                val paragraphCount = paragraphs.size
                                while (paragraphIndex < paragraphCount) {
                                    val paragraphInfo = paragraphs[paragraphIndex] as d1.k_2
                                    val startIndex = paragraphInfo.b
                                    if (startIndex >= end) break
                                    // Paragraphs with equal b and c are skipped, and no path is
                                    // produced for them.
                                    if (startIndex != paragraphInfo.c) {
                                        // The global offsets are converted into this paragraph's
                                        // own index space before the range check and path
                                        // extraction.
                                        val localStart = paragraphInfo.a(start)
                                        val localEnd = paragraphInfo.a(end)
                                        val paragraph = paragraphInfo.a
                                        val paragraphText = paragraph.e
                                        if (localStart < 0 || localStart > localEnd || localEnd > paragraphText.length) {
                                            throw AssertionError(
                                                "Start($localStart) or End($localEnd) is out of Range(0.." +
                                                    "${paragraphText.length}), or start > end!"
                                            )
                                        }
                                        val path = Path()
                                        val paragraphLayout = paragraph.d
                                        paragraphLayout.d.getSelectionPath(localStart, localEnd, path)
                                        val topPadding = paragraphLayout.f
                                        // The top-padding shift is applied only when it is
                                        // non-zero and the path has content.
                                        if (topPadding != 0 && !path.isEmpty) {
                                            path.offset(0.0f, topPadding.toFloat())
                                        }
                                        RectF()
                                        val matrix = Matrix()
                                        // Each paragraph's path is moved down by paragraphInfo.f,
                                        // so the highlights stack in multi-paragraph coordinates.
                                        // It is then added to the combined path with a zero
                                        // offset.
                                        val translation = G.e_2.g(0.0f, paragraphInfo.f)
                                        matrix.reset()
                                        matrix.setTranslate(F0.c_2.d(translation), F0.c_2.e(translation))
                                        path.transform(matrix)
                                        val zeroOffset = F0.c_2.b
                                        val dx = F0.c_2.d(zeroOffset)
                                        val dy = F0.c_2.e(zeroOffset)
                                        selectionPath.a.addPath(path, dx, dy)
                                    }
                                    paragraphIndex++
                                }
                            } else {
                                selectionPath = G0.D_2.f()
                            }
                            canvas.l(selectionPath, selectionPaint)
                        }
                    }
                    val layoutSize = textLayout.c
                    // layoutSize packs the width in the high 32 bits and the height in the low 32.
                    // Overflow means either dimension is smaller than the paragraph's measured
                    // one, or multiParagraph.c is set.
                    val overflows = (layoutSize shr 32).toInt() < multiParagraph.d ||
                        multiParagraph.c ||
                        (layoutSize and 0xffffffffL).toInt() < multiParagraph.e
                    val layoutInput = textLayout.a
                    // Clipping applies only when content overflows and wd.a_2.y(layoutInput.f, 3)
                    // is false. The bounds start at F0.c_2.b and span the packed size.
                    val clipped = overflows && !wd.a_2.y(layoutInput.f, 3)
                    if (clipped) {
                        val bounds = H.h_2.R(
                            F0.c_2.b,
                            O0.c_2.l((layoutSize shr 32).toInt(), (layoutSize and 0xffffffffL).toInt())
                        )
                        canvas.p()
                        canvas.d(bounds, 1)
                    }
                    val spanStyle = layoutInput.b.a
                    val decorationOrNull = spanStyle.m
                    val foreground = spanStyle.a
                    // Decoration, shadow and draw style fall back to shared default values when
                    // the span style leaves them null.
                    val decoration = decorationOrNull ?: o1.m_2.b
                    val shadow = spanStyle.n ?: G0.H_2.d
                    val drawStyle: I0.e_2 = spanStyle.p ?: I0.g_2.a
                    try {
                        val brush = foreground.c()
                        val unspecified = o1.p_2.a
                        // The comparison with the unspecified marker is by identity. The brush
                        // path then uses an alpha of 1.0, and the color path uses G0.q_2.b.
                        if (brush != null) {
                            d1.i_2.b(
                                multiParagraph, canvas, brush,
                                if (foreground !== unspecified) foreground.d() else 1.0f,
                                shadow, decoration, drawStyle
                            )
                        } else {
                            d1.i_2.a(
                                multiParagraph, canvas,
                                if (foreground !== unspecified) foreground.a() else G0.q_2.b,
                                shadow, decoration, drawStyle
                            )
                        }
                    } finally {
                        // canvas.n runs only when the clip branch ran canvas.p. Because it sits in
                        // finally, the pair stays matched even if drawing throws.
                        if (clipped) canvas.n()
                    }
                }
                Unit
            }
            21 -> {
                val commands = input as List<Any?>
                // The session is read from the holder at invoke time, so it may be null. In that
                // case only the callback sees the new value.
                val session = (context as kotlin.jvm.internal.w_2<*>).d as j1.B_2?
                val editProcessor = owner as io.flutter.plugin.editing.f_2
                val onValueChange = payload as j0.u_2
                val newValue = editProcessor.D(commands)
                if (session != null) {
                    // The session is updated before onValueChange runs, so the callback observes a
                    // session that already holds newValue.
                    session.b(null, newValue)
                }
                onValueChange.invoke(newValue)
                Unit
            }
            22 -> {
                val state = input as k8.w_2
                val uri = context as Uri
                // getQueryParameter returns null for an absent parameter. A missing last4 or
                // bank_name therefore reaches O8.p_2 as null.
                val last4 = uri.getQueryParameter("last4")
                val bankName = uri.getQueryParameter("bank_name")
                val accountId = payload as String
                val account = O8.p_2(accountId, last4, bankName)
                val result = O8.f_2(account, null, null)
                k8.I_2.k(owner as k8.I_2, state, result, false, 12)
                Unit
            }
            23 -> {
                val scope = input as T0.L_2
                val handle = owner as T0.M_2
                val handleWidth = handle.d
                val threshold = m0.C_2.a
                val density: p1.b_2 = payload as T0.F_2
                // Example: if density.K(threshold) is 20 and handle.d is 50, then 50 > 40 and
                // m0.C_2.b is chosen. A handle.d of 40 or less chooses m0.C_2.c.
                val spacing = if (handleWidth > density.K(threshold) * 2) m0.C_2.b else m0.C_2.c
                val sheet = context as T0.M_2
                T0.L_2.d(scope, sheet, 0, 0)
                val sheetWidth = sheet.d
                // The handle sits right of the sheet, offset by the converted spacing. Its y is
                // minus half of handle.e using integer division, so an e of 15 gives -7.
                T0.L_2.d(scope, handle, density.K(spacing) + sheetWidth, -handle.e / 2)
                Unit
            }
            24 -> {
                val semantics = input as b1.j
                val description = payload as String
                b1.q_2.d.a(semantics, b1.s_2.a[2], description)
                val sheetState = owner as o0
                // The description is always set, but the extra semantics action is added only
                // while the state equals p0_2.Open.
                if ((sheetState.a.g as q0.g0_2<*>).value as p0_2 == p0_2.Open) {
                    val scope = context as Kd.e_2
                    b1.s_2.b(semantics, F0_2(sheetState, 20, scope))
                }
                Unit
            }
            25 -> {
                val layer = input as G0.F_2
                val transition = payload as d0_2
                layer.d = (transition.t.value as Number).toFloat()
                layer.e = (transition.t.value as Number).toFloat()
                layer.k = ((context as d0_2).t.value as Number).toFloat()
                layer.Z = ((owner as Z_2<*>).value as G0.Q_2).a
                Unit
            }
            26 -> {
                val selectedPaymentMethodCode = input as String
                val formArguments = Da.a_2.D(
                    selectedPaymentMethodCode,
                    owner as pa.f_2,
                    payload as x9.k_2,
                    context as E6.A_2
                )
                // The selected code, owner, payload and context together build the form arguments.
                // The case returns the ca.v_2 result with false as its second argument.
                ca.v_2(formArguments, false)
            }
            27 -> {
                val view = input as View
                val tag = view.getTag(2131296374)
                // The tag read from the view must be a non-null K2.a_2. A missing tag fails this
                // cast before owner is called.
                val binding = tag as K2.a_2
                (owner as (Any?) -> Any?).invoke(binding)
                val group = view as? ViewGroup
                if (group != null) {
                    val fragment = payload as androidx.fragment.app.H_2?
                    var fragmentManager: g0_2? = null
                    // The fragment's child manager is preferred. If there is none, the activity's
                    // support manager is used when context is that activity type. Otherwise null
                    // is passed on to G0_2.
                    val childFragmentManager = fragment?.childFragmentManager
                    if (childFragmentManager != null) {
                        fragmentManager = childFragmentManager
                    } else {
                        val hostContext = context as Context?
                        val activity = hostContext as? androidx.fragment.app.M_2
                        if (activity != null) {
                            fragmentManager = activity.supportFragmentManager
                        }
                    }
                    r1.j.h(group, G0_2(12, fragmentManager))
                }
                Unit
            }
            28 -> {
                val scope = input as e0.h_2
                val screen = owner as r8.h_2
                val icon = screen.a.a() as H0_2
                // "icon" and "header" are always added. The header receives content even when it
                // is null.
                y1_2.j(scope, "icon", yc.D_2.c(-2135426354, A8.b_2(25, icon), true), 2)
                val content = payload as r8.e_2?
                y1_2.j(scope, "header", yc.D_2.c(-174756233, A8.b_2(26, content), true), 2)
                // With content, one item is added per list element, with keys and content types
                // derived from the list. Without content, only r8.B_2.b is added.
                if (content != null) {
                    val itemsList = content.b
                    val itemCount = itemsList.size
                    val keyFactory = B8.y_2(9, itemsList)
                    val contentTypeFactory = B8.y_2(10, itemsList)
                    val onItemClick = context as oa.p_2
                    val selected = screen.e
                    scope.b(
                        itemCount,
                        keyFactory,
                        contentTypeFactory,
                        yc.D_2.c(-632812321, B8.z_2(itemsList, selected, onItemClick, 2), true)
                    )
                } else {
                    y1_2.k(scope, r8.B_2.b)
                }
                Unit
            }
            else -> {
                // The else branch mirrors cases 0 and 1 with G_2 argument 3, and it runs for any
                // caseIndex not matched above.
                input as String
                val date = context as Date
                val emailOrPhone = payload as String
                val transition = G_2(emailOrPhone, date, 3)
                (owner as r8.x_2).g(transition)
                Unit
            }
        }
    }
}
