/*
 * An adapter whose single delegate decides what it can do. A ByteArrayOutputStream serves the
 * write methods, a PendingContinuation the two completion callbacks, and a CharacteristicsReader
 * the zoom and active-area queries. A card number field serves brand updates, and
 * fromCharacteristics wraps dynamic range profiles. Each method casts delegate to the type it
 * needs, so constructor and method must be paired; a mismatch throws at the cast, and several
 * listener methods are empty and ignore their input.
 */
package compat

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import asn1.Encodable
import brands.BrandsListener
import callbacks.OutcomeCallback
import cameracompat.CharacteristicsReader
import cameraimpl.ZoomSource
import camerastate.StateChange
import cards.Brand
import cards.BrandChoice
import cards.CaptureResultData
import checks.StateCheck
import collectionutil.Lists
import collectionutil.Sizes
import com.stripe.android.view.CardNumberEditText
import coroutineutil.CoroutineUtils
import dynamicrange.DynamicRangeDefaults
import dynamicrange.DynamicRangeProfilesWrapper
import functions.Callback
import outcomes.CaptureOutcome
import requests.RequestResult
import results.ResultBox
import snapshots.SnapshotRegistry
import suspension.PendingContinuation
import java.io.ByteArrayOutputStream

class DynamicRangeCompat(val delegate: Any?) : ZoomSource, OutcomeCallback, BrandsListener {
    /**
     * The no-argument form gives an empty in-memory byte sink, the setup that writeEncoded,
     * writeBytes and writeInt rely on.
     */
    constructor() : this(ByteArrayOutputStream())

    /**
     * The callback is cast at construction, so a callback of the wrong type fails here rather than
     * later in dispose, which casts delegate to the same type.
     */
    constructor(callback: Callback) : this(delegate = callback as kotlin.jvm.internal.m_2)

    /**
     * Appends the item's encoded bytes. Any exception from encoding or writing is rethrown as a
     * RuntimeException with the same message and the original as its cause.
     */
    fun writeEncoded(item: Encodable) {
        try {
            (delegate as ByteArrayOutputStream).write(item.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    override fun onCaptureResult(result: TotalCaptureResult) {}

    /**
     * The outcome must be CaptureResultData. It is wrapped in a ResultBox and resumes the waiting
     * continuation; completeWithFailure resumes the same continuation with a failure box instead.
     */
    override fun completeWithResult(outcome: CaptureOutcome) {
        val data: CaptureResultData = outcome as CaptureResultData
        val box = ResultBox(data)
        (delegate as PendingContinuation).resumeWith(box)
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (delegate as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * The active array size must be present: a missing value throws NullPointerException at the !!
     * rather than giving an empty rect.
     */
    override fun getActiveArea(): Rect {
        val rect = (delegate as CharacteristicsReader).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect?
        return rect!!
    }

    fun dispose() {
        val observer = delegate as kotlin.jvm.internal.m_2
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.observers.remove(observer)
        }
    }

    /**
     * Clamps the reported maximum digital zoom to at least 1.0, matching getMinZoom. A missing
     * value or 0.5 both give 1.0, while 4.0 is returned unchanged.
     */
    override fun getMaxZoom(): Float {
        val maxZoom = (delegate as CharacteristicsReader).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1.0f
        }
        if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    /**
     * Reduces the candidate choices to distinct brands. The field gets a definite brand only when
     * exactly one brand remains. For example, two choices of the same brand set that brand, while
     * two different brands or an empty list set Brand.Unknown.
     */
    override fun onPossibleBrands(list: List<*>) {
        val editText = delegate as CardNumberEditText
        CardNumberEditText.f(editText)
        // The size only sets the starting capacity; the list grows as brands are added.
        val brands = ArrayList<Any?>(Sizes.sizeOrDefault(list, 10))
        for (choice in list as Iterable<BrandChoice>) {
            brands.add(choice.info.brand)
        }
        // Duplicates are dropped by passing the brands through a set before turning them back into
        // a list.
        val distinctBrands = Lists.toList(Lists.toSet(brands))
        val single = Lists.singleOrNull(distinctBrands) as Brand?
        editText.`setCardBrand$payments_core_release`(single ?: Brand.Unknown)
        // When F0 is true, the field also gets the first distinct brand as its implicit brand
        // (Unknown if there is none) and the whole distinct list, so several candidates are kept
        // there.
        if (editText.F0) {
            val first = Lists.firstOrNull(distinctBrands) as Brand?
            editText.`setImplicitCardBrandForCbc$payments_core_release`(first ?: Brand.Unknown)
            editText.`setPossibleCardBrands$payments_core_release`(distinctBrands)
        }
    }

    override fun onStateChange(change: StateChange) {}

    override fun getMinZoom(): Float {
        return 1.0f
    }

    // Writes the value as four big-endian bytes.
    fun writeInt(value: Int) {
        // For example, 258 writes 0, 0, 1, 2, and -1 writes four bytes of 255; each write keeps
        // only the low eight bits of its argument.
        val out = delegate as ByteArrayOutputStream
        out.write((value ushr 24).toByte().toInt())
        out.write((value ushr 16).toByte().toInt())
        out.write((value ushr 8).toByte().toInt())
        out.write(value.toByte().toInt())
    }

    override fun onReset() {}

    /**
     * Converts the request error into a failure value and resumes the same continuation that
     * completeWithResult would resume.
     */
    override fun completeWithFailure(error: RequestResult) {
        val failure = CoroutineUtils.failureOf(error)
        val box = ResultBox(failure)
        (delegate as PendingContinuation).resumeWith(box)
    }

    companion object {
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsReader): DynamicRangeCompat {
            // Only API 33 and above with profiles present yield a wrapper. Older releases, or a
            // null profiles value, return DynamicRangeDefaults.fallback.
            val sdk = Build.VERSION.SDK_INT
            var compat: DynamicRangeCompat? = null
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    StateCheck.check("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdk >= Build.VERSION_CODES.TIRAMISU)
                    compat = DynamicRangeCompat(DynamicRangeProfilesWrapper(profiles))
                }
            }
            return compat ?: DynamicRangeDefaults.fallback
        }
    }
}
