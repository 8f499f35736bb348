/*
 * Shows the user's friends in a scaffold with a back-arrow top bar, a pull-to-refresh list of
 * cards, a spinner or retry message over it, and a floating button that opens a tag-entry dialog.
 * FriendsScreen copies the view model's allFriendsLiveData into local Compose state. It also
 * watches contextLiveData and saves any friend list that arrives. ScaffoldView renders from that
 * state together with the isLoading flow. Both pull-to-refresh and Retry go through sendRequest,
 * which asks the view model to fetch friends with the app's version. Tapping a card opens the
 * friend's url, trying the game's package first.
 */
package com.example.tclasher.ui.screens.friends

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.example.tclasher.R
import com.example.tclasher.data.friends.FriendsResponse
import com.example.tclasher.debug.Log
import com.example.tclasher.extension.versionCode
import com.example.tclasher.extension.versionName
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import kotlinx.coroutines.launch

@Composable
fun FriendsScreen(
    navController: NavHostController,
    viewModel: FriendsViewModel = hiltViewModel(),
    title: String
) {
    // The list starts empty, so until the LiveData emits and while not loading, ScaffoldView shows
    // the error view.
    val friendsData = remember { mutableStateOf(emptyList<FriendsResponse.Friend>()) }
    // Collected as State so that each emission of the loading flow recomposes this screen and
    // ScaffoldView.
    val isLoading = viewModel.isLoadingFlow().collectAsState()
    val context = LocalContext.current

    // The key is the constant true, so this registration runs once per entry into composition, not
    // on recomposition, and is removed when the screen leaves composition.
    DisposableEffect(key1 = true) {
        val observer = Observer<List<FriendsResponse.Friend>> {
            friendsData.value = it
        }
        // observeForever has no lifecycle owner, so the observer stays active until onDispose
        // removes it.
        viewModel.allFriendsLiveData.observeForever(observer)
        onDispose { viewModel.allFriendsLiveData.removeObserver(observer) }
    }

    DisposableEffect(key1 = true) {
        // The cast throws unless the hosting context is a LifecycleOwner. Because the observer is
        // tied to that owner, it only receives values while the owner is at least started.
        viewModel.contextLiveData.observe(context as LifecycleOwner) {
            Log.print("context response : $it")
            it.friendListDataResult?.let { friendListDataResult ->
                viewModel.saveFriendList(friendListDataResult)
            }
        }
        // removeObservers drops every observer on contextLiveData that uses this owner, not just
        // the one added above.
        onDispose { viewModel.contextLiveData.removeObservers(context as LifecycleOwner) }
    }

    // Keyed on the loading value, so the effect restarts and logs once per change of that value.
    LaunchedEffect(key1 = isLoading.value) {
        Log.print("isLoading : ${isLoading.value}")
    }
    
    // The State object itself is passed, not its value, so ScaffoldView reads the loading flag
    // inside its own scope.
    ScaffoldView(navController,viewModel, title, friendsData.value, isLoading)
}

/**
 * Holds the dialog's visibility and error message as remembered state and hands them to
 * TagDialogListener, which changes them from outside the composable.
 */
@Composable
private fun ScaffoldView(
    navController: NavHostController,
    viewModel: FriendsViewModel,
    title: String,
    friendListData: List<FriendsResponse.Friend>,
    isLoading: State<Boolean>
) {
    // The value stays 0 until the listener stores a string resource id.
    val errorMessageResource = remember { mutableStateOf(0) }
    val displayTagDialog = remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppbarView(navController, title) },
        content = { values ->
            ScreenContent(viewModel, values, friendListData)
            when {
                // Loading is checked first. With loading true and an empty list, only the spinner
                // shows. With loading false and an empty list, the error view shows. Either view
                // is emitted after the list, on top of it.
                isLoading.value -> {
                    DisplayProgress()
                }

                friendListData.isEmpty() -> {
                    DisplayError(viewModel)
                }

            }
            if (displayTagDialog.value) {
                // The listener shares displayTagDialog and errorMessageResource with this
                // scaffold, so a valid tag closes the dialog and an invalid one updates the
                // message passed in here.
                ClashOfClashFriendTagView(
                    listener = TagDialogListener(displayTagDialog, viewModel, errorMessageResource),
                    displayTagDialog.value,
                    errorMessageResource.value
                ) {
                    // The trailing lambda hides the dialog without validating anything.
                    displayTagDialog.value = false
                }
            }
        },
        floatingActionButton = {
            if (!displayTagDialog.value) {
                // The button's own onClick only logs. The dialog opens through the callback of the
                // banner view inside it.
                FloatingActionButton(
                    onClick = {
                        Log.print("adding friend")
                    },
                    modifier = Modifier.padding(bottom = 25.dp)
                ) {
                    ClashOfClashBannerTagView {
                        displayTagDialog.value = true
                    }
                }
            }
        }
    )
}

