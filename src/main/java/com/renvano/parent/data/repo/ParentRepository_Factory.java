/*
 * Builds ParentRepository instances for Dagger. get() fetches a ParentApiService from the provider
 * and passes it to newInstance, which calls the repository constructor.
 */
package com.renvano.parent.data.repo;

import com.renvano.parent.data.api.ParentApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentRepository_Factory implements Factory<ParentRepository> {
  private final Provider<ParentApiService> apiProvider;

  public ParentRepository_Factory(Provider<ParentApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ParentRepository get() {
    // Nothing is cached in this factory, so each call asks the provider again and returns a new
    // repository.
    return newInstance(apiProvider.get());
  }

  public static ParentRepository_Factory create(Provider<ParentApiService> apiProvider) {
    return new ParentRepository_Factory(apiProvider);
  }

  public static ParentRepository newInstance(ParentApiService api) {
    return new ParentRepository(api);
  }
}
