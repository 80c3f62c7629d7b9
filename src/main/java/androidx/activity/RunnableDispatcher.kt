/*
 * Runs one of many small deferred jobs, chosen by the code d, on the object e given at
 * construction. Every run casts e to the type its case expects and calls into it, so d and e must
 * be paired correctly when the runnable is built. Some cases work with flags on e that the owning
 * object also uses for scheduling. The input scheduler's pendingRunnable and the settle runnable's
 * isPosted are cleared first, so new work can queue another run. The font case takes the loader's
 * lock only around callback access. The IME case folds a queue of commands into at most one input
 * restart and one keyboard change. Nothing is kept between runs.
 */
package androidx.activity

import actions.DeferredAction
import android.app.Activity
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Z_2
import androidx.lifecycle.t_2
import androidx.lifecycle.v0_2
import camera.CameraHandle
import camera.CaptureSession
import camera.SessionStarter
import cameraconfig.Notifier
import cameraconfig.StateHolder
import capture.ViewModel
import com.google.android.gms.internal.measurement.N1_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.microsoft.identity.common.java.cache.SharedPreferencesAccountCredentialCacheWithMemoryCache
import emoji.FontLoader
import endicon.AnimatedEndIcon
import endicon.DropdownEndIcon
import fileio.SerializerUtils
import flags.ToggleState
import flutterhost.FlutterJniHolder
import holders.ValueHolder
import input.ImeAction
import io.flutter.embedding.engine.FlutterJNI
import keyboard.KeyboardController
import keyboardhost.BinaryMessengerHolder
import kotlin.jvm.internal.Ref
import lazyinit.LazyValue
import metadata.BufferReader
import metadata.DispatchTask
import preconditions.Util
import sheets.SettleRunnable
import surface.SurfaceGroup
import surface.SurfaceRef
import surface.SurfaceTask
import textinput.InputCommandScheduler
import typeface.TypefaceFactory
import updates.PendingUpdate
import vectors.ObjectVector
import views.HostContainer
import views.SelfMeasuringFrame
import views.SelfMeasuringGroup

/**
 * Runnable whose work is picked by d; e is cast to a different type per case, so a mismatched pair
 * throws ClassCastException when run.
 */
class RunnableDispatcher(@JvmField val d: Int, @JvmField val e: Any?) : Runnable {

    /**
     * Always builds case 22, which releases the surface reference; group is not stored.
     */
    constructor(e: SurfaceRef, group: SurfaceGroup) : this(22, e)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any d not listed below, including negatives and values above 27, goes to
        // Notifier.dispatch.
        when (d) {
            0 -> (e as m_2).invalidateMenu()
            1 -> {
                val host = e as l_2
                // host.e is read once up front. If a new runnable is assigned while this one runs,
                // the null written afterwards overwrites it.
                val pending = host.e
                // The pending runnable runs once and is then cleared; if it throws, it stays set.
                if (pending != null) {
                    pending.run()
                    host.e = null
                }
            }

            2 -> n_2.a(e as n_2)
            3 -> {
                // Worked cases: e and d both 0 send ON_PAUSE, then ON_STOP, and set n. e 1 with k
                // false sends nothing. e 1, d 0 and k already true send only ON_STOP.
                val owner = e as Z_2
                val registry = owner.q
                // ON_STOP needs k as well as d at zero; the pause branch sets k first, so both can
                // fire in one run, pause before stop.
                if (owner.e == 0) {
                    owner.k = true
                    registry.e(t_2.ON_PAUSE)
                }
                if (owner.d == 0 && owner.k) {
                    registry.e(t_2.ON_STOP)
                    // n is set only on the ON_STOP path and is never cleared here.
                    owner.n = true
                }
            }

            4 -> (e as com.google.android.material.timepicker.e_2).l()
            5 -> SharedPreferencesAccountCredentialCacheWithMemoryCache.a(e as SharedPreferencesAccountCredentialCacheWithMemoryCache)
            // Each unwrap is a cast, so a holder carrying some other type throws before
            // prefetchDefaultFontManager is called.
            6 -> (((e as ValueHolder).value as FlutterJniHolder).flutterJni as FlutterJNI).prefetchDefaultFontManager()
            7 -> {
                // The first lock guards only the callback check. Fetching and building run outside
                // it, so other threads taking the lock are not kept waiting meanwhile.
                val loader = e as FontLoader
                // Returns without fetching when no callback is registered.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        // The return leaves run entirely, so cleanUp is not called on this path.
                        return
                    }
                }
                try {
                    val font = loader.fetchFont()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero result, and the null checks below, throw into the catch so the
                    // callback gets onFailed.
                    if (resultCode != 0) {
                        // The message carries the result code, which onFailed receives inside the
                        // exception.
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Trace sections are nested; each finally ends its own section even when
                    // creation throws.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFonts(loader.context, arrayOf(font), 0)
                        val buffer = SerializerUtils.mapFile(loader.context, font.source)
                        // A null typeface and a null buffer both end in this exception, and so in
                        // onFailed.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The value built here becomes metadata, and it is what onLoaded
                            // receives.
                            N1_2(typeface, BufferReader.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // callback is re-read under the lock and may have been cleared since the first
                    // check.
                    synchronized(loader.lock) {
                        // onLoaded runs while the lock is held, so the callback cannot be cleared
                        // between the null check and the call.
                        loader.callback?.onLoaded(metadata)
                    }
                    // cleanUp runs after either callback. If onLoaded itself throws, the catch
                    // sends onFailed and calls cleanUp there instead.
                    loader.cleanUp()
                } catch (error: Throwable) {
                    // Any Throwable, not only exceptions, is caught and goes to onFailed when a
                    // callback is still set.
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(error)
                    }
                    loader.cleanUp()
                }
            }

