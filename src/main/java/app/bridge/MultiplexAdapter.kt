/*
 * One class implements many unrelated callback, config, image-reader and layout interfaces, and
 * keeps a single untyped target that each method casts to the type it needs. A constructor sets
 * the integer tag and the target, and some constructors validate or build the target themselves.
 * Only a few methods branch on the tag. Most simply assume the target has their type, so calling a
 * method on an instance built for another role throws ClassCastException. The target is mutable:
 * setEventReceiver replaces it and takeStream clears it.
 */
package app.bridge

import analytics.EventReceiver
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import bridge.ParamsMap
import bridge.ReadableParams
import breadcrumbs.BreadcrumbSource
import callbacks.CallbackAdapter
import camera.ImageProxy
import camera.UnknownException
import cameraconfig.Config
import cameraconfig.ConfigOption
import cameraconfig.ImageAvailableListener
import cameraconfig.ImageReaderProxy
import cameraconfig.LockHolder
import cameraconfig.OptionPriority
import cameraconfig.OptionsBundle
import cameraconfig.ReadableConfig
import cards.Bin
import cardscan.ScanCanceled
import cardscan.ScanFailed
import checks.Preconditions
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.stripecardscan.scanui.CancellationReason
import com.stripe.android.stripecardscan.scanui.ScanResultListener
import common.Callback
import configdefaults.ConfigDefaults
import confirm.ConfirmFailure
import confirm.ConfirmSuccess
import core.Model
import coroutines.CompletableDeferred
import crashlytics.BreadcrumbHandler
import crashlytics.LogTask
import crypto.WotsParameters
import futures.Completer
import imaging.ImageReaderDelegate
import java.io.InputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.EnumMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import listeners.ResultCallback
import mappers.Mappers
import measurement.ConsentSource
import measurement.ConsentType
import measurement.MeasurementComponent
import measurement.MeasurementScion
import model.CardMetadata
import model.PaymentMethod
import networking.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsers.AccountRangeParser
import parsing.ModelParser
import profiles.DiagnosticsCallback
import quirks.DeviceQuirks
import quirks.ImageQuirk
import recycler.LayoutManager
import recycler.LayoutParams
import recycler.ViewBoundsCallback
import requests.ApiOptions
import store.Store
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskSource
import util.SharedUtils
import wallet.PaymentDataRequest
import walletclient.ParcelWriter
import walletclient.PaymentDataCallback
import walletclient.WalletClient
import walletclient.WalletService

