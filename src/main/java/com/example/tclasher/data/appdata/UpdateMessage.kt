/*
 * Holds a message with a title, text, three button labels each paired with an Active value, an
 * icon URL and a link URL, read from JSON by Gson and passed between Android components as a
 * Parcelable.
 */
package com.example.tclasher.data.appdata

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class UpdateMessage(
    @SerializedName("cancelButton")
    val cancelButton: String?,
    @SerializedName("cancelButtonActive")
    val cancelButtonActive: String?,
    @SerializedName("negativeButton")
    val negativeButton: String?,
    @SerializedName("negativeButtonActive")
    val negativeButtonActive: String?,
    @SerializedName("positiveButton")
    val positiveButton: String?,
    @SerializedName("positiveButtonActive")
    val positiveButtonActive: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("urlIcon")
    val urlIcon: String?,
    @SerializedName("urlLink")
    val urlLink: String?
): Parcelable
