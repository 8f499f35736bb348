/*
 * Shows a paged list of maps with header buttons that open sort and filter dialogs, plus a row of
 * group filters. The view model holds the shared state: its sort type and group id are collected
 * into local state for the header labels, and dialog or group choices write back to them, raising
 * scrollToTop. The refresh state of the paged list picks a progress indicator, an error with
 * retry, or the list, whose rows use one of two card layouts based on each map's design. Tapping a
 * card hands the map to the view model. When its adFinished value turns true, the screen resets it
 * and navigates to the details route built by openDetailsPage from the config and the active map
 * as encoded JSON.
 */
package com.example.tclasher.ui.screens.maps

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.example.tclasher.R
import com.example.tclasher.data.appdata.ConfigResponse
import com.example.tclasher.data.map.Map
import com.example.tclasher.debug.Log
import com.example.tclasher.extension.formatNumber
import com.example.tclasher.extension.fromJson
import com.example.tclasher.extension.getActivity
import com.example.tclasher.extension.toJson
import com.example.tclasher.navigation.Screen
import com.example.tclasher.types.MapMainMenuDesign
import com.example.tclasher.types.SortType
import com.example.tclasher.ui.dialog.DialogProgressScreen
import com.example.tclasher.ui.dialog.DisplayMapLevelDialog
import com.example.tclasher.ui.dialog.ShowSortDialog
import com.example.tclasher.util.DialogUtils

import kotlinx.coroutines.flow.collectLatest

/**
 * Entry composable: parses the config JSON, stores it on the view model for openDetailsPage to
 * send onward, then builds the scaffold.
 */
@Composable
fun MapsScreen(
    navController: NavHostController,
    viewModel: MapsViewModel = hiltViewModel(),
    configJson: String,
    title: String
) {
    // Runs on every recomposition of MapsScreen, so configResponse is parsed again from the same
    // string each time; if it ends up null, openDetailsPage sends an empty config string.
    viewModel.configResponse = configJson.fromJson(ConfigResponse::class.java)
    ScaffoldView(navController, viewModel, title)
}

/**
 * The Scaffold's inner padding goes to ScreenContent so the content starts below the top bar
 * instead of under it.
 */
@Composable
fun ScaffoldView(controller: NavHostController, model: MapsViewModel, title: String) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppbarView(controller, title)
        }
    ) { padding ->
        ScreenContent(controller, model, padding)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppbarView(controller: NavHostController, title: String) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.primary)
        ),
        title = {
            Text(
                text = title,
                softWrap = true,
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                color = colorResource(id = R.color.text),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        },
        navigationIcon = {
            IconButton(onClick = { controller.popBackStack() }) {
                // The icon's own onClick is empty, so taps are handled only by the surrounding
                // IconButton, which pops the back stack.
                IconResource(
                    onClick = {},
                    modifier = Modifier.size(32.dp),
                    idRes = R.drawable.ic_back,
                    contentDescription = "Back Button",
                    tint = colorResource(id = R.color.secondary_text)
                )
            }
        }
    )
}

