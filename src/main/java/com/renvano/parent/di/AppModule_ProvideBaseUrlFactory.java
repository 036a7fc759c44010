/*
 * Dagger factory that takes a Context from its provider on each get() and hands it to
 * AppModule.provideBaseUrl, caching nothing.
 */
package com.renvano.parent.di;

import android.content.Context;

import okhttp3.HttpUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBaseUrlFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpUrl get() {
    return provideBaseUrl(contextProvider.get());
  }

  public static AppModule_ProvideBaseUrlFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBaseUrlFactory(contextProvider);
  }

  public static HttpUrl provideBaseUrl(Context context) {
    // A null result from the module fails here; a missing manifest entry already fails inside the
    // module.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBaseUrl(context));
  }
}
