package com.example.tclasher.ui.screens.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.example.tclasher.R
import com.example.tclasher.data.appdata.ApplicationMenu
import com.example.tclasher.data.appdata.ConfigResponse
import com.example.tclasher.debug.Log
import com.example.tclasher.extension.doWithDelay
import com.example.tclasher.extension.fromJson
import com.example.tclasher.extension.getActivity
import com.example.tclasher.extension.isNotificationPermissionGranted
import com.example.tclasher.extension.setMenu
import com.example.tclasher.extension.toJson
import com.example.tclasher.navigation.Screen
import com.example.tclasher.types.BuildVariant
import com.example.tclasher.ui.activity.MainActivity
import com.example.tclasher.ui.dialog.DialogProgressScreen
import com.example.tclasher.ui.dialog.DisplayCopyRight
import com.example.tclasher.ui.dialog.DisplayDisclaimerRight
import com.example.tclasher.ui.dialog.DisplayPrivacyPolicy
import com.example.tclasher.ui.dialog.ShowRatingDialog
import com.example.tclasher.ui.dialog.ShowSelectorDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    navController: NavHostController,
    homeViewModel: HomeViewModel = hiltViewModel(),
    configJson: String,
) {
    // This sits in the composable body, so it logs again on every recomposition, not only once
    // when the screen opens.
    Log.print("Home page Started")
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Holds the open dialog's code, with 0 meaning none; the startup privacy path sets 1, the
    // rating item sets 5, and the drawer passes its own item types straight in.
    var dialogType by remember { mutableIntStateOf(0) }
    // Stays at -1 until a dialog opens and the saved language index is read into it.
    var selectedLanguageIndex by remember { mutableIntStateOf(-1) }
    // Becomes true only on the startup path in PrivacyPolicyCallback, so accepting the policy asks
    // for notification permission only after it was shown that way.
    var isPrivacyPolicyShown by remember { mutableStateOf(false) }
    val activity = LocalContext.current.getActivity()

    // Register permission launcher
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    // Runs in the composable body, so the config JSON is parsed and passed to setConfig again on
    // every recomposition, not just the first one.
    homeViewModel.setConfig(configJson.fromJson(ConfigResponse::class.java))

    // Keyed on Unit, so ad consent and interstitial loading start once each time HomeScreen enters
    // the composition, not on recomposition.
    LaunchedEffect(Unit) {
        adConfiguration(activity = activity, viewModel = homeViewModel)
    }

    // Refresh the preselected language whenever a dialog is opened
    LaunchedEffect(dialogType) {
        if (dialogType != 0) {
            // Reading the saved index each time a dialog opens keeps the language selector's
            // preselection current, and gives saveLanguageValue the value it compares against to
            // skip unchanged choices.
            selectedLanguageIndex = homeViewModel.getSelectedLanguageIndex()
        }
    }

    // Must come after the launcher is registered, because the accepted path hands that launcher to
    // askNotificationPermission.
    PrivacyPolicyCallback(
        activity = activity,
        viewModel = homeViewModel,
        launcher = requestPermissionLauncher,
        onShowPrivacyPolicy = {
            isPrivacyPolicyShown = true
            dialogType = 1
        }
    )

    // Observe Data from viewModel
    SetObservers(
        navController = navController,
        context = activity,
        homeViewModel = homeViewModel,
    )

    // The drawer click closes the drawer, stores the item type as dialogType and then runs any
    // side action for that type, so one click can both open a dialog and start an intent.
    ModalNavigationDrawer(
        drawerContent = {
            DrawerView(
                context = activity,
                viewModel = homeViewModel,
                onClick = { type ->
                    scope.launch { drawerState.close() }
                    dialogType = type
                    clickOnDrawerItem(
                        context = activity,
                        viewModel = homeViewModel,
                        type = type
                    )
                }
            )
        },
        drawerState = drawerState,
        content = {
            ScaffoldView(
                activity = activity,
                viewModel = homeViewModel,
                onRatingClicked = {
                    dialogType = 5
                },
                topAppbarIconClick = {
                    scope.launch {
                        // Toggles the drawer: a closed drawer opens, an open one closes, and the
                        // call runs in the remembered scope because open and close suspend.
                        drawerState.apply {
                            if (isClosed) open() else close()
                        }
                    }
                }
            )
        }
    )

    // Declining the policy calls finishAffinity and closes every activity in the task; accepting
    // only clears the dialog, plus a permission request when the policy came from the startup
    // check.
    DisplayPrivacyPolicy(homeViewModel, dialogType) { accepted: Boolean ->
        dialogType = 0
        if (accepted) {
            if (isPrivacyPolicyShown) {
                askNotificationPermission(activity, requestPermissionLauncher)
            }
        } else {
            // close the app
            activity?.finishAffinity()
        }
    }

    // Copyright Screen
    DisplayCopyRight(dialogType) { dialogType = 0 }

    // Disclaimer Selector
    DisplayDisclaimerRight(dialogType) { dialogType = 0 }

    // Language Selector
    ShowSelectorDialog(
        dialogType,
        stringResource(R.string.dialog_language_eng_title),
        homeViewModel.languageList.asList(),
        selectedLanguageIndex,
        selectionResult = { selectedIndex ->
            saveLanguageValue(
                selectedIndex,
                activity,
                homeViewModel,
                selectedLanguageIndex
            )
        },
        dialogResult = { dialogType = 0 }
    )

    // Rate App
    ShowRatingDialog(
        dialogType,
        stringResource(R.string.rating_dialog_experience),
        stringResource(R.string.rating_dialog_submit),
        stringResource(R.string.rating_dialog_maybe_later),
        true,
        { rating: Int ->
            dialogType = 0
            // The dialog is cleared before submitRating runs, so the rating dialog closes even if
            // submitting takes time.
            homeViewModel.submitRating(activity, rating)
        }
    ) { dialogType = 0 }

    // Called last so its BackHandler is registered after the drawer's and, as the most recent one,
    // is the handler that receives back presses.
    HandleBackPressToExit()
}

