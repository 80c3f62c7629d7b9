/*
 * A single callback class plays several unrelated roles, chosen by kind, and each role acts on the
 * object held in target. Kind 1 reacts to configuration results for a CameraController. Kind 2
 * cleans up after a failed session open. Kinds 5 and 6 wrap a capture session or camera device in
 * the wrapper that suits the running API level, and kind 7 holds a nullable Float that is read as
 * a non-null property. The kind-only constructor gives an OverlayState for the overlay setters.
 * Every method casts target to the type its role expects, so a method meant for another role
 * throws at the cast; only onFailure, onSuccess and toString branch on kind.
 */
package camera.capture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import app.ui.helpers.CheckoutUiUtils
import cameracompat.CameraDeviceApi23
import cameracompat.CameraDeviceApi24
import cameracompat.CameraDeviceApi28
import cameracompat.HandlerExecutor
import cameracompat.SessionCompatApi28
import cameraconfig.CaptureFailureException
import cameraconfig.ErrorListener
import cameraconfig.SurfaceGroup
import cameraimpl.CameraController
import cameraimpl.CaptureSession
import cameraimpl.CaptureSessionState
import cameraimpl.CaptureStateUtil
import camerastate.ErrorResult
import com.stripe.android.view.AddPaymentMethodActivity
import errors.RemoteCallException
import events.UiEvent
import events.UiListener
import futures.ResultCallback
import mapmodel.OverlayState
import mapmodel.ParcelableResult
import mapsinternal.RemoteDelegate
import parcels.ParcelReader
import reflection.PropertyRef
import textutil.StringUtil
import validation.ArgumentCheck
import viewstate.ViewEvent
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import androidx.activity.RunnableDispatcher

// kind selects which role this shared callback plays; target holds the object it works on.
class CaptureCallback(val kind: Int, var target: Any?) : CameraCallback, ResultCallback, UiListener {
    /**
     * Kind 7 starts with no value, so getValue throws until target is set. Every other kind gets a
     * fresh OverlayState, so for example CaptureCallback(3) accepts setLevel at once.
     */
    constructor(kind: Int) : this(kind, if (kind != 7) OverlayState() else null)

    /**
     * API 28 and above get SessionCompatApi28 with null as its second argument. Older releases get
     * LegacyCameraSession driven by a HandlerExecutor over the given handler.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(kind = 5, target = if (Build.VERSION.SDK_INT >= 28) SessionCompatApi28(session, null) else LegacyCameraSession(session, HandlerExecutor(handler)))

    /**
     * Picks the device wrapper by API level from newest down: 28 and above, then 24, then 23, then
     * LegacyCameraSession for anything older. Only the 28+ branch checks device for null up front;
     * the older branches wrap the handler in a HandlerExecutor.
     */
    constructor(device: CameraDevice, handler: Handler) : this(kind = 6, target = if (Build.VERSION.SDK_INT >= 28) CameraDeviceApi28(Objects.requireNonNull(device), null) else if (Build.VERSION.SDK_INT >= 24) CameraDeviceApi24(device, HandlerExecutor(handler)) else if (Build.VERSION.SDK_INT >= 23) CameraDeviceApi23(device, HandlerExecutor(handler)) else LegacyCameraSession(device, HandlerExecutor(handler)))

    /**
     * Runs for kind 2. The session is stopped under the state's lock in every case, so the stop
     * does not interleave with other code synchronized on that lock. The warning and finishClose
     * happen only when the state index is 3, 5 or 6 and the failure is not a cancellation. For
     * example, a CancellationException in state 3 only stops the session, while a TimeoutException
     * in state 5 also logs and closes.
     */
    private fun handleOpenFailure(exc: Throwable) {
        val self: CaptureSessionState = (this.target) as CaptureSessionState
        synchronized(self.lock) {
            (self.opener.impl as CaptureSession).stop()
            val stateIndex: Int = CaptureStateUtil.indexOf(self.state)
            if ((stateIndex == 3 || stateIndex == 5 || stateIndex == 6) && exc !is CancellationException) {
                CheckoutUiUtils.logWarningWithThrowable("CaptureSession", "Opening session with fail " + CaptureStateUtil.nameOf(self.state), exc)
                self.finishClose()
            }
        }
    }