            8 -> (e as io.flutter.plugin.platform.m_2).e(false)
            9 -> {
                val scheduler = e as InputCommandScheduler
                // Cleared first so a command queued after this point schedules a fresh run.
                scheduler.pendingRunnable = null
                // Focus is read when the run happens, not when the commands were queued.
                val focused = (scheduler.view as View).isFocused
                // Only the first size entries of content are visited.
                val commands = scheduler.pendingCommands as ObjectVector
                // Commands for an unfocused view are dropped without touching the IME.
                if (!focused) {
                    commands.clear()
                } else {
                    var startInput: Boolean? = null
                    // Both flags start null, meaning no command has decided them yet.
                    var showKeyboard: Boolean? = null
                    // An empty queue leaves both flags null, so the run only clears it and calls
                    // neither restartInput nor the keyboard.
                    val size = commands.size
                    if (size > 0) {
                        val content = commands.content
                        var i = 0
                        do {
                            // Each entry is cast to ImeAction, so any other object in the queue
                            // throws partway through the fold.
                            val command = content[i] as ImeAction
                            // Folds the queue, later commands winning: ordinal 0 sets both flags
                            // true, ordinal 1 both false, and 2 or 3 only change showKeyboard
                            // unless input was stopped. Example: 0 then a non-ShowKeyboard 2 or 3
                            // restarts input, then hides; 1 then ShowKeyboard hides, then
                            // restarts.
                            when (command.ordinal) {
                                0 -> {
                                    startInput = true
                                    showKeyboard = startInput
                                }

                                1 -> {
                                    startInput = false
                                    showKeyboard = startInput
                                }

                                2, 3 -> if (startInput != false) {
                                    showKeyboard = command == ImeAction.ShowKeyboard
                                }
                            }
                        } while (++i < size)
                    }
                    // The queue is emptied before the IME calls, so anything added during them
                    // stays for a later run.
                    commands.clear()
                    val host = scheduler.host as v0_2
                    // Input is restarted before the keyboard is shown when starting, and after it
                    // is hidden when stopping.
                    if (startInput == true) {
                        ((host.k as LazyValue).value as InputMethodManager).restartInput(host.e as View)
                    }
                    // showKeyboard stays null only when no command set it, and then the keyboard
                    // is left alone.
                    if (showKeyboard != null) {
                        if (showKeyboard) {
                            ((host.n as BinaryMessengerHolder).controller as KeyboardController).show()
                        } else {
                            ((host.n as BinaryMessengerHolder).controller as KeyboardController).hide()
                        }
                    }
                    if (startInput == false) {
                        ((host.k as LazyValue).value as InputMethodManager).restartInput(host.e as View)
                    }
                }
            }

