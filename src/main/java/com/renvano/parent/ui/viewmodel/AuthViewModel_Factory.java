/*
 * Constructs AuthViewModel for Dagger from two dependencies: get resolves the ParentApiService and
 * the Preferences DataStore from their providers and passes them to newInstance, which calls the
 * constructor, so each get builds a new view model.
 */
package com.renvano.parent.ui.viewmodel;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.renvano.parent.data.api.ParentApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<ParentApiService> apiProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AuthViewModel_Factory(Provider<ParentApiService> apiProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.apiProvider = apiProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are queried in constructor-argument order, api first and then dataStore, and
    // newInstance takes them in that same order.
    return newInstance(apiProvider.get(), dataStoreProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<ParentApiService> apiProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AuthViewModel_Factory(apiProvider, dataStoreProvider);
  }

  public static AuthViewModel newInstance(ParentApiService api,
      DataStore<Preferences> dataStore) {
    return new AuthViewModel(api, dataStore);
  }
}
