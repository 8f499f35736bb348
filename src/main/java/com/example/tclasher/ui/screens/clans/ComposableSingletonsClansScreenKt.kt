/*
 * Keeps composable lambdas for the clans screen's top bar as single shared instances: back and
 * refresh icons, and a title that shows empty text.
 */
package com.example.tclasher.ui.screens.clans

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsClansScreenKt {
  /**
   * Each property is created once with the object, so every use gets the same lambda instance.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.ArrowBack, contentDescription = "")
  }

  internal val refreshIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = "")
  }

  // Title content of the top app bar
  internal val emptyTitle: @Composable RowScope.() -> Unit = {
    Text(text = "")
  }
}
