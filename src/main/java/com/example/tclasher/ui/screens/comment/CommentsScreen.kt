/*
 * Shows the comments attached to a map and lets the user add one. CommentsScreen decodes the map
 * from a JSON argument and hands it to ScaffoldView, which lists each comment through CommentItem
 * under a top bar with a back button. A floating button opens a comment dialog. The dialog's send
 * callback passes the text, the map and two remembered integers to the view model's sendComment.
 * ScaffoldView holds the dialog's visibility and those two integers as remembered state, so they
 * survive recomposition.
 */
package com.example.tclasher.ui.screens.comment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.example.tclasher.R
import com.example.tclasher.data.map.Map
import com.example.tclasher.data.map.MapComment
import com.example.tclasher.debug.Log
import com.example.tclasher.extension.fromJson
import com.example.tclasher.extension.formatDate
import com.example.tclasher.ui.dialog.ShowCommentDialog

/**
 * Clips the image to a circle at the given square size. FillBounds stretches the drawable to fill
 * that square, so a drawable that is not square is distorted rather than cropped.
 */
@Composable
fun CircleImage(
    @DrawableRes imageRes: Int,
    size: Dp
) {
    val painter = painterResource(imageRes)
    Image(
        painter = painter,
        contentDescription = "Circle Image",
        modifier = Modifier
            .clip(CircleShape)
            .size(size),
        contentScale = ContentScale.FillBounds
    )
}

/**
 * A null comment renders nothing at all. A null userName or text is shown as an empty string. The
 * layout puts a 48dp avatar on the left, with a column beside it holding the name and date on one
 * row and the comment text below.
 */
@Composable
fun CommentItem(comment: MapComment?) {
    comment?.let {
        Row(
            modifier = Modifier
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircleImage(
                imageRes = R.drawable.ic_user,
                size = 48.dp
            )
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // fillMaxWidth together with SpaceBetween puts the name at the start of the row
                // and pushes the date to the far end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier
                            .padding(8.dp),
                        text = it.userName.orEmpty(),
                        color = colorResource(id = R.color.primary_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // formatDate receives the stored value times 1000, so a stored 90 is passed as
                    // 90000.
                    Text(
                        modifier = Modifier
                            .padding(8.dp),
                        // the comment date is stored in seconds
                        text = formatDate(it.date.times(1000)),
                        color = colorResource(id = R.color.divider),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Light
                    )
                }
                Text(
                    modifier = Modifier
                        .padding(8.dp),
                    text = it.text.orEmpty(),
                    color = colorResource(id = R.color.secondary_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * The non-null assertion throws a NullPointerException if fromJson yields null for the given
 * string, so the navigation argument must be valid JSON for a Map.
 */
@Composable
fun CommentsScreen(
    navController: NavHostController,
    model: CommentsViewModel = hiltViewModel(),
    mapJson: String,
) {
    val map : Map = mapJson.fromJson(Map::class.java)!!
    Surface {
        ScaffoldView(navController, model, map)
    }
}

/**
 * The three values are remembered, so they persist across recompositions of this composable.
 * firstValue and secondValue are not reset when the dialog closes, so reopening it passes back the
 * last values it reported.
 */
@Composable
fun ScaffoldView(
    navController: NavHostController,
    viewModel: CommentsViewModel,
    map: Map
) {
    var showDialog by remember { mutableStateOf(false) }
    // Both start at 0 and change only through the dialog's second callback. They are fed back into
    // the dialog and included in the sendComment call.
    var firstValue by remember { mutableIntStateOf(0) }
    var secondValue by remember { mutableIntStateOf(0) }
    Log.print("--------------- ScaffoldView -----------")
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppbarView(navController) },
        floatingActionButton = {
            FloatingActionButton(onClick = { showDialog = true }) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        }
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            // When the map has no comment list, an empty list is used and nothing is shown. Each
            // element may be null, and CommentItem skips those.
            items(map.comments.orEmpty()) { comment ->
                CommentItem(comment)
            }
        }
    }
    // The dialog is composed only while showDialog is true. The floating button sets it to true,
    // and both the send callback and the dismiss callback set it back to false.
    if (showDialog) {
        ShowCommentDialog(
            firstValue,
            secondValue,
            true,
            { text: String ->
                viewModel.sendComment(map, text, firstValue, secondValue)
                // The dialog is hidden only after sendComment has been called with the current
                // text and values.
                showDialog = false
            },
            { first: Int, second: Int ->
                firstValue = first
                secondValue = second
            },
            { showDialog = false }
        )
    }
}

/**
 * The opt-in is needed because this Material3 TopAppBar is marked experimental. The back icon pops
 * the navigation back stack, leaving this screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppbarView(navController: NavHostController) {
    TopAppBar(
        title = { Text(text = "Comments") },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.primary)
        )
    )
}
