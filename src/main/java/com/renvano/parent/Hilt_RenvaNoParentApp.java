/*
 * Gives RenvaNoParentApp its singleton component and injects it once at startup. The supplier in
 * componentManager builds the component on first request, with this application as the context
 * module.
 */
package com.renvano.parent;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt's processor would write for RenvaNoParentApp: it owns the singleton
 * component and injects the application in onCreate.
 */
public abstract class Hilt_RenvaNoParentApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerRenvaNoParentApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RenvaNoParentApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the subclass's fields are set once its own call to
    // super.onCreate returns. The flag stops a repeat.
    if (!injected) {
      injected = true;
      ((RenvaNoParentApp_GeneratedInjector) generatedComponent())
          .injectRenvaNoParentApp(UnsafeCasts.<RenvaNoParentApp>unsafeCast(this));
    }
    super.onCreate();
  }
}
