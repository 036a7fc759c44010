/*
 * Dagger factory for Retrofit. get() pulls the OkHttp client and the base URL from their
 * providers, in that order, and passes both to AppModule.provideRetrofit. Every service it creates
 * then shares that client's token header and that URL.
 */
package com.renvano.parent.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  public AppModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<HttpUrl> baseUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get(), baseUrlProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<HttpUrl> baseUrlProvider) {
    return new AppModule_ProvideRetrofitFactory(clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl baseUrl) {
    // A null from the module throws here instead of reaching the API service factories.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(client, baseUrl));
  }
}
