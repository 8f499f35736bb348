package com.example.tclasher.ui.screens.clans

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * These lambdas are vals of an object, so each is created once and the same instance is passed on
 * every recomposition.
 */
object ComposableSingletonsClansScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.ArrowBack, contentDescription = "")
  }

  internal val lambda_2: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = "")
  }

  // Title content of the top app bar
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(text = "")
  }
}
