/*
 * Exposes AppModule's OkHttpClient provision as a Dagger Factory: get fetches the Preferences
 * DataStore from its provider and delegates to the static provideOkHttpClient, which calls the
 * singleton AppModule instance and rejects a null result.
 */
package com.renvano.parent.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AppModule_ProvideOkHttpClientFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(dataStoreProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AppModule_ProvideOkHttpClientFactory(dataStoreProvider);
  }

  /**
   * checkNotNullFromProvides throws when the module method returns null; nothing is cached here,
   * so each call runs AppModule's method again.
   */
  public static OkHttpClient provideOkHttpClient(DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(dataStore));
  }
}
