/*
 * Makes MainActivity injectable. A context-available listener asks the activity component to
 * inject the activity once. onCreate prepares the SavedStateHandleHolder that onDestroy clears,
 * and the view-model factory goes through the same component. The component manager is created
 * lazily and shared by injection, onCreate and generatedComponent.
 */
package com.renvano.parent;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class Hilt's processor would write for MainActivity: it injects the activity once a
 * context is available and hands out Hilt's view-model factory.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Stops a second injection if the context-available callback fires again for this instance.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    addOnContextAvailableListener(context -> {
      if (!injected) {
        injected = true;
        ((MainActivity_GeneratedInjector) generatedComponent())
            .injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, where ComponentActivity dispatches the context-available
    // callback, so injection has already happened here. A holder that reports itself invalid is
    // given the activity's default creation extras.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null only when onCreate never reached its assignment.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final synchronized ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
