/*
 * Extension functions on FirebaseAnalytics build lowercase event names with the prefix "clasher_"
 * and pass them all to setEvent. setEvent attaches the same device and time zone parameters to
 * every event and logs it.
 */
package com.example.tclasher.extension

import android.os.Build
import android.os.Bundle

import com.example.tclasher.debug.Log
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.TimeZone

fun FirebaseAnalytics.setAppLaunched() {
    Log.printFcm("AppLaunched event: ")
    // The event name is always "clasher_app_launched".
    setEvent("${"Clasher".lowercase()}_app_launched")
}

fun FirebaseAnalytics.setMenu(type: String?) {
    // A null type sends nothing. A type such as "Home" becomes "clasher_click_menu_home".
    if (type != null) {
        val eventName = "${"Clasher".lowercase()}_click_menu_${type.lowercase()}"
        Log.printFcm("Menu event: $eventName")
        setEvent(eventName)
    }
}

fun FirebaseAnalytics.setMapLevel(level: Int) {
    Log.printFcm("MapLevel event: ")
    // The number is appended as is, so level 3 gives "clasher_map_level_3".
    setEvent("${"Clasher".lowercase()}_map_level_$level")
}

fun FirebaseAnalytics.setMapType(mapType: Int) {
    Log.printFcm("MapType event: ")
    setEvent("${"Clasher".lowercase()}_map_type_$mapType")
}

fun FirebaseAnalytics.setLanguageId(id: Int) {
    val eventName = "${"Clasher".lowercase()}_language_id_$id"
    Log.printFcm("Language id event: $eventName")
    setEvent(eventName)
}

fun FirebaseAnalytics.setLanguageChanged(language: String) {
    // The language is lowercased, so "English" gives "clasher_language_name_english".
    val eventName = "${"Clasher".lowercase()}_language_name_${language.lowercase()}"
    Log.printFcm("Language event: $eventName")
    setEvent(eventName)
}

fun FirebaseAnalytics.setEvent(eventName: String) {
    // The bundle is built fresh on every call, so it picks up the current default time zone.
    val bundle = Bundle().apply {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val deviceModelName = "$manufacturer-$model"

        val tz: TimeZone = TimeZone.getDefault()
        // Passing false takes the standard-time short name even while daylight saving is in
        // effect.
        val gmt = tz.getDisplayName(false, TimeZone.SHORT)

        putString("gmt", gmt)
        putString("version_code", "76")
        // The value joins manufacturer and model with a hyphen and uppercases the result.
        putString("device_name", deviceModelName.uppercase())
        putString("android_version", Build.VERSION.RELEASE)

    }

    this.logEvent(eventName, bundle)
    Log.print("Analytics event sent: $eventName")
}
