/*
 * Registers FriendsViewModel for injection in two modules. BindsModule links its class key to the
 * injected instance inside ViewModelComponent. KeyModule adds the same key to the key set in
 * ActivityRetainedComponent, which marks the class as one the component can build.
 */
package com.example.tclasher.ui.screens.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = FriendsViewModel.class
)
public final class FriendsViewModel_HiltModules {
  private FriendsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FriendsViewModel.class)
    public abstract ViewModel binds(FriendsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FriendsViewModel.class)
    public static boolean provide() {
      // Always true. The class key carried with this value is the information that is used.
      return true;
    }
  }
}
