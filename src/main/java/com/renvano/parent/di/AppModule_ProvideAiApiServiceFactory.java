/*
 * Dagger factory for the AI service. get() fetches a Retrofit from its provider and passes it to
 * AppModule.provideAiApiService, keeping no instance itself.
 */
package com.renvano.parent.di;

import com.renvano.parent.data.api.AiApiService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAiApiServiceFactory implements Factory<AiApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideAiApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AiApiService get() {
    return provideAiApiService(retrofitProvider.get());
  }

  public static AppModule_ProvideAiApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideAiApiServiceFactory(retrofitProvider);
  }

  public static AiApiService provideAiApiService(Retrofit retrofit) {
    // Throws if the module returns null, so consumers never receive a null service.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAiApiService(retrofit));
  }
}