/**
 * Closes the app on a second back press made within two seconds of the first one.
 */
@Composable
fun HandleBackPressToExit() {
    val context = LocalContext.current
    var backPressedOnce by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val message = stringResource(R.string.press_again_to_exit)
    // While this composable is in the composition, every back press comes here instead of the
    // default back behaviour. For example, a press at 0 s shows the toast, a second press at 1.5 s
    // closes the app, and a press at 2.5 s shows the toast again.
    BackHandler {
        if (!backPressedOnce) {
            backPressedOnce = true
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Clears the flag two seconds later, so the next press starts a new two-second window
            // instead of exiting.
            scope.launch {
                delay(2000L) // 2 seconds delay
                backPressedOnce = false
            }
        } else {
            context.getActivity()?.finishAffinity()
        }
    }
}

/**
 * Decides at startup whether the privacy policy must be shown: with the policy already accepted it
 * goes straight to the notification permission request, otherwise it calls onShowPrivacyPolicy so
 * HomeScreen opens the policy dialog. The LaunchedEffect keyed on Unit runs this check only once
 * per entry into the composition.
 */
@Composable
private fun PrivacyPolicyCallback(
    activity: ComponentActivity?,
    viewModel: HomeViewModel,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onShowPrivacyPolicy: () -> Unit,
) {
    LaunchedEffect(Unit) {
        if (viewModel.isPrivacyPolicyAccepted()) {
            askNotificationPermission(activity, launcher)
        } else {
            onShowPrivacyPolicy()
        }
    }
}

/**
 * Places the top app bar and the menu grid in a full-screen Scaffold and hands the Scaffold's
 * inner padding to the grid, so the first row is not drawn under the bar.
 */
@Composable
private fun ScaffoldView(
    activity: ComponentActivity?,
    viewModel: HomeViewModel,
    onRatingClicked: () -> Unit,
    topAppbarIconClick: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppbarView(onClicked = topAppbarIconClick) },
        content = { padding ->
            ScreenContentGrid(
                activity,
                viewModel,
                padding,
                onRatingClicked = onRatingClicked
            )
        })
}

/**
 * Draws the app title on the primary colour, with a menu icon whose click is passed up to
 * HomeScreen to toggle the drawer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppbarView(
    onClicked: () -> Unit
) {
    // Top app bar with title and navigation icon
    TopAppBar(
        title = {
            Text(text = stringResource(R.string.app_name))
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        navigationIcon = {
            IconButton(
                onClick = onClicked
            ) {
                Icon(
                    imageVector = Icons.Default.Menu, contentDescription = "Back"
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.primary)
        )
    )
}

/**
 * Shows the home menu items in a three-column grid of square images when the variant check passes,
 * or in a one-column list of cards otherwise, and sends every click through clickOnMenuItem.
 * adShowProgress drives the loading-ads dialog: the interstitial helper's adFilled callback sets
 * it, and dismissing the dialog clears it.
 */
