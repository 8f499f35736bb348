/*
 * Carries language, package, user and version details that Gson maps to and from JSON under the
 * given keys, and can be passed between Android components as a Parcelable.
 */
package com.example.tclasher.data.clans

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The two Int fields are non-null, so a key missing from the JSON leaves them at 0 when Gson reads
 * it.
 */
@Parcelize
@Keep
data class ClansRequestModel(
    @SerializedName("languageCode")
    val languageCode: Int,
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("userCode")
    val userCode: String?,
    @SerializedName("versionCode")
    val versionCode: Int,
    @SerializedName("versionName")
    val versionName: String?
):Parcelable
