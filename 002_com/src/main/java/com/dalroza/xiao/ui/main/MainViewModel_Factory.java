/*
 * Builds MainViewModel instances for dependency injection. The constructor stores fourteen
 * Provider references, and each call to get() resolves all of them and passes the results, in
 * constructor order, to newInstance, which calls the MainViewModel constructor. The static create
 * method only wraps providers into a factory and resolves nothing, so no dependency is looked up
 * until get() runs. newInstance lets code that already holds all fourteen dependencies build the
 * view model directly, without any providers.
 */
package com.dalroza.xiao.ui.main;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.PersistenceCoordinator;
import com.dalroza.xiao.data.save.SaveManager;
import com.dalroza.xiao.domain.achievement.AchievementManager;
import com.dalroza.xiao.domain.ad.CashShortfallAdManager;
import com.dalroza.xiao.domain.ad.SpeedBoostManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.CourseRepository;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the injection graph can use it as a Provider of MainViewModel.
 * It keeps no view model between calls, so each get() constructs a new one.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each field holds a Provider rather than a resolved object, so resolution waits until get().
   * Whether repeated get() calls see the same repository or manager depends on the scope of the
   * provider passed in, not on this class.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<ResearchRepository> researchRepositoryProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<SaveManager> saveManagerProvider;

  private final Provider<PersistenceCoordinator> persistenceCoordinatorProvider;

  private final Provider<AchievementManager> achievementManagerProvider;

  private final Provider<SpeedBoostManager> speedBoostManagerProvider;

  private final Provider<CashShortfallAdManager> cashShortfallAdManagerProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  /**
   * Stores the fourteen providers without calling any of them. create forwards its arguments in
   * this same order, so both lists must stay aligned when a dependency is added or removed.
   */
  public MainViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider, Provider<GameEngine> gameEngineProvider,
      Provider<AudioManager> audioManagerProvider, Provider<SaveManager> saveManagerProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider,
      Provider<AchievementManager> achievementManagerProvider,
      Provider<SpeedBoostManager> speedBoostManagerProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.researchRepositoryProvider = researchRepositoryProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.saveManagerProvider = saveManagerProvider;
    this.persistenceCoordinatorProvider = persistenceCoordinatorProvider;
    this.achievementManagerProvider = achievementManagerProvider;
    this.speedBoostManagerProvider = speedBoostManagerProvider;
    this.cashShortfallAdManagerProvider = cashShortfallAdManagerProvider;
    this.policyManagerProvider = policyManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are resolved left to right in the order of the MainViewModel constructor
    // parameters. If one throws, the providers after it are not called and no view model is
    // created. Calling get() twice yields two separate MainViewModel objects.
    return newInstance(schoolRepositoryProvider.get(), teacherRepositoryProvider.get(), studentRepositoryProvider.get(), courseRepositoryProvider.get(), researchRepositoryProvider.get(), settingsDataStoreProvider.get(), gameEngineProvider.get(), audioManagerProvider.get(), saveManagerProvider.get(), persistenceCoordinatorProvider.get(), achievementManagerProvider.get(), speedBoostManagerProvider.get(), cashShortfallAdManagerProvider.get(), policyManagerProvider.get());
  }

  /**
   * Static way to obtain a factory. It only forwards the providers to the constructor, so calling
   * it touches none of the dependencies.
   */
  public static MainViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider, Provider<GameEngine> gameEngineProvider,
      Provider<AudioManager> audioManagerProvider, Provider<SaveManager> saveManagerProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider,
      Provider<AchievementManager> achievementManagerProvider,
      Provider<SpeedBoostManager> speedBoostManagerProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider) {
    return new MainViewModel_Factory(schoolRepositoryProvider, teacherRepositoryProvider, studentRepositoryProvider, courseRepositoryProvider, researchRepositoryProvider, settingsDataStoreProvider, gameEngineProvider, audioManagerProvider, saveManagerProvider, persistenceCoordinatorProvider, achievementManagerProvider, speedBoostManagerProvider, cashShortfallAdManagerProvider, policyManagerProvider);
  }

  /**
   * Constructs the view model from already resolved dependencies, and get() also goes through
   * here. A change to the MainViewModel constructor signature needs matching changes to this
   * parameter list and to the call in get().
   */
  public static MainViewModel newInstance(SchoolRepository schoolRepository,
      TeacherRepository teacherRepository, StudentRepository studentRepository,
      CourseRepository courseRepository, ResearchRepository researchRepository,
      SettingsDataStore settingsDataStore, GameEngine gameEngine, AudioManager audioManager,
      SaveManager saveManager, PersistenceCoordinator persistenceCoordinator,
      AchievementManager achievementManager, SpeedBoostManager speedBoostManager,
      CashShortfallAdManager cashShortfallAdManager, SchoolPolicyManager policyManager) {
    return new MainViewModel(schoolRepository, teacherRepository, studentRepository, courseRepository, researchRepository, settingsDataStore, gameEngine, audioManager, saveManager, persistenceCoordinator, achievementManager, speedBoostManager, cashShortfallAdManager, policyManager);
  }
}
