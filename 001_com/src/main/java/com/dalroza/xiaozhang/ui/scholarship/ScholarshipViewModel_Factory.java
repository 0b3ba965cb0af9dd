/*
 * Builds ScholarshipViewModel instances for Dagger from a provider of ScholarshipManager. get()
 * resolves a manager and forwards it through newInstance to the constructor.
 */
package com.dalroza.xiaozhang.ui.scholarship;

import com.dalroza.xiaozhang.domain.scholarship.ScholarshipManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScholarshipViewModel_Factory implements Factory<ScholarshipViewModel> {
  private final Provider<ScholarshipManager> scholarshipManagerProvider;

  public ScholarshipViewModel_Factory(Provider<ScholarshipManager> scholarshipManagerProvider) {
    this.scholarshipManagerProvider = scholarshipManagerProvider;
  }

  @Override
  public ScholarshipViewModel get() {
    return newInstance(scholarshipManagerProvider.get());
  }

  /**
   * create() only wraps the given provider and resolves nothing. A provider that cannot supply a
   * manager fails only when get() is called.
   */
  public static ScholarshipViewModel_Factory create(
      Provider<ScholarshipManager> scholarshipManagerProvider) {
    return new ScholarshipViewModel_Factory(scholarshipManagerProvider);
  }

  public static ScholarshipViewModel newInstance(ScholarshipManager scholarshipManager) {
    return new ScholarshipViewModel(scholarshipManager);
  }
}