@Composable
fun ScreenContentGrid(
    activity: ComponentActivity?,
    viewModel: HomeViewModel,
    padding: PaddingValues,
    onRatingClicked: () -> Unit
) {
    var adShowProgress by remember { mutableStateOf(false) }
    // Recomputed on each recomposition; it is true only when BuildVariant.CLASH_MAP equals the
    // string "Clasher", and it picks both the column count and the item layout.
    var isClashMap = false
    if ("Clasher" == BuildVariant.CLASH_MAP) {
        isClashMap = true
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isClashMap) 3 else 1),
        modifier = Modifier.padding(padding),
    ) {
        // The menu list is copied with toList on each composition, so the grid renders a snapshot
        // of what getHomeScreenMenuList returns at that moment.
        items(
            items = viewModel.getHomeScreenMenuList().toList()
        ) { item ->
            val onItemClick: (ApplicationMenu) -> Unit = { menuItem ->
                clickOnMenuItem(
                    activity,
                    viewModel,
                    menuItem,
                    onDisplayAd = { isShown -> adShowProgress = isShown },
                    onRatingClicked = onRatingClicked
                )
            }
            // Uses the same flag that set the column count, so three grid cells are used only with
            // the square grid item and one column only with the card row.
            if (isClashMap) {
                MenuItemGrid(item, onItemClick)
            } else {
                MenuItemList(item, onItemClick)
            }
        }
    }
    // Progress Dialog
    DialogProgressScreen(
        adShowProgress,
        stringResource(R.string.loading_ads)
    ) { adShowProgress = false }
}

/**
 * Collects the view model's optionClick flow and turns each event into a navigation call, using a
 * localized title read from the activity. flowWithLifecycle stops collecting when the lifecycle
 * falls below STARTED and starts again when it returns, and the LaunchedEffect keyed on Unit
 * starts the collector only once per entry into the composition.
 */
@Composable
private fun SetObservers(
    navController: NavHostController,
    context: ComponentActivity?,
    homeViewModel: HomeViewModel,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // A null context gives an empty title through orEmpty, so navigation still happens, just
        // without a heading. Event types not matched below are ignored by the else branch.
        homeViewModel.optionClick
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collect { click: ClickEvent ->
                when (click) {
                    is OpenGemCalculator -> {
                        openGemCalculator(
                            navController = navController,
                            title = context?.getString(R.string.gem_cost_calculator).orEmpty()
                        )
                    }

                    is OpenBestVideosPage -> {
                        openBestVideoPage(
                            navController = navController,
                            viewModel = homeViewModel,
                            title = context?.getString(R.string.best_videos).orEmpty()
                        )
                    }

                    is OpenMapsPage -> {
                        openMapsPage(
                            navController = navController,
                            viewModel = homeViewModel,
                            title = context?.getString(R.string.maps).orEmpty()
                        )
                    }

                    is OpenWarGuidePage -> {
                        openWarGuidePage(
                            navController = navController,
                            viewModel = homeViewModel,
                            title = context?.getString(R.string.war_guide).orEmpty()
                        )
                    }

                    is OpenClansPage -> {
                        openClansPage(
                            navController = navController,
                            title = context?.getString(R.string.clans).orEmpty()
                        )
                    }

                    is OpenFriendsPage -> {
                        openFriendsPage(
                            navController = navController,
                            title = context?.getString(R.string.friends).orEmpty()
                        )
                    }

                    is OpenClubPage -> {
                        openClubPage(
                            navController = navController,
                            viewModel = homeViewModel,
                            title = context?.getString(R.string.club).orEmpty()
                        )
                    }

                    else -> {}
                }
            }
    }
}

/**
 * Grid cell for the three-column layout: a full-width square image stretched with FillBounds above
 * a centred bold title. A null name shows as an empty string.
 */
@Composable
fun MenuItemGrid(
    menuItem: ApplicationMenu,
    onItemClick: (ApplicationMenu) -> Unit
) {
    // The whole column is the click target, so tapping either the image or the title sends the
    // item to onItemClick.
    Column(
        modifier = Modifier
            .clickable { onItemClick(menuItem) }
            .wrapContentWidth()
            .padding(start = 5.dp, end = 5.dp, top = 5.dp, bottom = 5.dp)
    ) {

        // Image
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            model = ImageRequest.Builder(LocalContext.current)
                .data(menuItem.image)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )

        // Title
        Text(
            menuItem.name ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            color = colorResource(R.color.primary_dark),
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )

    }
}

/**
 * Row card for the one-column layout: a 60 dp square image fitted inside its box, beside a bold
 * title centred vertically. A null name shows as an empty string.
 */