@Composable
fun ScreenContent(
    navController: NavHostController,
    viewModel: MapsViewModel,
    padding: PaddingValues
) {
    // Local mirrors of the view model's sort type and group id, used only as header labels; they
    // show MOST_RECENT and an empty string until the collectors below deliver values.
    var sortType by remember { mutableStateOf(SortType.MOST_RECENT) }
    var groupIdString by remember { mutableStateOf("") }
    var displayFilterDialog by remember { mutableStateOf(false) }
    var displaySortDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, the collector starts once when this content enters composition and is
    // cancelled when it leaves; each emitted sort type recomposes the sort header label.
    LaunchedEffect(Unit) {
        viewModel.sortType.collect {
            sortType = it
        }
    }

    // Same pattern for the group id: every value written to groupID, whether from a group header
    // or the filter dialog, shows up on the filter button.
    LaunchedEffect(Unit) {
        viewModel.groupID.collect {
            groupIdString = it
        }
    }

    // Load the map types used by the filter dialog
    LaunchedEffect(Unit) {
        viewModel.getMapTypesList()
    }

    // Observe ad completion and navigate: one observer while the content is composed
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so if the owner changes, onDispose removes the old observer before
    // a new one is registered, keeping one navigation per adFinished event.
    DisposableEffect(lifecycleOwner) {
        viewModel.adFinished.observe(lifecycleOwner) { adFinished ->
            if (adFinished) {
                // Ad has finished, navigate
                Log.print("Navigating to details")
                // Cleared before navigating so a LiveData redelivery of the stored true value to a
                // re-attached observer does not open the details page again; postValue applies the
                // false later on the main thread.
                viewModel.adFinished.postValue(false)
                openDetailsPage(navController, viewModel, viewModel.activeMap)
            }
        }
        // removeObservers drops every observer this owner has on adFinished, not only the one
        // added above.
        onDispose { viewModel.adFinished.removeObservers(lifecycleOwner) }
    }

    // Define the screen content
    Column(
        modifier = Modifier.padding(padding),
        verticalArrangement = Arrangement.Top
    ) {
        // Both header buttons get weight(1f), so they split the row width evenly whatever their
        // label lengths.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            HeaderButton(
                modifier = Modifier.weight(1f),
                viewModel = viewModel,
                text = groupIdString,
                resId = R.drawable.ic_filter,
                onClick = {
                    displayFilterDialog = true
                }
            )

            HeaderButton(
                modifier = Modifier.weight(1f),
                viewModel = viewModel,
                text = sortType.title,
                resId = R.drawable.ic_sort,
                onClick = {
                    displaySortDialog = true
                }
            )
        }

        // Create the filter headers
        CreateGroups(viewModel) { id, _ ->
            viewModel.scrollToTop = true
            // The group's second callback argument is ignored; only the id is written, the same
            // field the filter dialog writes.
            viewModel.groupID.value = id
        }

        Log.print("mapList...")
        LaunchedEffect(Unit) {
            viewModel.mapListData.collectLatest { it }
        }

        // Only the refresh state chooses what fills the screen; append progress is handled as a
        // list footer inside CreateMapList.
        val mapItems = viewModel.mapListData.collectAsLazyPagingItems()
        // During a first load or refresh the whole list is swapped for the spinner, an error
        // replaces it with a retry screen, and NotLoading shows the list even when it has zero
        // items.
        when (mapItems.loadState.refresh) {
            LoadState.Loading -> {
                Log.print("Loading...")
                DisplayProgress()
            }
            is LoadState.Error -> {
                Log.print("Create Map Error")
                DisplayError(mapItems)
            }
            else -> {
                Log.print("Create Map List Ui")
                CreateMapList(viewModel, mapItems)
            }
        }
    }

    // Both dialogs are drawn outside the Column and stay visible while their flag is true; their
    // onDismiss callbacks clear the flag.
    if (displaySortDialog) {
        ShowSortDialog(
            title = stringResource(R.string.sort_maps_by),
            btn1 = stringResource(R.string.change_sort),
            btn2 = stringResource(R.string.cancel),
            false,
            selectedItem = sortType,
            callback = object : DialogUtils.DialogListener {
                override fun onPositiveButton(obj: Any?) {
                    // The dialog must pass the chosen SortType here; a null or any other type
                    // makes this cast throw.
                    val item = obj as SortType
                    Log.print("sort item title: ${item.title}")
                    Log.print("sort item key: ${item.key}")
                    viewModel.scrollToTop = true
                    // scrollToTop is raised together with the new sort type, the same pair of
                    // writes the filter choices make.
                    viewModel.sortType.value = item
                }

                // Cancel changes nothing; closing is left to onDismiss.
                override fun onNegativeButton(obj: Any?) {}
            }, onDismiss = {
                displaySortDialog = false
            }
        )
    }

    if (displayFilterDialog) {
        // The list comes from mapTypes, filled by the getMapTypesList call launched above; the
        // chosen item's id becomes the new groupID.
        DisplayMapLevelDialog(
            list = viewModel.mapTypes,
            callback = { item ->
                Log.print("filter item title: ${item.title}")
                Log.print("filter item id: ${item.id}")
                viewModel.scrollToTop = true
                viewModel.groupID.value = item.id
            },
            onDismiss = {
                displayFilterDialog = false
            }
        )
    }
}

/**
 * Row alignment is Bottom, so the 50dp spinner sits centered horizontally near the bottom edge,
 * 25dp in from it.
 */
@Composable
fun DisplayProgress() {
    Log.print("Displaying progress")
    Row(
        modifier = Modifier.fillMaxSize().padding(25.dp), // Fill the parent and add padding
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally // Center horizontally
        ) {
            Box(modifier = Modifier.width(50.dp).height(50.dp)) {
                CircularProgressIndicator(strokeWidth = 4.dp, color = colorResource(id = R.color.accent))
            }
        }
    }
}