@Composable
private fun ScreenContent(
    viewModel: FriendsViewModel,
    paddingValues: PaddingValues,
    data: List<FriendsResponse.Friend>
) {
    // The refresh indicator is driven only by this value.
    val isRefreshing = remember { mutableStateOf(false) }
    // Remember a CoroutineScope to be able to launch
    val coroutineScope = rememberCoroutineScope()
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing.value),
        onRefresh = {
            coroutineScope.launch {
                // sendRequest is not a suspend function, so the launched coroutine simply runs the
                // request call.
                sendRequest(viewModel = viewModel)
            }
        },
    ) {
        LazyColumn(
            modifier = Modifier.padding(paddingValues)
        ) {
            // Items are addressed by index, so data must not change size between counting and
            // reading.
            items(data.size) { index ->
                FriendItem(data[index])
            }
        }

    }
}

@Composable
private fun FriendItem(friend: FriendsResponse.Friend) {
    val context = LocalContext.current
    // clickable comes before padding, so the 5 dp padding is part of the tap area.
    Card(
        modifier = Modifier
            .clickable(
                onClick = {
                    openInBrowser(context, friend)
                })
            .padding(5.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(15.dp),
        elevation = CardDefaults.cardElevation(5.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads friend.flag and shows the placeholder drawable until the image arrives.
            AsyncImage(
                model = friend.flag,
                placeholder = painterResource(id = R.drawable.user_placeholder),
                contentDescription = null,
                modifier = Modifier.height(55.dp)
                    .width(55.dp),
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.wrapContentHeight()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start

            ) {
                Text(
                    text = friend.friendName,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.tag),
                        contentDescription = null,
                        modifier = Modifier.height(18.dp)
                            .width(18.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = friend.friendTag,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black
                    )
                }
            }
        }
    }
}

@Composable
fun DisplayError(viewModel: FriendsViewModel) {
    // This runs on every recomposition of the error view, not once.
    Log.print("Displaying error message")
    Box(
        modifier = Modifier.fillMaxSize()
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
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Retry calls sendRequest directly, without the coroutine scope used by
            // pull-to-refresh.
            Button(onClick = { sendRequest(viewModel) }) {
                Text(
                    text = "Retry"
                )
            }
        }
    }
}

@Composable
fun DisplayProgress() {
    Log.print("Displaying progress")
    // Bottom alignment on the Row, with a centred Column inside, puts the spinner at the bottom
    // centre of the content area.
    Row(
        modifier = Modifier.fillMaxSize()
            .padding(25.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.width(50.dp)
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppbarView(navController: NavHostController, title: String) {
    // The back arrow pops the navigation back stack instead of finishing the activity.
    TopAppBar(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.primary)
        ),
        title = {
            Text(
                text = title,
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    )
}

private fun openInBrowser(context: Context, item: FriendsResponse.Friend) {

    Log.print("Item : ${item.friendName}")

    // A null or empty url leaves the tap with no effect.
    if (!item.url.isNullOrEmpty()) {
        // Prefer the game app; fall back to any handler of the link
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
            intent.setPackage("com.supercell.clashofclans")
            // If no activity in that package can handle the link, startActivity throws, and the
            // catch retries without a package.
            context.startActivity(intent)
        }catch (e: Exception) {
            // The fallback call is not guarded, so an exception here propagates to the click
            // handler.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
        }
    }
}

private fun sendRequest(viewModel: FriendsViewModel) {
    Log.print("Sending Request...")
    // versionCode and versionName come from the imported extension members and are sent with the
    // request.
    viewModel.getFriendsFromServer(
        versionCode = versionCode,
        versionName = versionName
    )
}