@Composable
fun MenuItemList(
    menuItem: ApplicationMenu,
    onItemClick: (ApplicationMenu) -> Unit
) {
    // The clickable modifier comes before the padding, so the padded margin around the card also
    // responds to taps.
    Card(
        modifier = Modifier
            .clickable { onItemClick(menuItem) }
            .fillMaxWidth()
            .wrapContentWidth()
            .padding(
                start = 15.dp,
                end = 15.dp,
                top = 12.dp,
                bottom = 5.dp
            ),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 5.dp
        )
    ) {
        Row {
            // Image
            AsyncImage(
                modifier = Modifier
                    .width(60.dp)
                    .aspectRatio(1f),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(menuItem.image)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )

            // Title
            Text(
                text = menuItem.name ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp)
                    .align(Alignment.CenterVertically),
                style = TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                    color = colorResource(R.color.primary_dark)
                ),
            )
        }
    }
}
//<editor-fold desc="Drawer Activities">

/**
 * Handles clicking on a drawer option.
 *
 * Option types 3 and 4 run their action after a short delay; other types need no extra action here.
 *
 * @param context The activity where the drawer option is being clicked.
 * @param viewModel The view model associated with the screen where the drawer is used.
 * @param type An integer representing the type of option being clicked.
 */
fun clickOnDrawerItem(
    context: ComponentActivity?,
    viewModel: HomeViewModel,
    type: Int
) {
    when (type) {
        // Type 3 opens the system share chooser with the app's package name as the plain text; the
        // action starts 300 ms after the click, once the drawer close has already been launched.
        3 -> {
            doWithDelay(300L) {
                context?.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, context.packageName),
                        null
                    )
                )
            }
        }

        // Type 4 opens the config's privacyPolicyUrl in a viewer; when the config or its url is
        // null, clickOnUpdateMenu does nothing.
        4 -> {
            doWithDelay(300L) {
                clickOnUpdateMenu(activity = context, url = viewModel.configResponse?.privacyPolicyUrl)
            }
        }
    }
}

/**
 * Handles the click event for a menu item on the home screen.
 *
 * Logs the click and reports the menu type to Firebase analytics. A "rate" item triggers
 * [onRatingClicked], an "update" item opens its url; any other item goes through the
 * interstitial helper, which opens the menu once the ad flow completes.
 */
private fun clickOnMenuItem(
    activity: ComponentActivity?,
    viewModel: HomeViewModel,
    item: ApplicationMenu,
    onDisplayAd: (Boolean) -> Unit,
    onRatingClicked: () -> Unit
) {
    Log.print("Click on Menu 1: ${item.name}")

    // Set the last clicked menu
    setMenu(firebaseAnalytics = viewModel.firebaseAnalytics, item.type)

    // Both "rate" and "update" return early, so neither of them shows an interstitial or calls
    // onMenuItemSelected.
    if (item.type == "rate") {
        onRatingClicked.invoke()
        return
    }

    if (item.type == "update") {
        clickOnUpdateMenu(activity = activity, url = item.url)
        return
    }

    // Display the interstitial ad
    viewModel.interstitialHelper.setListenerAndCallMethod(
        context = activity,
        appOpened = true,
        menuType = item.type,
        adFilled = { isFilled -> onDisplayAd(isFilled) },
        adComplete = {
            viewModel.onMenuItemSelected(item)
        }
    )
}

/**
 * Opens url with an ACTION_VIEW intent; a null url or a null activity makes the call do nothing.
 */
private fun clickOnUpdateMenu(
    activity: ComponentActivity?,
    url: String?
) {
    if (url != null) {
        val myIntent = Intent(Intent.ACTION_VIEW, url.toUri())
        activity?.startActivity(myIntent)
    }
}

/**
 * Requests ad consent through [MainActivity] and loads the menu interstitial afterwards.
 */
private fun adConfiguration(activity: ComponentActivity?, viewModel: HomeViewModel) {
    // The cast requires the hosting activity to be MainActivity. The interstitial is loaded only
    // inside the consent callback, so no menu ad is requested before requestAdConsent reports
    // back.
    val context = activity as MainActivity
    context.requestAdConsent(viewModel.configResponse) {
        loadInterstitial(viewModel = viewModel)
    }
}

/**
 * Requests the notification permission on Android 13 and later when it hasn't been granted yet.
 *
 * @param context Context of the current activity.
 * @param launcher Permission launcher to request the notification permission.
 */
