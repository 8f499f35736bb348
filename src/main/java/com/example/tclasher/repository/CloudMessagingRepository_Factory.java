/*
 * Builds CloudMessagingRepository instances for injection by reading an application Context and a
 * PrefDataStore from their providers and calling the repository constructor. create() wraps the
 * two providers in a factory, while newInstance() lets a caller construct a repository directly
 * from values it already has.
 */
package com.example.tclasher.repository;

import android.content.Context;

import com.example.tclasher.util.PrefDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CloudMessagingRepository_Factory implements Factory<CloudMessagingRepository> {
  /**
   * Bound under the ApplicationContext qualifier, so this is the application-level context and not
   * an activity's.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PrefDataStore> prefDataStoreProvider;

  public CloudMessagingRepository_Factory(Provider<Context> contextProvider,
      Provider<PrefDataStore> prefDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.prefDataStoreProvider = prefDataStoreProvider;
  }

  @Override
  public CloudMessagingRepository get() {
    // No scope is declared, so each get() resolves both providers again and returns a new
    // repository.
    return newInstance(contextProvider.get(), prefDataStoreProvider.get());
  }

  public static CloudMessagingRepository_Factory create(Provider<Context> contextProvider,
      Provider<PrefDataStore> prefDataStoreProvider) {
    return new CloudMessagingRepository_Factory(contextProvider, prefDataStoreProvider);
  }

  public static CloudMessagingRepository newInstance(Context context,
      PrefDataStore prefDataStore) {
    return new CloudMessagingRepository(context, prefDataStore);
  }
}
