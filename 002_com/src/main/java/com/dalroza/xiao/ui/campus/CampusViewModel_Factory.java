/*
 * Builds CampusViewModel instances for Dagger from seven stored providers. The constructor or
 * create only keeps the providers, so nothing is fetched at that point. Each get() call asks every
 * provider for a value and hands the seven results to newInstance, which calls the CampusViewModel
 * constructor, so every get() yields a new view model.
 */
package com.dalroza.xiao.ui.campus;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.ad.CashShortfallAdManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampusViewModel_Factory implements Factory<CampusViewModel> {
  /**
   * Each field holds a provider, not a value, and is queried once per get(). Whether repeated
   * get() calls share a repository depends only on what that provider returns.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<CashShortfallAdManager> cashShortfallAdManagerProvider;

  public CampusViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.cashShortfallAdManagerProvider = cashShortfallAdManagerProvider;
  }

  @Override
  public CampusViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // school repository first and ad manager last. A provider that throws stops the build before
    // the later providers run.
    return newInstance(schoolRepositoryProvider.get(), policyManagerProvider.get(), gameEngineProvider.get(), audioManagerProvider.get(), teacherRepositoryProvider.get(), studentRepositoryProvider.get(), cashShortfallAdManagerProvider.get());
  }

  /**
   * Only forwards to the constructor with no null checks, so a null provider shows up later as a
   * NullPointerException inside get().
   */
  public static CampusViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    return new CampusViewModel_Factory(schoolRepositoryProvider, policyManagerProvider, gameEngineProvider, audioManagerProvider, teacherRepositoryProvider, studentRepositoryProvider, cashShortfallAdManagerProvider);
  }

  /**
   * Builds the view model from ready values and skips the providers. Arguments must follow this
   * positional order because they go straight to the constructor.
   */
  public static CampusViewModel newInstance(SchoolRepository schoolRepository,
      SchoolPolicyManager policyManager, GameEngine gameEngine, AudioManager audioManager,
      TeacherRepository teacherRepository, StudentRepository studentRepository,
      CashShortfallAdManager cashShortfallAdManager) {
    return new CampusViewModel(schoolRepository, policyManager, gameEngine, audioManager, teacherRepository, studentRepository, cashShortfallAdManager);
  }
}
