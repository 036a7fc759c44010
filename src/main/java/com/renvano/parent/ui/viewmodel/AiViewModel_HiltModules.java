/*
 * Registers AiViewModel with Hilt's view-model map through two Dagger modules: KeyModule puts a
 * true flag into the key-set map under AiViewModel's lazy class key, and BindsModule binds the
 * AiViewModel instance as a ViewModel in the map under that same key.
 */
package com.renvano.parent.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiViewModel_HiltModules {
  private AiViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AiViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AiViewModel vm);
  }
}
