package uk.co.eldavik.flexipass.main.models.main

/**
 * Unlike the other models here, this is not Parcelable.
 */
data class PassesHeaderItem (

    var title: String

)
