/*
 * Builds ScholarshipViewModel objects for dependency injection from a Provider of
 * ScholarshipManager and a Provider of SchoolRepository. The injector calls create once to store
 * the providers and then calls get whenever it needs a ViewModel. get takes one value from each
 * provider and hands both to newInstance.
 */
package com.dalroza.xiao.ui.scholarship;

import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.scholarship.ScholarshipManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScholarshipViewModel_Factory implements Factory<ScholarshipViewModel> {
  private final Provider<ScholarshipManager> scholarshipManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  public ScholarshipViewModel_Factory(
      Provider<ScholarshipManager> scholarshipManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    this.scholarshipManagerProvider = scholarshipManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
  }

  @Override
  public ScholarshipViewModel get() {
    // The providers are asked in argument order, manager first and then repository, and every call
    // constructs a new ViewModel.
    return newInstance(scholarshipManagerProvider.get(), schoolRepositoryProvider.get());
  }

  public static ScholarshipViewModel_Factory create(
      Provider<ScholarshipManager> scholarshipManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    return new ScholarshipViewModel_Factory(scholarshipManagerProvider, schoolRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the ViewModel without a
   * factory.
   */
  public static ScholarshipViewModel newInstance(ScholarshipManager scholarshipManager,
      SchoolRepository schoolRepository) {
    return new ScholarshipViewModel(scholarshipManager, schoolRepository);
  }
}
