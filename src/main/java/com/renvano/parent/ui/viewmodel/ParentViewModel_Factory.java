/*
 * Constructs ParentViewModel for Dagger: get resolves a ParentRepository from the held provider
 * and passes it to newInstance, which calls the constructor directly, so each get call returns a
 * distinct view model.
 */
package com.renvano.parent.ui.viewmodel;

import com.renvano.parent.data.repo.ParentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentViewModel_Factory implements Factory<ParentViewModel> {
  private final Provider<ParentRepository> repoProvider;

  public ParentViewModel_Factory(Provider<ParentRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ParentViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ParentViewModel_Factory create(Provider<ParentRepository> repoProvider) {
    return new ParentViewModel_Factory(repoProvider);
  }

  public static ParentViewModel newInstance(ParentRepository repo) {
    return new ParentViewModel(repo);
  }
}
