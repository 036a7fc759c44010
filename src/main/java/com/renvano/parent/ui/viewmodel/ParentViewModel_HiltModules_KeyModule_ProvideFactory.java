/*
 * Wraps ParentViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean, with get
 * boxing the true value that provide returns.
 */
package com.renvano.parent.ui.viewmodel;

import dagger.internal.Factory;

public final class ParentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance held in InstanceHolder, created on first use of that holder class,
   * since the factory carries no state.
   */
  public static ParentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ParentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
