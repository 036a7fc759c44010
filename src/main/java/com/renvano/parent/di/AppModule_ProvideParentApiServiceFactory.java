/*
 * Adapts AppModule.provideParentApiService to Dagger's Factory interface: get takes a Retrofit
 * instance from its provider and passes it to the static provideParentApiService, which invokes
 * the module singleton.
 */
package com.renvano.parent.di;

import com.renvano.parent.data.api.ParentApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideParentApiServiceFactory implements Factory<ParentApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideParentApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ParentApiService get() {
    return provideParentApiService(retrofitProvider.get());
  }

  public static AppModule_ProvideParentApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideParentApiServiceFactory(retrofitProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so a missing service fails at
   * injection time instead of reaching a consumer as null.
   */
  public static ParentApiService provideParentApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideParentApiService(retrofit));
  }
}
