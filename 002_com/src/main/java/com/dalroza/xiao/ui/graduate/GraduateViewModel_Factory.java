/*
 * Builds GraduateViewModel instances for Dagger from four providers covering school data, policy,
 * teacher data and audio. The factory holds only the providers. Each get() call draws one value
 * from every provider and forwards them to newInstance, which invokes the constructor. create()
 * builds the factory from the same four providers.
 */
package com.dalroza.xiao.ui.graduate;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraduateViewModel_Factory implements Factory<GraduateViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Only keeps the provider references; nothing is requested from them until get() is called.
   */
  public GraduateViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public GraduateViewModel get() {
    // Providers are read in constructor-argument order: school repository, policy manager, teacher
    // repository, audio manager. Whether the returned objects are new or shared is decided by each
    // provider's binding, not here.
    return newInstance(schoolRepositoryProvider.get(), policyManagerProvider.get(), teacherRepositoryProvider.get(), audioManagerProvider.get());
  }

  public static GraduateViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new GraduateViewModel_Factory(schoolRepositoryProvider, policyManagerProvider, teacherRepositoryProvider, audioManagerProvider);
  }

  public static GraduateViewModel newInstance(SchoolRepository schoolRepository,
      SchoolPolicyManager policyManager, TeacherRepository teacherRepository,
      AudioManager audioManager) {
    // Constructs the view model directly from resolved dependencies, for callers that do not go
    // through providers.
    return new GraduateViewModel(schoolRepository, policyManager, teacherRepository, audioManager);
  }
}
