/*
 * Builds TeacherViewModel instances for Dagger from seven stored providers, one per constructor
 * dependency. create wraps the providers, and each get call resolves all of them and forwards the
 * results to newInstance, which calls the view model constructor. Besides the repositories and
 * engine, the view model receives audio, teacher development, school policy and cash shortfall ad
 * collaborators. Each call yields a new view model; sharing of those collaborators depends on how
 * each provider is scoped.
 */
package com.dalroza.xiao.ui.teacher;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.ad.CashShortfallAdManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherViewModel_Factory implements Factory<TeacherViewModel> {
  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<TeacherDevelopmentManager> teacherDevManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<CashShortfallAdManager> cashShortfallAdManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get runs.
   */
  public TeacherViewModel_Factory(Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<TeacherDevelopmentManager> teacherDevManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.teacherDevManagerProvider = teacherDevManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.cashShortfallAdManagerProvider = cashShortfallAdManagerProvider;
  }

  @Override
  public TeacherViewModel get() {
    // Providers are queried in the order teacher repository, school repository, audio, development
    // manager, engine, policy manager, ad manager. This matches the constructor, and an exception
    // from any of them stops construction.
    return newInstance(teacherRepositoryProvider.get(), schoolRepositoryProvider.get(), audioManagerProvider.get(), teacherDevManagerProvider.get(), gameEngineProvider.get(), policyManagerProvider.get(), cashShortfallAdManagerProvider.get());
  }

  /**
   * Static wrapper over the constructor that takes the same seven providers in the same order.
   */
  public static TeacherViewModel_Factory create(
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<TeacherDevelopmentManager> teacherDevManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    return new TeacherViewModel_Factory(teacherRepositoryProvider, schoolRepositoryProvider, audioManagerProvider, teacherDevManagerProvider, gameEngineProvider, policyManagerProvider, cashShortfallAdManagerProvider);
  }

  /**
   * Builds the view model from ready instances without touching providers. Swapping two parameters
   * of the same type here would not cause a compile error, so the order must be kept in step with
   * TeacherViewModel.
   */
  public static TeacherViewModel newInstance(TeacherRepository teacherRepository,
      SchoolRepository schoolRepository, AudioManager audioManager,
      TeacherDevelopmentManager teacherDevManager, GameEngine gameEngine,
      SchoolPolicyManager policyManager, CashShortfallAdManager cashShortfallAdManager) {
    return new TeacherViewModel(teacherRepository, schoolRepository, audioManager, teacherDevManager, gameEngine, policyManager, cashShortfallAdManager);
  }
}
