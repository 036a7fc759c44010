/*
 * Constructs AiViewModel for Dagger: get resolves an AiRepository from the held provider and
 * passes it to newInstance, which calls the constructor, so each get returns a new view model.
 */
package com.renvano.parent.ui.viewmodel;

import com.renvano.parent.data.repo.AiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiViewModel_Factory implements Factory<AiViewModel> {
  private final Provider<AiRepository> repoProvider;

  public AiViewModel_Factory(Provider<AiRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AiViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AiViewModel_Factory create(Provider<AiRepository> repoProvider) {
    return new AiViewModel_Factory(repoProvider);
  }

  public static AiViewModel newInstance(AiRepository repo) {
    return new AiViewModel(repo);
  }
}
