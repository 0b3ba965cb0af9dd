/*
 * Builds ParentViewModel objects for Dagger. The constructor stores two providers, and each get()
 * call pulls one ParentSatisfactionManager and one SchoolRepository from them and passes both to
 * newInstance. The static create wraps given providers in a factory, and newInstance builds
 * directly from ready objects.
 */
package com.dalroza.xiaozhang.ui.parent;

import com.dalroza.xiaozhang.domain.parent.ParentSatisfactionManager;
import com.dalroza.xiaozhang.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentViewModel_Factory implements Factory<ParentViewModel> {
  private final Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  public ParentViewModel_Factory(
      Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    this.parentSatisfactionManagerProvider = parentSatisfactionManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
  }

  @Override
  public ParentViewModel get() {
    // Both providers are asked again on every call, so whether repeated get() calls share these
    // dependencies depends on how each provider is scoped, while the ViewModel is always newly
    // constructed.
    return newInstance(parentSatisfactionManagerProvider.get(), schoolRepositoryProvider.get());
  }

  public static ParentViewModel_Factory create(
      Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    return new ParentViewModel_Factory(parentSatisfactionManagerProvider, schoolRepositoryProvider);
  }

  public static ParentViewModel newInstance(ParentSatisfactionManager parentSatisfactionManager,
      SchoolRepository schoolRepository) {
    return new ParentViewModel(parentSatisfactionManager, schoolRepository);
  }
}