@Composable
fun DisplayError(mapList: LazyPagingItems<Map>) {
    Log.print("Displaying error message")
    Box(
        modifier = Modifier.fillMaxSize().padding(25.dp), // Fill the parent and add padding
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally // Center horizontally
        ) {
            Text(
                text = stringResource(R.string.internet_connection_error),
                fontSize = 18.sp,
                color = Color.Black,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(20.dp))

            // retry() asks the paging source to repeat the failed load, which moves refresh back
            // through Loading in ScreenContent.
            Button(onClick = { mapList.retry() }) {
                Text("Retry", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun CreateMapList(viewModel: MapsViewModel, mapItems: LazyPagingItems<Map>) {
    val activity = LocalContext.current.getActivity()
    // Controls the ad loading dialog at the bottom; its dismiss callback sets it back to false.
    var displayAdLoadingProgress by remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {

        // Indexing mapItems, rather than reading a snapshot, lets paging know which rows are
        // visible so it can load further pages; a null slot renders nothing.
        items(
            count = mapItems.itemCount
        ) { index ->
            mapItems[index]?.let { item ->
                val onItemClick: (Map) -> Unit = {
                    viewModel.scrollToTop = false
                    viewModel.getMapObjectByID(item)
                }
                // LARGE_ITEMS gets a full-width image card; every other design value gets the
                // compact thumbnail card.
                if (item.mapMainMenuDesign == MapMainMenuDesign.LARGE_ITEMS) {
                    MapItem(viewModel, item, onItemClick)
                } else {
                    MapItemClasher(viewModel, item, onItemClick)
                }
            }
        }

        // The footer exists only while an append is loading; on NotLoading or an append error it
        // disappears, with no retry row.
        if (mapItems.loadState.append is LoadState.Loading) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(modifier = Modifier.width(25.dp).height(25.dp), strokeWidth = 2.dp, color = colorResource(id = R.color.accent))
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = stringResource(id = R.string.loading_more_maps), modifier = Modifier.weight(1f))
                }
            }
        }
    }

    DialogProgressScreen(displayAdLoadingProgress, stringResource(id = R.string.loading_ads)) {
        displayAdLoadingProgress = false
    }
}

