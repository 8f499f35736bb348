/*
 * Builds VideosViewModel instances for Dagger in two steps: constructor injection of the
 * repository and preference store, then field injection of the interstitial helper. Each get call
 * pulls fresh values from the three providers held since construction, so scoping is left to those
 * providers.
 */
package com.example.tclasher.ui.screens.videos;

import com.example.tclasher.helper.AdInterstitialHelper;
import com.example.tclasher.repository.Repository;
import com.example.tclasher.util.PrefDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideosViewModel_Factory implements Factory<VideosViewModel> {
  /**
   * Supplies the Repository for the constructor. It is read once per get call.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<PrefDataStore> prefDataStoreProvider;

  private final Provider<AdInterstitialHelper> interstitialHelperProvider;

  public VideosViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<PrefDataStore> prefDataStoreProvider,
      Provider<AdInterstitialHelper> interstitialHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefDataStoreProvider = prefDataStoreProvider;
    this.interstitialHelperProvider = interstitialHelperProvider;
  }

  @Override
  public VideosViewModel get() {
    // The constructor sees only repository and prefDataStore, so interstitialHelper is still unset
    // while the VideosViewModel constructor runs.
    VideosViewModel instance = newInstance(repositoryProvider.get(), prefDataStoreProvider.get());
    // Field injection must come after construction, so the instance exists before its helper is
    // assigned.
    VideosViewModel_MembersInjector.injectInterstitialHelper(instance, interstitialHelperProvider.get());
    return instance;
  }

  public static VideosViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<PrefDataStore> prefDataStoreProvider,
      Provider<AdInterstitialHelper> interstitialHelperProvider) {
    return new VideosViewModel_Factory(repositoryProvider, prefDataStoreProvider, interstitialHelperProvider);
  }

  /**
   * Takes only the constructor arguments. A caller using this directly gets an instance without
   * interstitialHelper set.
   */
  public static VideosViewModel newInstance(Repository repository, PrefDataStore prefDataStore) {
    return new VideosViewModel(repository, prefDataStore);
  }
}
