/*
 * Supplies a Retrofit instance to the dependency graph by taking an OkHttpClient and a base URL
 * string from two providers on each get() and passing both to ApiModule.INSTANCE.provideRetrofit.
 * The static provideRetrofit checks the module's result for null, so a module method that returns
 * null fails at this point rather than at the place the Retrofit is used.
 */
package com.example.tclasher.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A {@link Factory} for generating a {@link Retrofit} instance.
 *
 * <p>Instances should be acquired by calling {@link #get()} on the Factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The base URL arrives as a plain String told apart by a javax.inject.Named qualifier, as the
   * QualifierMetadata annotation records.
   */
  private final Provider<String> baseUrlProvider;

  public ApiModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call and this factory keeps no instance, so any reuse
    // of one Retrofit has to come from whatever holds the factory.
    return provideRetrofit(clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    return new ApiModule_ProvideRetrofitFactory(clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, String baseUrl) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRetrofit(client, baseUrl));
  }
}
