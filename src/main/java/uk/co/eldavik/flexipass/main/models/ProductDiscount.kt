/*
 * Parcelable discount details: the pre-discount price and percentage saved.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDiscount(
    var priceBeforeDiscount: Double,
    var percentage: Double
) : Parcelable
