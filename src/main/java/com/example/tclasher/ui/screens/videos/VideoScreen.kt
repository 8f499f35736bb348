/*
 * Shows a pull-to-refresh list of videos of one type, fetched from a server, under a top bar with
 * a back button. VideoScreen passes the decoded config to the view model, calls loadVideos once,
 * and copies each non-null videosState emission into a local Compose list. Whenever isLoadingFlow
 * turns true, it requests videos for the type together with the app's version code and name.
 * Tapping a card may show a loading dialog and hands the item to rewardOrOpenLink. Each item
 * emitted by adFinished has its URL opened through an ACTION_VIEW intent, and DisplayError's retry
 * button calls loadVideos again.
 */
package com.example.tclasher.ui.screens.videos

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.example.tclasher.R
import com.example.tclasher.data.appdata.ConfigResponse
import com.example.tclasher.data.video.VideoModel
import com.example.tclasher.debug.Log
import com.example.tclasher.extension.fromJson
import com.example.tclasher.extension.getActivity
import com.example.tclasher.extension.getVersionCode
import com.example.tclasher.extension.getVersionName
import com.example.tclasher.ui.dialog.DialogProgressScreen
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

@Composable
fun VideoScreen(
    navController: NavHostController,
    viewModel: VideosViewModel = hiltViewModel(),
    configJson: String,
    title: String,
    type: String
) {
    // This sits in the composable body, so the JSON is decoded and handed to the view model again
    // on every recomposition, not just the first.
    viewModel.setConfigResponse(configJson.fromJson(ConfigResponse::class.java))
    Log.print("Video page Started")
    Log.print("=================> title: $title")
    Log.print("=================> type: $type")
    // The list lives in composition state, so assigning it from the observer recomposes the
    // screen. Until the first emission arrives it is empty, which shows the progress indicator.
    var videos by remember {
        mutableStateOf(listOf<VideoModel>())
    }
    val isLoadingFlow = viewModel.isLoadingFlow.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The Unit key starts this effect once per entry into composition, so recompositions don't
    // trigger another load.
    LaunchedEffect(Unit) {
        Log.print("Request is loading videos")
        viewModel.loadVideos()
    }
    // The observer is tied to the Activity's lifecycle and removed when this screen leaves
    // composition; the cast throws if the context is not a ComponentActivity. A null emission is
    // ignored, so the previous list stays on screen.
    DisposableEffect(true) {
        viewModel.videosState.observe(context as ComponentActivity) { list ->
            list?.let {
                Log.print("Updating list in the ui")
                videos = list
            }
        }
        // removeObservers drops every observer registered on videosState for this Activity, not
        // only the one added above.
        onDispose { viewModel.videosState.removeObservers(context as ComponentActivity) }
    }
    // The effect restarts each time the loading value changes. The request is launched in the
    // remembered scope, so it keeps running when the effect restarts. For example, true sends a
    // request, and a later false sends nothing.
    LaunchedEffect(isLoadingFlow.value) {
        coroutineScope.launch {
            if (isLoadingFlow.value) {
                Log.print("Loading...")
                sendRequest(viewModel, type)
            }
        }
    }
    ScaffoldView(navController, viewModel, title, type, videos, isLoadingFlow)
}

/**
 * Does nothing when the URL is null or empty; otherwise it asks the system for any app that can
 * view the parsed URI.
 */
private fun openInBrowser(context: Context, videoInfo: VideoModel) {
    Log.print("Item : " + videoInfo.text1)
    if (!videoInfo.videoUrl.isNullOrEmpty()) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoInfo.videoUrl)))
    }
}

@Composable
private fun ScaffoldView(
    navController: NavHostController,
    viewModel: VideosViewModel,
    title: String,
    type: String,
    videoInfoList: List<VideoModel>,
    isLoadingFlow: State<Boolean>
) {
    // The Scaffold's inner padding is passed on to ScreenContent so the list is not drawn under
    // the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppbarView(navController, title)
        },
        content = {
            ScreenContent(viewModel, type, it, videoInfoList)
        }
    )
}

