/*
 * Acts as one object that plays many unrelated roles, chosen by the `kind` tag each constructor
 * sets. These roles include reactive observer relays, Flutter key-event encoding, messenger binder
 * wrapping, payment-intent result mapping, stack-trace trimming, Compose layout-node sets,
 * mutex-guarded counting, autofill ids, settings caching, and the device-info and share method
 * calls. Each role stores its own objects in the two slots `first` and `second`, and the members
 * cast those slots back to the types that role stored. A member called on an instance built for
 * another role therefore fails at a cast or takes an unrelated branch.
 */
package app.dispatch

import Ac.V_2
import C9.Q1_2
import C9.R1_2
import C9.S1_2
import C9.T1_2
import C9.U1_2
import C9.g3_2
import Id.g0_2
import R5.u0_2
import R9.a_2
import R9.b_2
import R9.c_2
import R9.d_2
import S9.A0_2
import S9.B0_2
import S9.C0_2
import S9.D0_2
import S9.K0_2
import S9.L1_2
import S9.M1_2
import S9.O1_2
import S9.Q0_2
import S9.R0_2
import S9.S0_2
import S9.U0_2
import S9.V0_2
import S9.W0_2
import S9.W_2
import S9.X0
import S9.X_2
import S9.Y_2
import S9.Z_2
import S9.a0_2
import S9.b0_2
import V0.l0_2
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.LongSparseArray
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import com.google.android.gms.internal.measurement.N1_2
import com.google.android.gms.tasks.Task
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.view.FlutterCallbackInformation
import java.io.File
import java.io.FileWriter
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Objects
import java.util.PriorityQueue
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject
import app.bridge.O_2

/**
 * Holds two slots whose meaning depends on [kind]; every member dispatches on it.
 */