    /**
     * Dispatches on kind: 1 handles a configuration failure for the CameraController in target, 2
     * delegates to handleOpenFailure, and any other kind treats target as a CaptureSession to tear
     * down.
     */
    override fun onFailure(exc: Throwable) {
        when (this.kind) {
            1 -> {
                // A failure tied to one surface is reported to that surface's group and ends here
                // without touching camera state. If no group owns the surface, or the matching
                // group has no listeners, nothing else happens.
                if (exc is CaptureFailureException) {
                    val self: CameraController = (this.target) as CameraController
                    var group: SurfaceGroup? = null
                    val ref = exc.surface
                    // Scans the groups' snapshot in order and keeps the first group whose surface
                    // refs include the failed surface; any later match is ignored.
                    for (element in self.surfaceGroups.snapshot() as Collection<SurfaceGroup>) {
                        if (element.surfaceRefs().contains(ref)) {
                            group = element
                            break
                        }
                    }
                    if (group != null) {
                        val self1: CameraController = (this.target) as CameraController
                        val handler = CheckoutUiUtils.getMainThreadHelper()
                        val listeners = group.listeners
                        if (!listeners.isEmpty()) {
                            val listener: ErrorListener = listeners[0] as ErrorListener
                            self1.debugLog("Posting surface closed", Throwable())
                            // Only the first listener is notified, and the call is posted through
                            // the main-thread helper rather than run here. The debug log gets a
                            // fresh Throwable, so the stack of this posting site is recorded.
                            handler.execute(RunnableDispatcher(listener, group))
                            return
                        }
                    }
                    return
                }
                // A cancellation is only logged; it changes no state and skips the error-type
                // checks below.
                if (exc is CancellationException) {
                    ((this.target) as CameraController).debugLog("Unable to configure camera cancelled", null)
                } else {
                    // The error is recorded only when cameraState is 4: the state stays 4 and
                    // gains ErrorResult(4, exc). For example, a TimeoutException in state 4 sets
                    // that error and then logs at error level with the camera id, while in any
                    // other state only the log line remains.
                    if (((this.target) as CameraController).cameraState == 4) {
                        ((this.target) as CameraController).setState(4, ErrorResult(4, exc), true)
                    }
                    // Access errors go to the debug log and timeouts to the error log; any other
                    // exception type gets no log line here.
                    if (exc is CameraAccessException) {
                        ((this.target) as CameraController).debugLog("Unable to configure camera due to " + exc.message, null)
                    } else if (exc is TimeoutException) {
                        CheckoutUiUtils.logError("Camera2CameraImpl", "Unable to configure camera " + ((this.target) as CameraController).cameraInfo.id + ", timeout!")
                    }
                }
            }
            2 -> this.handleOpenFailure(exc)
            else -> {
                // Fallback for other kinds. It finishes this session first, then every session
                // that comes before it in the handler's snapshot. The loop stops only when it
                // meets this session by identity, so if the session is absent from the snapshot,
                // every listed session is finished.
                val callback2: CaptureSession = (this.target) as CaptureSession
                callback2.finishSession()
                val handler1 = callback2.actionModeHandler
                for (item in handler1.snapshotSessions() as ArrayList<CaptureSession>) {
                    if (item === callback2) {
                        break
                    }
                    item.finishSession()
                }
                // Removal from the handler's set is guarded by the handler's lock, separately from
                // the snapshot read above.
                synchronized(handler1.lock) {
                    (handler1.handlers as java.util.LinkedHashSet<Any?>).remove(callback2)
                }
            }
        }
    }

    override fun setLevel(value: Float) {
        ((this.target) as OverlayState).level = value
    }

    override fun setEnabled(value: Boolean) {
        ((this.target) as OverlayState).enabled = value
    }

    /**
     * Only kind 1 acts here. Success moves the camera to state 5 only when the session mode is 2
     * and cameraState is 4; any other pairing, such as mode 1 with state 4, changes nothing. All
     * other kinds ignore success.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            1 -> {
                val self: CameraController = (this.target) as CameraController
                if (self.sessionState.mode == 2 && self.cameraState == 4) {
                    ((this.target) as CameraController).transitionTo(5)
                }
            }
            2 -> {}
            else -> {}
        }
    }

    override fun setTransparency(value: Float) {
        val self: OverlayState = (this.target) as OverlayState
        // The range is inclusive at both ends, so 0 and 1 pass while 1.5 or -0.1 fail. The check
        // runs before the field is written.
        ArgumentCheck.check(value >= 0.0f && value <= 1.0f, "Transparency must be in the range [0..1]")
        self.transparency = value
    }

    override fun onEvent(event: UiEvent) {}

    /**
     * Used by kind 7: target holds the value. A null target means the value was never set, and
     * that throws IllegalStateException naming the property instead of returning null.
     */
    fun getValue(property: PropertyRef, thisRef: Any?): Any {
        val value: Float? = (this.target) as Float?
        if (value == null) {
            throw IllegalStateException("Property " + (property as kotlin.jvm.internal.c_2).name + " should be initialized before get.")
        }
        return value
    }

    /**
     * Requires target to be the activity; it passes a ViewEvent(0) to f on the h of its n().
     */
    override fun refresh() {
        val g0 = AddPaymentMethodActivity.g0
        val h = ((this.target) as AddPaymentMethodActivity).n().h
        h.f(ViewEvent(0))
    }

    /**
     * Makes a remote call through the RemoteDelegate in target and reads one ParcelableResult,
     * possibly null, from the reply parcel, which is then recycled. A RemoteException is rethrown
     * as RemoteCallException(1, e).
     */
    fun readParcelable(): ParcelableResult? {
        try {
            val proxy = (this.target) as RemoteDelegate
            val parcel = proxy.e(proxy.M(), 3)
            val result = ParcelReader.read(parcel, ParcelableResult.CREATOR) as ParcelableResult?
            parcel.recycle()
            return result
        } catch (e: RemoteException) {
            throw RemoteCallException(1, e)
        }
    }

    override fun setVisible(value: Boolean) {
        ((this.target) as OverlayState).visible = value
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 7 prints the held Float, for example NotNullProperty(value=2.5), or a
            // not-initialized note. Every other kind falls back to the default representation.
            7 -> StringUtil.append(StringBuilder("NotNullProperty("), if ((this.target) as Float? != null) "value=" + ((this.target) as Float?) else "value not initialized yet", ')')
            else -> super.toString()
        }
    }
}
