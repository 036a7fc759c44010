/*
 * Registers ParentViewModel with Hilt's view-model map in two Dagger modules keyed by the same
 * lazy class key: KeyModule adds a true marker to the key set, and BindsModule binds the
 * ParentViewModel instance as a ViewModel entry.
 */
package com.renvano.parent.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParentViewModel_HiltModules {
  private ParentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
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
    @LazyClassKey(ParentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ParentViewModel vm);
  }
}