class ActionDispatcher :
    I.c_2<Any?>,
    Kc.o_2<Any?>,
    Kc.b_2,
    jc.m_2,
    Kc.h_2<Any?>,
    J4.h_2<Any?, Any?>,
    X5.a_2,
    Zb.z_2,
    J4.a_2<Any?, Any?> {

    /**
     * Role tag fixed once by the constructor. The constructors shown set 2, 3, 4, 10, 15, 18, 19,
     * 24, 26, 28 and 29. The two general constructors and the `kind`-only constructor store
     * whatever they are given, and `c`, `d`, `b`, `onError`, `toString` and `z` branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The only mutable slot. Its type depends on `kind`, and for `kind` 15 it stays null.
     */
    @JvmField
    var first: Any? = null

    /**
     * Set once per constructor. Its type also depends on `kind`.
     */
    @JvmField
    val second: Any?

    constructor(first: Any?, kind: Int, second: Any?) {
        // General form: the caller picks the role and supplies both slot values directly.
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores the same three values as the constructor above, with the parameters in a different
     * order.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        // Exactly one slot ends up non-null, and which one tells the caller which transport wraps
        // the binder.
        kind = 26
        val descriptor = binder.interfaceDescriptor
        // `Objects.equals` tolerates a null descriptor, which matches neither name and ends in the
        // `RemoteException`.
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            first = Messenger(binder)
            second = null
        } else {
            // Any descriptor other than the two accepted names is logged and rejected before any
            // slot is assigned.
            if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + descriptor)
                throw RemoteException()
            }
            second = b4.g_2(binder)
            first = null
        }
    }

    constructor(share: E.c_2?, manager: Xb.b_2) {
        // Share role used by the non-12 branch of `z`: `first` performs the share and `second`
        // tracks the pending reply.
        kind = 19
        first = share
        second = manager
    }

    constructor(name: String) {
        // Counting role: `first` is the mutex that `increment` locks, and `second` is the
        // key-to-count map that `increment` and `mostFrequent` read.
        kind = 4
        first = Nd.e_2.a()
        second = LinkedHashMap<Any?, Any?>()
        // Runs after both slots are assigned, so the work it registers with `this` already sees
        // the mutex and the map.
        Fd.D_2.A(Sa.g_2(this, name, null))
    }

    constructor(interceptor: S9.j, listener: B7.x_2?) {
        // Interception role used by `intercept`, which casts `first` to `S9.j`.
        kind = 3
        first = interceptor
        second = listener
    }

    constructor(onDismiss: V8.p_2?, isKeyboardVisible: q0.Z_2<*>) {
        // Keyboard role for `dismissKeyboard`: `first` is the dismiss callback and `second` holds
        // the visibility state.
        kind = 29
        first = onDismiss
        second = isKeyboardVisible
    }

    constructor(context: Context, workContext: ld.i_2) {
        kind = 2
        first = workContext
        second = Nc.a_2.T(M9.a_2(context, 1))
    }

    /**
     * Key-event role for `a`: `first` is the channel that receives the encoded message, and
     * `second` turns the event's code point into the `character` field.
     */
    constructor(channel: Qc.a_2) {
        kind = 24
        second = Cc.w_2(5)
        first = channel
    }

    constructor(strategies: Array<X5.a_2>) {
        // Trimming role for `g`: `first` holds the strategies, and `second` is the fallback used
        // when they leave the trace too long.
        kind = 18
        first = strategies
        second = E4.C_2(24)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Pair of sets: each nested dispatcher takes the `else` branch below with kind 8, so
            // it holds an `l0_2` node set in `second` for `addNode` and `isNotEmpty`.
            9 -> {
                first = ActionDispatcher(8)
                second = ActionDispatcher(8)
            }
            16 -> {
                val references = r0.g_2<Reference<Any>>()
                // Starts the reference holder with room for 16 entries and a count of 0.
                references.d = arrayOfNulls<Reference<Any>>(16)
                references.k = 0
                first = references
                second = ReferenceQueue<Any>()
            }
            22 -> {
                // Two maps for `removeEntry`: `second` maps a key to a value, and `first` is keyed
                // by that value.
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
            25 -> {
                first = LongSparseArray<Any>()
                second = PriorityQueue<Any>()
            }
            else -> {
                // Default for every other kind, including 8: `second` becomes the `l0_2` node set
                // that `add`, `remove` and `toString` work on.
                first = Nc.a_2.S(hd.f_2.NONE, V0.o_2.e)
                second = l0_2(V0.a0_2(1))
            }
        }
    }

    constructor(layoutNode: androidx.compose.ui.node.a_2) {
        // Measure-policy role: `measurePolicy` reads the state held in `second`, which starts out
        // holding null.
        kind = 10
        first = layoutNode
        second = q0.x_2.K(null, q0.W_2.p)
    }

    constructor(manager: AssetManager, bundlePath: String, info: FlutterCallbackInformation) {
        // DartCallback role: only the bundle path and callback info are kept, for `toString`.
        kind = 28
        first = bundlePath
        second = info
    }

    constructor(target: W.a_2) {
        // Padding role for `setPadding`: only `second` is set.
        kind = 15
        second = target
    }

    /**
     * Error callback: it never returns normally and rethrows the failure wrapped with the
     * surface-release message.
     */
    override fun B(error: Throwable) {
        throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error)
    }

    /**
     * Encodes a key event as a map and sends it over the channel in `first`, handing the reply
     * back through `callback`. Shift+A, for example, gives a codePoint of 65 but a plainCodePoint
     * of 97, because `getUnicodeChar(0)` ignores the meta state.
     */
    override fun a(event: KeyEvent, callback: N1.j) {
        val action = event.action
        // Only ACTION_DOWN (0) and ACTION_UP (1) are sent. Any other action is answered `false` at
        // once and no message goes out.
        if (action != 0 && action != 1) {
            callback.g(false)
            return
        }
        // The character comes from the converter in `second`. A null result makes the `!!` below
        // throw before anything is sent.
        val character = (second as Cc.w_2).a(event.unicodeChar)
        // Only ACTION_UP reaches this point with a non-zero action, so `isKeyUp` is true exactly
        // for key-up events.
        val isKeyUp = action != 0
        val reply = T3.g_2(6, callback)
        val channel = first as Qc.a_2
        val message = HashMap<String, Any>()
        message["type"] = if (isKeyUp) "keyup" else "keydown"
        message["keymap"] = "android"
        message["flags"] = event.flags
        message["plainCodePoint"] = event.getUnicodeChar(0)
        message["codePoint"] = event.unicodeChar
        message["keyCode"] = event.keyCode
        message["scanCode"] = event.scanCode
        message["metaState"] = event.metaState
        message["character"] = character!!.toString()
        message["source"] = event.source
        message["deviceId"] = event.deviceId
        message["repeatCount"] = event.repeatCount
        (channel.e as N1_2).q(message, T3.g_2(9, reply))
    }

    /**
     * Completion relay: kind 7 forwards to a `Kc.b_2` observer, and every other kind forwards to a
     * `Kc.h_2` in `first`.
     */
    override fun b() {
        when (kind) {
            7 -> (first as Kc.b_2).b()
            13 -> (first as Kc.h_2<*>).b()
            else -> (first as Kc.h_2<*>).b()
        }
    }

    /**
     * Value relay. Kind 1 releases the surface texture and clears the implementation's `j`
     * reference. Kinds 5, 13, 14 and 20 pass the value straight to the downstream held in a slot.
     * Every other kind runs a side-effect consumer before forwarding.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(value: Any?) {
        when (kind) {
            1 -> {
                l4.a_2.p("Unexpected result from SurfaceRequest. Surface was provided twice.", (value as D.i_2).a != 3)
                Bb.e_2.s("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (first as SurfaceTexture).release()
                // Clears `impl.j` only when it is set, after the texture itself has been released.
                val impl = (second as S.t_2).b as S.u_2
                if (impl.j != null) {
                    impl.j = null
                }
            }
            5 -> (second as Kc.o_2<Any?>).c(value)
            13 -> (first as Kc.h_2<Any?>).c(value)
            14 -> (first as Kc.h_2<Any?>).c(value)
            20 -> (first as Kc.o_2<Any?>).c(value)
            else -> {
                // Default branch: if the consumer taken from `second` throws, the observer
                // receives the error and never sees the value.
                val observer = first as Kc.o_2<Any?>
                try {
                    ((second as Xc.a_2).c as Oc.b_2).accept(value)
                } catch (t: Throwable) {
                    u0_2.s0(t)
                    observer.onError(t)
                    return
                }
                observer.c(value)
            }
        }
    }

    override fun c0(task: Task<Any?>): Any? {
        // Continuation: when `task.j()` holds and the task's Bundle result carries
        // "google.messenger", the request Bundle in `second` is sent again through the rpc in
        // `first`. In every other case, including a null result, the original task is returned
        // unchanged.
        val rpc = first as b4.b_2
        if (task.j()) {
            val bundle = task.h() as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                return rpc.a(second as Bundle).m(b4.h_2.k, b4.d_2.n)
            }
        }
        return task
    }

    /**
     * Subscription hand-off: kinds 5, 13 and 14 go through the `Pc.a_2` helpers with the container
     * in a slot, and the rest pass the disposable to the downstream in `first`.
     */
    override fun d(disposable: Mc.b_2) {
        when (kind) {
            5 -> Pc.a_2.d(first as Vc.i_2, disposable)
            7 -> (first as Kc.b_2).d(disposable)
            13 -> Pc.a_2.e(second as Vc.q_2, disposable)
            14 -> Pc.a_2.e(second as Vc.i_2, disposable)
            20 -> (first as Kc.o_2<*>).d(disposable)
            else -> (first as Kc.o_2<*>).d(disposable)
        }
    }

    /**
     * Turns a payment option into a result by calling the interceptor in `first`. A `Q0_2` option
     * and an `R0_2` option take separate paths, each split by the mode type `L1_2`, `M1_2` or
     * `O1_2`. Any other option or mode type throws `V_2(12)`, and so does an unrecognised outcome
     * in the final mapping.
     */
    suspend fun intercept(option: S0_2, intent: g3_2): Any {
        val interceptor = first as S9.j
        val result: Any?
        if (option is Q0_2) {
            val mode = option.d
            val options = option.n
            val details = option.e
            // Details are converted only when present, and null is passed through as is.
            val mappedDetails = if (details != null) T9.j.h(details) else null
            val createParams = option.k
            result = if (mode is L1_2) {
                interceptor.d(mode.d, createParams, options, mappedDetails, option.p)
            } else if (mode is M1_2) {
                S9.j.b(mode.d, mappedDetails, createParams, options)
            } else {
                if (mode !is O1_2) {
                    throw V_2(12)
                }
                // For an `O1_2` mode this path passes null in place of the options.
                S9.j.b(mode.d, mappedDetails, createParams, null)
            }
        } else {
            if (option !is R0_2) {
                throw V_2(12)
            }
            val mode = option.d
            val paymentMethod = option.k
            val details = option.e
            val mappedDetails = if (details != null) T9.j.h(details) else null
            val options = option.n
            result = if (mode is L1_2) {
                val offSession = C9.q_2.OffSession
                val configuration = mode.d
                // Usage stays null for null, `Q1_2`, `S1_2`, `U1_2` or `C9.V1_2.e` options. `R1_2`
                // takes `n` and `T1_2` takes `e`, and any other options type throws.
                var usage: C9.q_2? = null
                if (options != null && options !is Q1_2) {
                    if (options is R1_2) {
                        usage = options.n
                    } else if (options !is S1_2) {
                        if (options is T1_2) {
                            usage = options.e
                        } else if (options !is U1_2 && options != C9.V1_2.e) {
                            throw V_2(12)
                        }
                    }
                }
                // True only when the derived usage is OffSession. A `T1_2` option whose `e` is
                // OffSession gives true, while an `S1_2` option gives false.
                val isOffSession = usage == offSession
                // This path needs the handler in `W_2.a` to be set, and without it the call fails
                // with the message below.
                val handler = W_2.a
                    ?: throw IllegalStateException(
                        O_2::class.java.simpleName + " must be implemented when using IntentConfiguration with PaymentSheet"
                    )
                interceptor.e(handler, configuration, paymentMethod, options, isOffSession, mappedDetails)
            } else if (mode is M1_2) {
                // `M1_2` and `O1_2` modes make the same call, always with `false` as the last
                // argument.
                S9.j.a(mode.d, mappedDetails, paymentMethod, options, false)
            } else {
                if (mode !is O1_2) {
                    throw V_2(12)
                }
                S9.j.a(mode.d, mappedDetails, paymentMethod, options, false)
            }
        }
        // The outcome type is read once and shared by every mapped result that carries it.
        val outcome = result as b0_2
        val type = outcome.a()
        return when (outcome) {
            is a0_2 -> D0_2(S9.z_2(outcome.a), type)
            is Y_2 -> D0_2(S9.y_2(outcome.a), type)
            is Z_2 -> C0_2(outcome.a, outcome.b)
            is X_2 -> B0_2(intent, option, type)
            else -> throw V_2(12)
        }
    }

    /**
     * Requires `node.C()` to hold, otherwise `check` throws `IllegalStateException`, and then adds
     * the node to the set in `second`.
     */
    fun add(node: androidx.compose.ui.node.a_2) {
        check(node.C())
        (second as l0_2).add(node)
    }

    override fun g(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer come back unchanged.
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = first as Array<X5.a_2>
        var trimmed = elements
        // Only the first strategy is consulted; each works on the untrimmed trace.
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.g(elements)
        }
        // A 1500-frame trace that the first strategy only cuts to 1100 is passed on to the
        // fallback in `second`. A trace cut to 900 is returned as is.
        return if (trimmed.size > 1024) (second as E4.C_2).g(trimmed) else trimmed
    }

    /**
     * Works on a kind 9 pair. A node goes into the first set on request, and into the second set
     * only if the first set does not already hold it.
     */
    fun addNode(node: androidx.compose.ui.node.a_2, inFirst: Boolean) {
        val firstSet = first as ActionDispatcher
        if (inFirst) {
            firstSet.add(node)
        } else if (!(firstSet.second as l0_2).contains(node)) {
            (second as ActionDispatcher).add(node)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun increment(key: Any?): Int {
        val mutex = first as Nd.d_2
        // Every read and write of the map runs while holding the mutex, and the `finally` releases
        // it even if the update throws.
        mutex.d(null)
        try {
            val counts = second as LinkedHashMap<Any?, Int>
            val current = counts[key] ?: 0
            // `put` returns the value it replaced, which equals `current`, so the result is
            // `current + 1`.
            val previous = counts.put(key, current + 1) ?: 0
            return 1 + previous
        } finally {
            mutex.f(null)
        }
    }

    suspend fun dismissKeyboard() {
        // Acts only when the state in `second` reports the keyboard as visible. Otherwise nothing
        // is called.
        val keyboardVisible = (second as q0.Z_2<*>).value as Boolean
        if (keyboardVisible) {
            (first as V8.p_2).invoke()
            g0_2.l(q0.x_2.S(V8.p_2(19, this)), c9.d_2(2, null))
        }
    }

    /**
     * Returns the entry with the highest count as a pair, with the count first and the key second.
     * For example, {a=2, b=3, c=3} gives (3, b).
     */
    fun mostFrequent(): hd.g_2<Any?, Any?> {
        val iterator = (second as LinkedHashMap<*, *>).entries.iterator()
        var best: Map.Entry<*, *>? = null
        // The map must hold at least one entry, because an empty map leaves `pair` null and the
        // final `!!` throws.
        if (iterator.hasNext()) {
            best = iterator.next()
            if (iterator.hasNext()) {
                var bestCount = (best.value as Number).toInt()
                do {
                    val candidate = iterator.next()
                    val count = (candidate.value as Number).toInt()
                    // The strict comparison keeps the earliest entry in insertion order when
                    // counts tie.
                    if (bestCount < count) {
                        best = candidate
                        bestCount = count
                    }
                } while (iterator.hasNext())
            }
        }
        var pair: hd.g_2<Any?, Any?>? = null
        if (best != null) {
            pair = hd.g_2(best.value, best.key)
        }
        return pair!!
    }

    /**
     * For a kind 9 pair, true when either of the two inner node sets holds at least one node.
     */
    fun isNotEmpty(): Boolean =
        !(((second as ActionDispatcher).second as l0_2).isEmpty() &&
            ((first as ActionDispatcher).second as l0_2).isEmpty())

    /**
     * Reads the current policy from the state in `second`. A null value means no policy is
     * installed, and the query fails with the message below.
     */
    fun measurePolicy(): T0.C_2 =
        (second as q0.g0_2<*>).value as T0.C_2?
            ?: throw IllegalStateException("Intrinsic size is queried but there is no measure policy in place.")

    fun newAutofillId(virtualId: Long): AutofillId? {
        // Below API 29 no id is created and null is returned.
        if (Build.VERSION.SDK_INT >= 29) {
            val session = first as ContentCaptureSession
            val autofill = O0.c_2.P(second as View)
            // Fails with a `NullPointerException` when the view in `second` yields no autofill
            // wrapper.
            Objects.requireNonNull(autofill)
            return Z0.b_2.a(session, autofill.a as AutofillId, virtualId)
        }
        return null
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    @Suppress("UNCHECKED_CAST")
    override fun o(ignored: Any?): J4.p_2<Any?> {
        // Blocks the calling thread until the submitted fetch finishes. Interruption or a failed
        // fetch surfaces as the declared exceptions. A null JSON object skips every update below.
        val settingsJson = (first as P5.d_2).c.d.submit(H6.d_2(4, this)).get() as JSONObject?
        if (settingsJson != null) {
            val controller = second as H8.W_2
            val settings = (controller.c as N2.o_2).r(settingsJson)
            val expiresAt = settings.c
            val cacheIo = controller.e as Q1.e_2
            // Level 2 is `Log.VERBOSE`, so this message appears only when verbose logging is on
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            var writer: FileWriter? = null
            try {
                // `expires_at` is added to the JSON before writing, so the cached file carries the
                // expiry of the parsed settings.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheIo.e as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs even when the writer was never created or the write failed.
                O5.g_2.b(writer, "Failed to close settings writer.")
            }
            H8.W_2.d(settingsJson, "Loaded settings: ")
            val instanceId = (controller.b as W5.c_2).f
            val editor = (controller.a as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(settings)
            ((controller.i as AtomicReference<*>).get() as J4.i_2).d(settings)
        }
        return z4.g_2.V(null)
    }

    /**
     * Error relay. Kinds 5, 13, 14 and the default forward the error to the downstream in a slot,
     * while kinds 7 and 20 first run extra handling.
     */
    override fun onError(error: Throwable) {
        val other = second
        when (kind) {
            5 -> (other as Kc.o_2<*>).onError(error)
            7 -> {
                val observer = first as Kc.b_2
                try {
                    other as Tc.b_2
                } catch (t: Throwable) {
                    u0_2.s0(t)
                    observer.onError(Nc.b_2(error, t))
                    return
                }
                observer.b()
            }
            13 -> (first as Kc.h_2<*>).onError(error)
            14 -> (first as Kc.h_2<*>).onError(error)
            // Kind 20 runs the error consumer from `second` first. If that consumer throws, the
            // downstream in `first` receives both errors combined instead of the original error
            // alone.
            20 -> {
                var failure = error
                try {
                    ((other as Xc.a_2).c as s6.v_2).accept(error)
                } catch (t: Throwable) {
                    u0_2.s0(t)
                    failure = Nc.b_2(error, t)
                }
                (first as Kc.o_2<*>).onError(failure)
            }
            else -> (first as Kc.o_2<*>).onError(error)
        }
    }

    /**
     * Measures one child of the node that `state.j` maps to the key in `second`. A missing node,
     * or one for which `C()` is false, is skipped silently.
     */
    fun premeasure(index: Int, constraints: Long) {
        val state = first as T0.z_2
        val node = state.j.get(second) as androidx.compose.ui.node.a_2?
        if (node != null && node.C()) {
            val size = (node.n() as r0.d_2<*>).d.k
            // Only 0 up to size minus one is allowed. With 3 children, index 3 fails with "Index
            // (3) is out of bound of [0, 3)".
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index ($index) is out of bound of [0, $size)")
            }
            require(!node.D())
            val root = state.a
            // The root's `Y` flag is set only for the duration of this one child measurement.
            root.Y = true
            val owner = V0.g_2.y(node)
            val child = (node.n() as r0.d_2<*>).get(index) as androidx.compose.ui.node.a_2
            (owner as W0.s_2).q(child, constraints)
            root.Y = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeEntry(key: B4.l_2) {
        val keys = second as HashMap<Any?, Any?>
        val value = keys[key]
        keys.remove(key)
        (first as HashMap<Any?, Any?>).remove(value)
    }

    /**
     * Same precondition as `add`. Returns whether the set in `second` actually held the node.
     */
    fun remove(node: androidx.compose.ui.node.a_2): Boolean {
        check(node.C())
        return (second as l0_2).remove(node)
    }

    /**
     * Stores the raw padding in `target.n`, then applies it shifted by `target.k`. A left padding
     * of 8 with an offset of 4 applies 12.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val target = second as W.a_2
        target.n.set(left, top, right, bottom)
        val offset = target.k
        W.a_2.a(target, left + offset.left, top + offset.top, right + offset.right, bottom + offset.bottom)
    }

    /**
     * Kind 8 prints its node set, kind 28 describes the Dart callback, and every other kind uses
     * the default `toString`.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> (second as l0_2).toString()
            28 -> {
                val builder = StringBuilder("DartCallback( bundle path: ").append(first as String)
                    .append(", library path: ")
                val info = second as FlutterCallbackInformation
                builder.append(info.callbackLibraryPath).append(", function: ")
                    .append(info.callbackName).append(" )").toString()
            }
            else -> super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun z(call: io.flutter.plugin.editing.f_2, result: ic.g_2) {
        when (kind) {
            12 -> {
                if ((call.e as String) == "getDeviceInfo") {
                    val info = HashMap<String, Any?>()
                    info["board"] = Build.BOARD
                    info["bootloader"] = Build.BOOTLOADER
                    val brand = Build.BRAND
                    info["brand"] = brand
                    val device = Build.DEVICE
                    info["device"] = device
                    info["display"] = Build.DISPLAY
                    val fingerprint = Build.FINGERPRINT
                    info["fingerprint"] = fingerprint
                    val hardware = Build.HARDWARE
                    info["hardware"] = hardware
                    info["host"] = Build.HOST
                    info["id"] = Build.ID
                    val manufacturer = Build.MANUFACTURER
                    info["manufacturer"] = manufacturer
                    val model = Build.MODEL
                    info["model"] = model
                    val product = Build.PRODUCT
                    info["product"] = product
                    info["supported32BitAbis"] = id.m_2.d0(*Build.SUPPORTED_32_BIT_ABIS)
                    info["supported64BitAbis"] = id.m_2.d0(*Build.SUPPORTED_64_BIT_ABIS)
                    info["supportedAbis"] = id.m_2.d0(*Build.SUPPORTED_ABIS)
                    info["tags"] = Build.TAGS
                    info["type"] = Build.TYPE
                    // Any one matching test among these brand, device, fingerprint, hardware,
                    // model, manufacturer and product checks marks the device as not physical.
                    val isEmulator =
                        (Dd.t_2.m0(brand, "generic") && Dd.t_2.m0(device, "generic")) ||
                            Dd.t_2.m0(fingerprint, "generic") ||
                            Dd.t_2.m0(fingerprint, "unknown") ||
                            Dd.m_2.q0(hardware, "goldfish", false) ||
                            Dd.m_2.q0(hardware, "ranchu", false) ||
                            Dd.m_2.q0(model, "google_sdk", false) ||
                            Dd.m_2.q0(model, "Emulator", false) ||
                            Dd.m_2.q0(model, "Android SDK built for x86", false) ||
                            Dd.m_2.q0(manufacturer, "Genymotion", false) ||
                            Dd.m_2.q0(product, "sdk", false) ||
                            Dd.m_2.q0(product, "vbox86p", false) ||
                            Dd.m_2.q0(product, "emulator", false) ||
                            Dd.m_2.q0(product, "simulator", false)
                    info["isPhysicalDevice"] = !isEmulator
                    val features = (first as PackageManager).systemAvailableFeatures
                    // Features whose name is null are dropped before the names are collected.
                    info["systemFeatures"] = features.filter { it.name != null }.map { it.name }
                    val version = HashMap<String, Any?>()
                    val sdkInt = Build.VERSION.SDK_INT
                    // These three version fields are included only on API 23 and above.
                    if (sdkInt >= 23) {
                        version["baseOS"] = Build.VERSION.BASE_OS
                        version["previewSdkInt"] = Build.VERSION.PREVIEW_SDK_INT
                        version["securityPatch"] = Build.VERSION.SECURITY_PATCH
                    }
                    version["codename"] = Build.VERSION.CODENAME
                    version["incremental"] = Build.VERSION.INCREMENTAL
                    version["release"] = Build.VERSION.RELEASE
                    version["sdkInt"] = sdkInt
                    info["version"] = version
                    info["isLowRamDevice"] = (second as ActivityManager).isLowRamDevice
                    if (sdkInt >= 26) {
                        var serial = "unknown"
                        // `getSerial` can throw `SecurityException`, and in that case the value
                        // stays "unknown".
                        try {
                            serial = Build.getSerial()
                        } catch (e: SecurityException) {
                            // falls back to "unknown"
                        }
                        info["serialNumber"] = serial
                    } else {
                        info["serialNumber"] = Build.SERIAL
                    }
                    result.a(info)
                } else {
                    result.c()
                }
            }
            else -> {
                // Every share method needs map arguments, and anything else throws before any
                // state is touched.
                if (call.k !is Map<*, *>) {
                    throw IllegalArgumentException("Map arguments expected")
                }
                // Replies are held back for the share result only on API 22 and above. Below that,
                // each share call is answered at once with the unavailable string.
                val withResult = Build.VERSION.SDK_INT >= 22
                val manager = second as Xb.b_2
                if (withResult) {
                    val pending = manager.k as AtomicBoolean
                    // If the flag was set, it is simply consumed. Otherwise any earlier reply
                    // still waiting receives the unavailable string before the new result replaces
                    // it. In both cases the flag ends false and `manager.e` holds the new result.
                    if (pending.compareAndSet(true, false)) {
                        SharePlusPendingIntent.a = ""
                        pending.set(false)
                        manager.e = result
                    } else {
                        (manager.e as ic.g_2?)?.a("dev.fluttercommunity.plus/share/unavailable")
                        SharePlusPendingIntent.a = ""
                        pending.set(false)
                        manager.e = result
                    }
                }
                try {
                    when (call.e as String?) {
                        "share" -> {
                            (first as E.c_2).I(call.E("text") as String, call.E("subject") as String?, withResult)
                            if (!withResult) {
                                result.a("dev.fluttercommunity.plus/share/unavailable")
                            }
                            return
                        }
                        "shareUri" -> {
                            (first as E.c_2).I(call.E("uri") as String, null, withResult)
                            if (!withResult) {
                                result.a("dev.fluttercommunity.plus/share/unavailable")
                            }
                            return
                        }
                        "shareFiles" -> {
                            (first as E.c_2).J(
                                call.E("paths") as List<String>,
                                call.E("mimeTypes") as List<String>?,
                                call.E("text") as String?,
                                call.E("subject") as String?,
                                withResult
                            )
                            if (!withResult) {
                                result.a("dev.fluttercommunity.plus/share/unavailable")
                            }
                            return
                        }
                    }
                    // Reached only for method names other than the three share calls.
                    result.c()
                } catch (t: Throwable) {
                    (manager.k as AtomicBoolean).set(true)
                    manager.e = null
                    result.b(t, "Share failed", t.message)
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: ActionDispatcher? = null

        @JvmStatic
        fun mapResult(option: S0_2, type: S9.n_2, intent: g3_2, result: d_2): X0 {
            return when (result) {
                is b_2 -> W0_2(result.d, type)
                is c_2 -> {
                    val cause = result.d
                    V0_2(cause, l4.a_2.u0(cause), K0_2.a)
                }
                is a_2 -> U0_2(A0_2.InformCancellation)
                else -> throw V_2(12)
            }
        }
    }
}
