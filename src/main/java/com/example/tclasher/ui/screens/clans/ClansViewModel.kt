/*
 * Loads the clan list and the data for one tag through the repository, and publishes each result
 * as a Status in state flows for the UI to observe. Both paths first get a request model from the
 * preferences flow, then call the repository and map a successful response to Success and anything
 * else to Error, with text from getErrMsg. getClansFromServer starts its own coroutine on the IO
 * dispatcher. sendTagToServer suspends its caller and fetches again for each request model
 * emitted. isLoadingFlow and isRequestSuccessful are shared across those repeated tag fetches.
 */
package com.example.tclasher.ui.screens.clans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.tclasher.api.Status
import com.example.tclasher.data.clans.ClansResponse
import com.example.tclasher.data.tag.TagResponse
import com.example.tclasher.extension.getErrMsg
import com.example.tclasher.extension.requestModel
import com.example.tclasher.repository.Repository
import com.example.tclasher.util.PrefDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch

@HiltViewModel
class ClansViewModel @Inject constructor(
    val repository: Repository,
    private val prefDataStore: PrefDataStore
) : ViewModel() {

    val clansData =
        MutableStateFlow<Status<List<ClansResponse.Clan>>>(Status.Loading())
    val tagData =
        MutableStateFlow<Status<TagResponse?>>(Status.Loading())

    /**
     * This is a getter, so the preference is read again on every access.
     */
    val languageCode get() = prefDataStore.get(PrefDataStore.LANGUAGE_CODE, 1)

    fun getClansFromServer(versionCode: Int, versionName: String) =
        viewModelScope.launch(Dispatchers.IO) {

            try {
                clansData.value = Status.Loading()
                val requestModel =
                    requestModel(prefDataStore).timeout(10.seconds).catch {
                        clansData.value = Status.Error(getErrMsg(it))
                    }.firstOrNull()

                // A null model means no fetch is made. Any error has already been set by the catch
                // block above.
                if (requestModel != null)
                    repository.fetchClans(requestModel).checkExceptions {
                        if (it.isSuccess()) {
                            // A null or empty list counts as an error, so Success always holds a
                            // non-empty list. That also makes the !! below hold.
                            if (it.data?.clans.isNullOrEmpty())
                                clansData.value = Status.Error("CustomError\nClans is empty")
                            else
                                clansData.value = Status.Success(it.data?.clans!!)
                        } else
                            clansData.value = Status.Error(getErrMsg(it))
                    }
            } catch (e: Exception) {
                // This catches failures outside the flow's own catch, such as those thrown by the
                // repository call.
                e.printStackTrace()
                clansData.value = Status.Error(getErrMsg(e))
            }
        }

    /**
     * Starts true, and only the tag fetch outcomes set it to false. Nothing here sets it back to
     * true.
     */
    val isLoadingFlow = MutableStateFlow(true)

    /**
     * Once any tag fetch has succeeded, later failures get the plain message instead of the
     * "CustomError"-prefixed one.
     */
    var isRequestSuccessful = false

    suspend fun sendTagToServer(tag: String, versionCode: Int, versionName: String) {
        try {
            tagData.value = Status.Loading()
            // Collection runs until the preferences flow completes, and each new model starts
            // another fetch.
            requestModel(prefDataStore).collect { requestModel ->
                repository.fetchAllRequestedData(requestModel, tag)
                    .timeout(10.seconds)
                    .catch {
                        // This runs on an upstream failure, or when 10 seconds pass between
                        // emissions. It ends loading and completes the flow.
                        isLoadingFlow.value = false
                        tagData.value = Status.Error(getErrMsg(it))
                    }.collect { data ->
                        data.checkExceptions {
                            if (it.isSuccess()) {
                                isLoadingFlow.value = false
                                tagData.value = Status.Success(it.data)
                                isRequestSuccessful = true
                            }
                            else {
                                isLoadingFlow.value = false
                                if (isRequestSuccessful)
                                    tagData.value = Status.Error(getErrMsg(it))
                                else
                                    tagData.value = Status.Error("CustomError" + getErrMsg(it))
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            tagData.value = Status.Error(getErrMsg(e))
        }
    }
}