@Composable
private fun ScreenContent(
    viewModel: VideosViewModel,
    type: String,
    padding: PaddingValues,
    videoInfoList: List<VideoModel>
) {
    // isRefreshing only seeds the swipe state here, so the indicator shows whatever value it holds
    // when the state is remembered.
    var isRefreshing by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    var loadingDialog by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // The resolved activity is handed to rewardOrOpenLink on each tap.
    val activity = context.getActivity()
    // One observer while the content is composed
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        viewModel.adFinished.observe(lifecycleOwner) { videoInfo ->
            openInBrowser(context, videoInfo)
        }
        // This removes all adFinished observers for this lifecycle owner, so a later composition
        // starts with exactly one observer again.
        onDispose { viewModel.adFinished.removeObservers(lifecycleOwner) }
    }

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            coroutineScope.launch {
                // A pull-to-refresh calls the server directly, without going through
                // isLoadingFlow.
                sendRequest(viewModel, type)
            }
        },
        content = {
            if (videoInfoList.isEmpty()) {
                // Any empty list shows the spinner in place of the list, whether or not a request
                // is still running.
                DisplayProgress()
            }
            else {
                LazyColumn(modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                ) {
                    items(videoInfoList) { videoInfo ->
                        VideoItem(videoInfo) { clickedVideoInfo ->
                            Log.print("Clicked item: ${clickedVideoInfo.text1}")
                            // The dialog appears only for items with a URL, yet rewardOrOpenLink
                            // is called for every tap. An item without a URL therefore reaches the
                            // view model with no dialog shown.
                            if (!clickedVideoInfo.videoUrl.isNullOrEmpty()) {
                                loadingDialog = true
                            }
                            viewModel.rewardOrOpenLink(clickedVideoInfo, activity)
                        }
                    }
                }
            }
        }
    )
    DialogProgressScreen(
        isShowLoadingDialog = loadingDialog,
        message = stringResource(id = R.string.loading_ads)
    ) {
        // The dismiss callback is the only place that clears the flag, so the dialog stays up
        // until DialogProgressScreen invokes it.
        loadingDialog = false
    }
}

/**
 * A suspend wrapper, so it needs a coroutine such as the ones launched from the loading effect and
 * from onRefresh.
 */
private suspend fun sendRequest(viewModel: VideosViewModel, type: String) {
    Log.print("Sending Request...")
    viewModel.getVideosFromServer(type, getVersionCode(), getVersionName())
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppbarView(
    navController: NavHostController,
    title: String
) {
    // The back arrow pops the navigation back stack; the icon has no content description.
    TopAppBar(
        title = {
            Text(
                text = title,
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.primary)
        )
    )
}

@Composable
fun DisplayProgress() {
    Log.print("Displaying progress")
    // Bottom alignment in a full-size row places the 50dp spinner at the bottom centre, 25dp in
    // from the edges.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(50.dp)
            ) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.accent),
                    strokeWidth = 4.dp
                )
            }
        }
    }
}

@Composable
fun DisplayError(viewModel: VideosViewModel) {
    Log.print("Displaying error message")
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(25.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.internet_connection_error),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Retry goes through loadVideos, the same entry point VideoScreen uses on first
            // composition.
            Button(onClick = {
                viewModel.loadVideos()
            }) {
                Text(text = "Retry")
            }
        }
    }
}

@Composable
private fun VideoItem(videoInfo: VideoModel, onClick: (VideoModel) -> Unit) {
    // Because clickable comes before padding, the padded margin around the card also takes taps.
    // aspectRatio(2f) is applied after fillMaxWidth, so the height is half the padded width: on a
    // 360dp-wide screen, 360 − 30 = 330dp wide gives 165dp tall.
    Card(
        modifier = Modifier
            .clickable { onClick(videoInfo) }
            .padding(start = 15.dp, top = 12.dp, end = 15.dp, bottom = 5.dp)
            .fillMaxWidth()
            .aspectRatio(2f),
        shape = RoundedCornerShape(25.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ), elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // A null text1 renders as an empty label rather than failing.
            Text(
                text = videoInfo.text1.orEmpty(),
                modifier = Modifier.padding(15.dp)
            )
        }
    }
}
