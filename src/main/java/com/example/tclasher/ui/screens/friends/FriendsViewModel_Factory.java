/*
 * Produces FriendsViewModel instances from a Repository provider and a PrefDataStore provider,
 * both read on every get(), and passes the two values to the view model's constructor. create()
 * wraps providers in a factory, while newInstance() bypasses the providers when the caller already
 * holds both dependencies.
 */
package com.example.tclasher.ui.screens.friends;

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
public final class FriendsViewModel_Factory implements Factory<FriendsViewModel> {
  /**
   * With no scope declared, this provider is asked again for every view model created.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<PrefDataStore> prefDataStoreProvider;

  public FriendsViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<PrefDataStore> prefDataStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefDataStoreProvider = prefDataStoreProvider;
  }

  @Override
  public FriendsViewModel get() {
    // No instance is cached, so two calls give two separate FriendsViewModel objects.
    return newInstance(repositoryProvider.get(), prefDataStoreProvider.get());
  }

  public static FriendsViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<PrefDataStore> prefDataStoreProvider) {
    return new FriendsViewModel_Factory(repositoryProvider, prefDataStoreProvider);
  }

  public static FriendsViewModel newInstance(Repository repository,
      PrefDataStore prefDataStore) {
    return new FriendsViewModel(repository, prefDataStore);
  }
}