class MultiplexAdapter :
    Callback,
    ResultCallback,
    ViewBoundsCallback,
    ModelParser,
    ReadableConfig,
    ImageReaderProxy,
    SuccessListener,
    FailureListener,
    CancelListener,
    ScanResultListener,
    TaskContinuation,
    DiagnosticsCallback,
    EventReceiver,
    BreadcrumbSource {

    /**
     * Read by closeWithError, onResult and toString, and by the single-Int constructor to pick
     * which target it builds; the other methods ignore it.
     */
    @JvmField
    val tag: Int

    /**
     * Every cast below depends on this holding the matching type.
     */
    @JvmField
    var target: Any?

    constructor(tag: Int, target: Any?) {
        this.tag = tag
        this.target = target
    }

    /**
     * The Boolean is ignored and target starts null, so onAnalyticsEvent returns early until
     * setEventReceiver stores a handler.
     */
    constructor(tag: Int, dummy: Boolean) {
        this.tag = tag
        this.target = null
    }

    /**
     * The checks run in this order: params not null, no null key, key count equal to params.len,
     * each key exactly params.digestSize bytes. For example, with len 3 and digestSize 32, three
     * 32-byte arrays pass, while a 31-byte one fails with "wrong publicKey format". The target is
     * what SharedUtils.cloneArray returns for the array.
     */
    constructor(params: WotsParameters?, publicKeys: Array<ByteArray?>) {
        val i7 = 7
        this.tag = i7
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (publicKey in publicKeys) {
            // Nulls are rejected before the count check, so a null entry raises
            // NullPointerException even when the count is also wrong.
            if (publicKey == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (publicKeys.size != params.len) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (publicKey in publicKeys) {
            // The !! cannot throw here, because the first loop already rejected null entries.
            if (publicKey!!.size != params.digestSize) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        this.target = SharedUtils.cloneArray(publicKeys)
    }

    constructor(list: List<*>) {
        val i24 = 24
        this.tag = i24
        this.target = list
    }

    constructor(bin: Bin) {
        val i12 = 12
        this.tag = i12
        this.target = bin
    }

    /**
     * The entries are copied into a new EnumMap, so later setConsent calls leave the caller's map
     * unchanged.
     */
    constructor(target: EnumMap<ConsentType, *>) {
        this.tag = 14
        val enumMap = EnumMap<ConsentType, Any?>(ConsentType::class.java)
        this.target = enumMap
        enumMap.putAll(target)
    }

    /**
     * Tag 14 gets an empty consent map, 22 a latch of count one, 18 a LockHolder around a fresh
     * lock object and 19 a new Store. Every other tag stores the ImageQuirk entry from
     * DeviceQuirks.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            14 -> {
                this.target = EnumMap<ConsentType, Any?>(ConsentType::class.java)
            }
            22 -> {
                // One countDown from onResult's default branch, onFailure or signalDone releases
                // anything waiting on it.
                this.target = CountDownLatch(1)
            }
            18 -> {
                val lock = Any()
                this.target = LockHolder(lock)
            }
            19 -> {
                this.target = Store()
            }
            else -> {
                val quirk = DeviceQuirks.quirks.get(ImageQuirk::class.java)
                this.target = quirk
            }
        }
    }

    /**
     * Events are dropped while no handler is set. A JSONException from bundleToJson is logged, and
     * the event is skipped.
     */
    override fun onAnalyticsEvent(event: Bundle, name: String) {
        val adapter = target as BreadcrumbHandler?
        if (adapter == null) return
        try {
            // Format the event as a breadcrumb line.
            val breadcrumb = "\$A\$:" + bundleToJson(event, name)
            val core = adapter.core
            // The time is relative to the core's start, so an event 1500 ms after startTime is
            // logged as 1500.
            val timestamp = System.currentTimeMillis() - core.startTime
            // The write is handed to the core's common worker instead of being done on the calling
            // thread.
            core.workers.common.submit(LogTask(core, timestamp, breadcrumb, 1))
        } catch (e: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    override fun closeWithError(e1: Throwable) {
        when (tag) {
            8 -> (target as ImageProxy).close()
            else -> (target as Completer).setException(e1)
        }
    }

    /**
     * A missing "data" array counts as empty, which gives metadata with no ranges. Entries the
     * parser returns null for are dropped, so three entries with one unparsable yield two ranges.
     */
    override fun parseDataArray(body: JSONObject): Model {
        val data = body.optJSONArray("data") ?: JSONArray()
        val serializableImagesJson = (0 until data.length())
            .mapNotNull {
                AccountRangeParser.parse(data.getJSONObject(it))
            }
        return CardMetadata(target as Bin, serializableImagesJson)
    }

    override fun release() {
        (target as ImageReaderDelegate).release()
    }

    /**
     * This and the other ConfigOption methods delegate to ConfigDefaults, passing this adapter as
     * the config.
     */
    override fun intercept(option: ConfigOption, priority: OptionPriority): Any? {
        return ConfigDefaults.retrieveOptionWithPriority(this, option, priority)
    }

    /**
     * A null error becomes UnknownException, so the extra always holds a ScanFailed. The result
     * code is 0, the platform's RESULT_CANCELED value.
     */
    override fun finishWithError(e1: Throwable?) {
        val result = Intent().putExtra("result", ScanFailed(e1 ?: (UnknownException(null, 0))))
        (target as CardScanActivity).setResult(0, result)
    }

    override fun allKeys(): Set<*> {
        return ConfigDefaults.listOptions(this)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getViewAt(index: Int): View {
        return (target as LayoutManager).getChildAt(index)
    }

    override fun contains(key: ConfigOption): Boolean {
        return ConfigDefaults.containsOption(this, key)
    }

    override fun getParentStart(): Int {
        return (target as LayoutManager).getPaddingLeft()
    }

    override fun addListener(
        imageReader_ImageAvailableListener: ImageAvailableListener,
        executor: Executor,
    ) {
        // The listener is wrapped in a CallbackAdapter built from this adapter and tag 4, so the
        // delegate calls the wrapper rather than the listener.
        val wrapped = CallbackAdapter(this, 4, imageReader_ImageAvailableListener)
        (target as ImageReaderDelegate).addListener(wrapped, executor)
    }

    override fun getMaxImages(): Int {
        return (target as ImageReaderDelegate).getMaxImages()
    }

    /**
     * Margin and decoration are added here: decorated right 200 with margin 8 gives 208.
     */
    override fun getRightMarginOffset(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        val decorationRight = LayoutManager.getDecoratedRight(view)
        return (layoutParams.rightMargin + decorationRight)
    }

    override fun getValue(key: ConfigOption): OptionPriority {
        return ConfigDefaults.getOptionPriority(this, key)
    }

    /**
     * Overwrites whatever target held before, after which onAnalyticsEvent starts forwarding
     * breadcrumbs.
     */
    override fun setEventReceiver(es: BreadcrumbHandler) {
        this.target = es
        val loggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Cancellation uses the same result code 0 as finishWithError, so the receiver tells them
     * apart only by whether the extra is ScanCanceled or ScanFailed.
     */
    override fun finishWithScanResult(scanResult: CancellationReason) {
        val finishIntent = Intent().also {
            it.putExtra(
                "result",
                ScanCanceled(scanResult)
            )
        }
        (target as CardScanActivity).setResult(0, finishIntent)
    }

    /**
     * parent must be a WalletClient, child a TaskSource and target a PaymentDataRequest.
     */
    override fun accept(
        parent: Any?,
        child: Any?,
    ) {
        val request = parent as WalletClient
        val callback = child as TaskSource
        val tokenRequestInternal = target as PaymentDataRequest
        val params = request.createExtras()
        params.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val taskWrapper = PaymentDataCallback(1, callback)
        try {
            val walletClient = request.getService() as WalletService
            val data = Parcel.obtain()
            // A Parcel is read back in write order, so the token, request, extras and binder must
            // stay in this sequence.
            data.writeInterfaceToken(walletClient.descriptor)
            ParcelWriter.write(data, tokenRequestInternal)
            ParcelWriter.write(data, params)
            data.writeStrongBinder(taskWrapper)
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used. The payment data
                // arrives later through taskWrapper.
                walletClient.remote.transact(19, data, null, 1)
            } finally {
                // The parcel is recycled in finally, so it is released even when transact throws.
                data.recycle()
            }
        } catch (e: RemoteException) {
            // A RemoteException from getService or transact is still reported through taskWrapper,
            // as an internal-error status with no data, so the caller's callback runs either way.
            Log.e("WalletClientImpl", "RemoteException getting payment data", e)
            val bundle = Bundle.EMPTY
            taskWrapper.onPaymentData(Status.RESULT_INTERNAL_ERROR, null)
        }
    }

    override fun acquireLatestImage(): ImageProxy? {
        val image = (target as ImageReaderDelegate).acquireLatestImage()
        if (image != null) {
            return image
        }
        return null
    }

    override fun acquireNextImage(): ImageProxy? {
        val image = (target as ImageReaderDelegate).acquireNextImage()
        if (image != null) {
            return image
        }
        return null
    }

    /**
     * Tag 21 completes the Completer with the value, and a throw from set becomes an exceptional
     * completion. Tag 8 discards the value, and any other tag counts the latch down without
     * reading it.
     */
    override fun onResult(activityResult: Any?) {
        when (tag) {
            8 -> {
                val result = activityResult as Void?
            }
            21 -> {
                val url = target as Completer
                try {
                    url.set(activityResult)
                } catch (e: Throwable) {
                    url.setException(e)
                }
            }
            else -> (target as CountDownLatch).countDown()
        }
    }

    /**
     * The request is ignored. The returned completed task holds a new ArrayList copied from the
     * target list, so changing it leaves target's list untouched.
     */
    override fun getResultList(gmsCoreRequest: Task<*>?): Any? {
        return SharedUtils.completedTask(ArrayList<Any?>().apply { addAll(target as List<*>) })
    }

    override fun close() {
        (target as ImageReaderDelegate).close()
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun getKeys(key: ConfigOption): Set<*> {
        return ConfigDefaults.getPriorities(this, key)
    }

    fun getStore(): Store {
        return target as Store
    }

    override fun putValue(key: ConfigOption, value: Any?): Any? {
        return ConfigDefaults.retrieveOptionOrDefault(this, key, value)
    }

    suspend fun sendRequest(
        url: String,
        method: String,
    ) = (target as ApiClient).request(method, ApiOptions(6, url, null), emptyList())

    override fun getHeight(): Int {
        return (target as ImageReaderDelegate).getHeight()
    }

    override fun getSurface(): Surface {
        return (target as ImageReaderDelegate).getSurface()
    }

    override fun getWidth(): Int {
        return (target as ImageReaderDelegate).getWidth()
    }

    /**
     * Hands the stream over once: afterwards the adapter keeps no reference and a second call
     * returns null, so closing it is up to the caller.
     */
    fun takeStream(): InputStream? {
        val stream = target as InputStream?
        target = null
        return stream
    }

    suspend fun handleConfirm(
        params: PaymentMethod,
        shouldSavePaymentMethod: Boolean,
    ): Any {
        val controller = target as PaymentSheetController
        val confirmHandler = controller.context.getSdkModule()
        // With no module, or a module with zero listeners, it returns ConfirmFailure without
        // sending an event or waiting.
        if (confirmHandler == null || confirmHandler.listenerCount == 0) {
            val exception =
                Exception(
                    "Tried to call confirmHandler, but no callback was found. Please file an issue: https://github.com/stripe/stripe-react-native/issues",
                )
            return ConfirmFailure("An unexpected error occurred", exception)
        }
        val confirmParams: ParamsMap = ParamsMap()
        confirmParams.put("paymentMethod", Mappers.mapPaymentMethod(params))
        confirmParams.put("shouldSavePaymentMethod", shouldSavePaymentMethod)
        // The payment method map and save flag go out as an event. The call then suspends until
        // confirmDeferred is completed with the reply map.
        SdkModule.sendEvent(
            controller.context,
            "onConfirmHandlerCallback",
            confirmParams,
        )
        val json = controller.confirmDeferred.await() as ReadableParams
        // Prepare a fresh deferred for the next confirmation.
        (target as PaymentSheetController).confirmDeferred = CompletableDeferred()
        // A clientSecret means success. Otherwise the failure takes its message and localized text
        // from the "error" map, and err?. makes both null when that map is absent.
        val clientSecret = json.getString("clientSecret")
        return if (clientSecret != null) {
            ConfirmSuccess(clientSecret)
        } else {
            val err = json.getMap("error")
            val err_msg = err?.getString("message")
            val exception = Exception(err_msg)
            val err_locale_msg = err?.getString("localizedMessage")
            ConfirmFailure(err_locale_msg, exception)
        }
    }

    override fun onInstallResult(resultCode: Int, throwable: Serializable?) {
        // Codes with no name, such as 9 or 0, log an empty string. The code is passed to the
        // receiver unchanged in every case.
        val resultName =
            when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Codes 6, 7 and 8 are failures and carry the cause.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultName, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Detach notification and clearing the animation happen before removal. If there is no child
     * at the index, those steps are skipped but removeViewAt still runs.
     */
    fun removeChildAt(index: Int) {
        val recyclerView = target as RecyclerView
        val view = recyclerView.getChildAt(index)
        if (view != null) {
            recyclerView.dispatchChildDetached(view)
            view.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    override fun getFrameCount(): Int {
        return (target as ImageReaderDelegate).getFrameCount()
    }

    /**
     * After a timeout the new-session flag is always set, but a session starts here only if the
     * process is in the foreground. Otherwise the flag stays set until onActivityTick or another
     * call starts one.
     */
    fun checkForegroundSession() {
        val appSettings = (target as MeasurementComponent)
        appSettings.checkOnWorkerThread()
        val session = appSettings.getPrefs()
        if (!session.hasSessionTimedOut(System.currentTimeMillis())) return

        appSettings.getPrefs().newSessionPending.set(true)

        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills the passed object in place, and its importance is read next.
        ActivityManager.getMyMemoryState(appProcessInfo)
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            appSettings.getLog().debug.log("Detected application was in foreground")
            startSession(System.currentTimeMillis())
        }
    }

    override fun lookup(key: ConfigOption): Any? {
        return ConfigDefaults.retrieveOption(this, key)
    }

    /**
     * On timeout the session is flagged and the session helper is told first. lastActivityTime is
     * then set to this tick's time, and any pending flag, whether set here or earlier, starts a
     * session stamped with that time.
     */
    fun onActivityTick(activityTimeMillis: Long, foreground: Boolean) {
        val source = target as MeasurementComponent
        source.checkOnWorkerThread()
        source.checkInitialized()
        if (source.getPrefs().hasSessionTimedOut(activityTimeMillis)) {
            source.getPrefs().newSessionPending.set(true)
            (source.scion as MeasurementScion).getSessionHelper().onNewSession()
        }
        source.getPrefs().lastActivityTime.set(activityTimeMillis)
        if (source.getPrefs().newSessionPending.get()) {
            startSession(activityTimeMillis)
        }
    }

    /**
     * Usable extent is the width minus right padding: 1080 wide with 16 padding gives 1064.
     */
    override fun getAvailableCount(): Int {
        return (target as LayoutManager).width - (target as LayoutManager).getPaddingRight()
    }

    // Maps a numeric consent code to the source it came from.
    fun setConsentFromCode(type: ConsentType, cd: Int) {
        // Both 0 and -20 map to API, and any unlisted code, such as 10, becomes UNSET.
        val consent = when (cd) {
            0 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            30 -> ConsentSource.INITIALIZATION
            -20 -> ConsentSource.API
            -30 -> ConsentSource.TCF
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>)[type] = consent
    }

    fun setConsent(type: ConsentType, state: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>)[type] = state
    }

    /**
     * Returns true only when appId is empty and the log reports isLoggable(3). A non-empty appId
     * returns false without touching the log.
     */
    fun isAttributionReady(): Boolean {
        val u = (target as MeasurementScion)
        if (TextUtils.isEmpty(u.appId)) {
            val log = u.log
            MeasurementScion.requireInitialized(log)
            if (log.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    fun startSession(activityTimeMillis: Long) {
        val service = (target as MeasurementComponent)
        service.checkOnWorkerThread()
        val scion = service.scion as MeasurementScion
        // A disabled scion returns before anything is written, so any pending flag stays set.
        if (!scion.isEnabled()) return

        service.getPrefs().lastActivityTime.set(activityTimeMillis)
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        service.getLog().debug.logValue(
            elapsedRealtime, "Session started, time"
        )

        // The session id is the activity time in whole seconds, so 12345 ms gives 12. The same
        // value goes to the user property, the prefs and the start event.
        val millis = activityTimeMillis / 1000
        service.getEventLogger().setUserProperty(activityTimeMillis, millis, "auto", "_sid")
        service.getPrefs().sessionId.set(millis)
        // Clearing the flag stops onActivityTick from starting another session until a timeout or
        // checkForegroundSession sets it again.
        service.getPrefs().newSessionPending.set(false)

        val params = Bundle()
        params.putLong("_sid", millis)
        service.getEventLogger().logEvent(activityTimeMillis, params, "auto", "_s")

        val firstOpenSource = service.getPrefs().firstOpenSource.get()
        // The follow-up event is logged only when a first-open source is stored; null or empty
        // skips it.
        if (TextUtils.isEmpty(firstOpenSource)) return
        val very = Bundle()
        very.putString("_ffr", firstOpenSource)
        service.getEventLogger().logEvent(activityTimeMillis, very, "auto", "_ssr")
    }


    /**
     * For tag 14 the text is "1" followed by one code per ConsentType in declaration order, with
     * absent types written as UNSET. Its length is therefore one more than the number of types.
     */
    override fun toString(): String {
        return when (tag) {
            14 -> {
                val builder = StringBuilder("1")
                ConsentType.values().forEach {
                    val state = (target as EnumMap<ConsentType, ConsentSource?>)[it] ?: ConsentSource.UNSET
                    builder.append(state.code)
                }
                return builder.toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    override fun getConfig(): Config {
        return OptionsBundle.EMPTY
    }

    override fun dispatch(request: CallbackAdapter) {
        ConfigDefaults.findOptions(this, request)
    }

    /**
     * Margin is subtracted on this side: decorated left 40 with margin 8 gives 32.
     */
    override fun getLeftMarginOffset(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        val decorationLeft = LayoutManager.getDecoratedLeft(view)
        return (decorationLeft - layoutParams.leftMargin)
    }

    override fun signalDone() {
        (target as CountDownLatch).countDown()
    }

    companion object {
        @JvmStatic
        fun bundleToJson(
            bundle: Bundle,
            name: String
        ): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }
    }
}