            10 -> {
                val settle = e as SettleRunnable
                // isPosted is cleared first so schedule can post this runnable again.
                settle.isPosted = false
                val behavior = settle.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, reschedule; otherwise apply the target
                // state only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // Rescheduling reuses the same target state, so the sheet keeps settling
                    // toward it across runs.
                    settle.schedule(settle.targetState)
                } else if (behavior.h == 2) {
                    behavior.s(settle.targetState)
                }
            }

            11 -> (e as AnimatedEndIcon).animateIcon(true)
            12 -> {
                val dropdown = e as DropdownEndIcon
                // The popup state is read once and used for both the indicator and the stored
                // flag, so the two always agree.
                val popupShowing = dropdown.autoCompleteView.isPopupShowing
                dropdown.setPopupIndicator(popupShowing)
                dropdown.popupShowing = popupShowing
            }

            13 -> (e as TextInputLayout).n.requestLayout()
            14 -> PendingUpdate.runPending(e as PendingUpdate)
            15 -> (e as DeferredAction).invoke()
            16 -> {
                val toggle = e as ToggleState
                val active = toggle.active
                // Equals active && !blocked: an active toggle turns off when blocked, an inactive
                // one stays off.
                toggle.active = (!active || !toggle.blocked) && active
            }

            17 -> {
                val frame = e as SelfMeasuringFrame
                // Measures at exactly the current size and lays out at the current bounds, so
                // layout is redone without resizing; cases 18 and 20 do the same.
                frame.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        frame.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        frame.height,
                        View.MeasureSpec.EXACTLY
                    )
                )
                frame.layout(frame.left, frame.top, frame.right, frame.bottom)
            }

            18 -> {
                val group = e as SelfMeasuringGroup
                group.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        group.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        group.height,
                        View.MeasureSpec.EXACTLY
                    )
                )
                group.layout(group.left, group.top, group.right, group.bottom)
            }

            // Reads element when run, so whatever list the ref holds then is finished.
            19 -> {
                // The cast is unchecked, so a non-Activity element fails only when the loop
                // reaches it. An empty list finishes nothing.
                val objectRef = e as Ref.ObjectRef<List<Activity>>
                for (activity in objectRef.element) {
                    activity.finish()
                }
            }

            20 -> {
                val container = e as HostContainer
                container.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        container.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        container.height,
                        View.MeasureSpec.EXACTLY
                    )
                )
                // Unlike cases 17 and 18, only the content view is laid out, at the container's
                // bounds. With no content view, the run measures and stops.
                val content = container.contentView
                if (content != null) {
                    content.layout(container.left, container.top, container.right, container.bottom)
                }
            }

            21 -> (e as SurfaceTask).perform()
            22 -> (e as SurfaceRef).release()
            23 -> {
                val viewModel = e as ViewModel
                // A closed view model does nothing at all on this run.
                if (!viewModel.isClosed) {
                    // Throws unless the controller state is 7; a closed view model skips this
                    // check entirely.
                    Util.checkArgument(null, (viewModel.camera as CameraHandle).controller.state == 7)
                    // The session flag picks the branch: with an active session the controller
                    // opens with true, otherwise it closes with true.
                    if ((viewModel.camera as CameraHandle).hasActiveSession()) {
                        (viewModel.camera as CameraHandle).controller.openSession(true)
                    } else {
                        (viewModel.camera as CameraHandle).controller.closeSession(true)
                    }
                }
            }

            24 -> {
                // Sessions are notified in insertion order; each is passed itself.
                for (session in e as LinkedHashSet<CaptureSession>) {
                    session.notifyClosed(session)
                }
            }

            25 -> {
                val session = e as CaptureSession
                // The session is passed to its own notifyReady, just as case 24 passes each
                // session to notifyClosed.
                session.notifyReady(session)
            }

            26 -> SessionStarter.start(e as SessionStarter)
            27 -> (e as DispatchTask).dispatch()
            else -> Notifier.dispatch((e as StateHolder).target)
        }
    }
}