private fun askNotificationPermission(
    context: ComponentActivity?,
    launcher: ManagedActivityResultLauncher<String, Boolean>
) {
    // With no activity there is nothing to check or launch, so the function returns at once.
    context ?: return
    // This is only necessary for API level 33 (TIRAMISU) and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Below API 33 the block is skipped, since notification permission is not a runtime
        // permission there.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // After the ContextCompat check fails, the isNotificationPermissionGranted extension
            // is consulted as well, and the launcher runs only when both report that permission is
            // missing.
            if (context.isNotificationPermissionGranted()) return
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

/**
 * Loads the menu interstitial ad using the current configuration.
 *
 * @param viewModel The view model instance associated with the screen.
 */
private fun loadInterstitial(viewModel: HomeViewModel) {
    // Loads the ad under the key "interstitial_menu" from the current configResponse; a null
    // config is passed on to the helper as it is.
    viewModel.interstitialHelper.loadAdmobInterstitialAd(
        viewModel.configResponse,
        "interstitial_menu"
    )
}

/**
 * Opens the shared Videos route with type war_guide; only the type differs from the club and
 * best-video pages.
 */
private fun openWarGuidePage(
    navController: NavHostController,
    viewModel: HomeViewModel,
    title: String
) {
    Log.print("Go to WarGuidePage")
    //open VideosPage
    val json = viewModel.configResponse?.toJson() ?: ""
    // Arguments are chained with '?', so the Videos route pattern must accept this exact form;
    // each value is encoded, so the JSON and title reach the page whole. A null config sends an
    // empty configJson.
    navController.navigate(
        "${Screen.Videos.route}?configJson=${Uri.encode(json)}?title=${Uri.encode(title)}?type=war_guide"
    )
}

/**
 * Opens the Clans route with only the encoded title; no config is passed.
 */
private fun openClansPage(
    navController: NavHostController,
    title: String
) {
    navController.navigate(
        "${Screen.Clans.route}?title=${Uri.encode(title)}"
    )
}

/**
 * Opens the Friends route with only the encoded title, like the Clans page.
 */
private fun openFriendsPage(
    navController: NavHostController,
    title: String
) {
    navController.navigate(
        "${Screen.Friends.route}?title=${Uri.encode(title)}"
    )
}

/**
 * Same Videos route and argument chain as the war guide page, with type club.
 */
private fun openClubPage(
    navController: NavHostController,
    viewModel: HomeViewModel,
    title: String
) {
    Log.print("Go to ClubPage")
    //open VideosPage
    val json = viewModel.configResponse?.toJson() ?: ""
    navController.navigate(
        "${Screen.Videos.route}?configJson=${Uri.encode(json)}?title=${Uri.encode(title)}?type=club"
    )
}

/**
 * Opens the Calculator route with only the encoded title.
 */
private fun openGemCalculator(
    navController: NavHostController,
    title: String
) {
    navController.navigate(
        "${Screen.Calculator.route}?title=${Uri.encode(title)}"
    )
}

/**
 * Same Videos route and argument chain as the war guide page, with type best_video.
 */
private fun openBestVideoPage(
    navController: NavHostController,
    viewModel: HomeViewModel,
    title: String
) {
    Log.print("Go to BestVideoPage")
    //open VideosPage
    val json = viewModel.configResponse?.toJson() ?: ""
    navController.navigate(
        "${Screen.Videos.route}?configJson=${Uri.encode(json)}?title=${Uri.encode(title)}?type=best_video"
    )
}

/**
 * Opens the Maps route with the encoded config JSON and title but without a type argument.
 */
private fun openMapsPage(
    navController: NavHostController,
    viewModel: HomeViewModel,
    title: String
) {
    Log.print("Go to next page (Map)")
    //open MapPage
    val json = viewModel.configResponse?.toJson() ?: ""
    navController.navigate(
        "${Screen.Maps.route}?configJson=${Uri.encode(json)}?title=${Uri.encode(title)}"
    )
}

/**
 * Saves the chosen language on the IO dispatcher only when it differs from the index read when the
 * dialog opened. For example, with a last index of 2, picking 2 saves nothing, while picking 0
 * calls saveLanguage(activity, 0).
 */
private fun saveLanguageValue(
    selectedIndex: Int,
    activity: ComponentActivity?,
    viewModel: HomeViewModel,
    lastSelectedLanguageIndex: Int
) {
    CoroutineScope(Dispatchers.IO).launch {
        if (selectedIndex != lastSelectedLanguageIndex) {
            viewModel.saveLanguage(activity, selectedIndex)
        }
    }
}

//</editor-fold>
