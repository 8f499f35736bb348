/*
 * Validates a tag typed into the friend-tag dialog, then either submits it or reports why it was
 * rejected. It shares two MutableState holders with ScaffoldView: setting displayTagDialog to
 * false closes the dialog, and storing a string resource id in errorMessageResource shows a
 * message.
 */
package com.example.tclasher.ui.screens.friends

import androidx.compose.runtime.MutableState

import com.example.tclasher.R
import com.example.tclasher.debug.Log
import com.example.tclasher.util.DialogUtils

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagDialogListener(
    private val displayTagDialog: MutableState<Boolean>,
    private val viewModel: FriendsViewModel,
    private val errorMessageResource: MutableState<Int>
) : DialogUtils.DialogListener {
    override fun onNegativeButton(data: Any?) {
        Log.printMap("Cancel clicked")
    }

    override fun onPositiveButton(data: Any?) {
        Log.printMap("Send clicked: $data")
        // A null data becomes the text "NULL". That has 4 characters, so it fails the length check
        // and gets invalid_tag.
        var value = data.toString().uppercase(Locale.ROOT)
        Log.printMap("value: $value")
        if (value.isNotEmpty()) {
            // Spaces are removed before the length check. For example, "#abc 123 xyz" becomes
            // "#ABC123XYZ", which is exactly 10 characters.
            value = value.replace(" ", "")
            // check the length
            if (value.length == 10) {
                // starts with #
                if (value.startsWith("#")) {
                    // remove first character
                    val modifiedValue = value.substring(1)
                    // The nine characters after "#" must be A–Z or 0–9. Input was uppercased
                    // earlier, so lowercase letters also pass.
                    val checkExpression = modifiedValue.matches("[A-Z0-9]+".toRegex())
                    if (checkExpression) {
                        displayTagDialog.value = false
                        // The tag is submitted with its "#" on a new IO-dispatcher scope that is
                        // not tied to the screen's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.addFriendTag(value)
                        }
                    } else {
                        errorMessageResource.value = R.string.invalid_tag
                    }
                } else {
                    errorMessageResource.value = R.string.tag_start_with_error
                }
            } else {
                errorMessageResource.value = R.string.invalid_tag
            }
        } else {
            errorMessageResource.value = R.string.invalid_tag
        }
    }

}