/**
 * Large card: a 156dp-tall image across the top with a row of counts under it; when the image is
 * null, only a 125x70 grey box is shown, with no counts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapItem(viewModel: MapsViewModel, map: Map, onItemClick: (map: Map) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentWidth().padding(start = 15.dp, end = 15.dp, top = 12.dp, bottom = 5.dp),
        shape = RoundedCornerShape(15.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 5.dp),
        onClick = {
            onItemClick(map)
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Placeholder while the map has no image
            if (map.image == null) {
                Box(
                    modifier = Modifier.padding(5.dp).width(125.dp).height(70.dp).clip(RoundedCornerShape(8.dp)).background(Color.LightGray)
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Only the top corners are rounded to match the card's 15dp shape, since the
                    // counts row sits under the image's square bottom edge.
                    RequestImage(
                        map.image,
                        Modifier.fillMaxWidth()
                            .height(156.dp)
                            .clip(
                                RoundedCornerShape(
                                    bottomEnd = CornerSize(0.dp),
                                    bottomStart = CornerSize(0.dp),
                                    topEnd = CornerSize(15.dp),
                                    topStart = CornerSize(15.dp)
                                )
                            ),
                        ContentScale.Crop
                    )

                    ItemButtons(map)
                }
            }
        }
    }
}

/**
 * Compact card: a thumbnail on the left with the four counts stacked to its right; a null image
 * again leaves only the grey placeholder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapItemClasher(viewModel: MapsViewModel, map: Map, onItemClick: (map: Map) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentWidth().padding(start = 15.dp, end = 15.dp, top = 12.dp, bottom = 5.dp),
        shape = RoundedCornerShape(15.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 5.dp),
        onClick = {
            onItemClick(map)
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Placeholder while the map has no image
            if (map.image == null) {
                Box(
                    modifier = Modifier.padding(5.dp).width(125.dp).height(70.dp).clip(RoundedCornerShape(8.dp)).background(Color.LightGray)
                )
            } else {
                Row(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Padding is applied before clip, so the rounded clip covers the inner
                    // 115x90dp area of the 125x100dp slot (5dp lost on each side).
                    RequestImage(
                        map.image,
                        Modifier.width(125.dp)
                            .height(100.dp)
                            .padding(5.dp)
                            .clip(RoundedCornerShape(15.dp)),
                        ContentScale.Crop
                    )

                    ItemButtonsClasher(map)
                }
            }
        }
    }
}

@Composable
fun ItemButtons(map: Map) {

    // The first three counts line up from the start, and the comment count is pushed to the far
    // end by the full-width box below.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, bottom = 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Viewer and download counts go through toInt() before formatNumber; a null count gives a
        // null label, so CreateActionButton draws only the icon.
        CreateActionButton(
            R.drawable.ic_eye,
            if (map.mapViewers != null) map.mapViewers.toInt().formatNumber() else null
        )

        CreateActionButton(
            R.drawable.ic_download,
            if (map.mapDownloads != null) map.mapDownloads.toInt().formatNumber() else null
        )

        // The heart icon is filled when isLiked is true; its number comes separately from mapLike.
        CreateActionButton(
            if (map.isLiked) R.drawable.ic_heart_fill else R.drawable.ic_heart_small,
            if (map.mapLike != null) map.mapLike.toInt().formatNumber() else null
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The comment figure is the size of the mapComments list, not a stored count; an empty
            // list shows its formatted zero.
            CreateActionButton(
                R.drawable.ic_comment,
                if (map.mapComments != null) map.mapComments.size.formatNumber() else null
            )
        }
    }
}

@Composable
fun ItemButtonsClasher(map: Map) {

    // SpaceBetween spreads the four count rows over the card height, with the first at the top
    // padding and the last at the bottom.
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 5.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        CreateActionButtonClasher(
            R.drawable.ic_eye,
            if (map.mapViewers != null) map.mapViewers.toInt().formatNumber() else null
        )

        CreateActionButtonClasher(
            R.drawable.ic_download,
            if (map.mapDownloads != null) map.mapDownloads.toInt().formatNumber() else null
        )

        CreateActionButtonClasher(
            if (map.isLiked) R.drawable.ic_heart_fill else R.drawable.ic_heart_small,
            if (map.mapLike != null) map.mapLike.toInt().formatNumber() else null
        )

        CreateActionButtonClasher(
            R.drawable.ic_comment,
            if (map.mapComments != null) map.mapComments.size.formatNumber() else null
        )
    }
}

/**
 * Stacks the icon above an optional label, both in one tint; every caller in this code passes only
 * the icon and label, so tint and the no-op onClick keep their defaults.
 */
@Composable
private fun CreateActionButton(
    @DrawableRes iconRes: Int,
    label: String? = null,
    tint: Color = colorResource(id = R.color.secondary_text),
    onClick: () -> Unit = {}
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier.padding(10.dp).clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(15.dp),
            tint = tint
        )

        if (label != null) {
            Text(
                text = label,
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 5.dp),
                textAlign = TextAlign.Center,
                color = tint,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Same content as CreateActionButton but laid out as a row with the label 5dp after the icon and
 * no outer padding, to fit the narrow compact-card column.
 */
@Composable
private fun CreateActionButtonClasher(
    @DrawableRes iconRes: Int,
    label: String? = null,
    tint: Color = colorResource(id = R.color.secondary_text),
    onClick: () -> Unit = {}
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(15.dp),
            tint = tint
        )

        if (label != null) {
            Text(
                text = label,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 5.dp),
                textAlign = TextAlign.Center,
                color = tint,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Called from the adFinished observer with the view model's active map; a null map is logged and
 * nothing navigates.
 */
fun openDetailsPage(navController: NavHostController, viewModel: MapsViewModel, map: Map?) {
    Log.printMap("Map method called")
    if (map == null) {
        Log.printMap("Map is null and details not opened")
        return
    }

    // With no config, an empty string is sent. The route then reads "...?configJson=?mapJson=<map
    // JSON, encoded>".
    val configJson = viewModel.configResponse?.toJson() ?: ""
    // Uri.encode percent-encodes characters such as quotes, braces and "?" so that the JSON text
    // survives as part of the route string.
    val mapJson = map.toJson()
    // Both JSON strings are encoded and appended to the route, each after its own "?" separator.
    navController.navigate(route = Screen.Details.route + "?configJson=" + Uri.encode(configJson) + "?mapJson=" + Uri.encode(mapJson))
    Log.printMap("Map details page opened")
}
