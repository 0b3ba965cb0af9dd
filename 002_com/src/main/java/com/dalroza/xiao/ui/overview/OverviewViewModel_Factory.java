/*
 * Assembles OverviewViewModel, which depends on eleven collaborators: five repositories, the
 * game-over detector, the notification, suggestion-box and policy managers, the game engine and
 * the audio manager. The constructor only stores one provider per dependency, and nothing is
 * resolved until get() runs. get() pulls a value from every provider and hands them to newInstance
 * in constructor order. create() is a static shortcut for the constructor, and newInstance() lets
 * a caller supply dependencies that are already built.
 */
package com.dalroza.xiao.ui.overview;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.engine.GameOverDetector;
import com.dalroza.xiao.domain.notification.NotificationManager;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.CourseRepository;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewViewModel_Factory implements Factory<OverviewViewModel> {
  /**
   * Each field holds a provider rather than the dependency itself, so each get() call resolves its
   * dependencies afresh and the factory can be built before any dependency exists.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<ResearchRepository> researchRepositoryProvider;

  private final Provider<GameOverDetector> gameOverDetectorProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SuggestionBoxManager> suggestionBoxManagerProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Providers are stored without null checks; a null provider only shows up later, as a
   * NullPointerException when get() dereferences it.
   */
  public OverviewViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SuggestionBoxManager> suggestionBoxManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.researchRepositoryProvider = researchRepositoryProvider;
    this.gameOverDetectorProvider = gameOverDetectorProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.suggestionBoxManagerProvider = suggestionBoxManagerProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public OverviewViewModel get() {
    // Java evaluates arguments left to right, so the school repository is resolved first and the
    // audio manager last; if a provider throws, the providers after it are never called and no
    // view model is built.
    return newInstance(schoolRepositoryProvider.get(), courseRepositoryProvider.get(), teacherRepositoryProvider.get(), studentRepositoryProvider.get(), researchRepositoryProvider.get(), gameOverDetectorProvider.get(), notificationManagerProvider.get(), suggestionBoxManagerProvider.get(), policyManagerProvider.get(), gameEngineProvider.get(), audioManagerProvider.get());
  }

  public static OverviewViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SuggestionBoxManager> suggestionBoxManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider) {
    // Returns a new factory on every call; nothing is cached here, unlike the single shared
    // instance used for the key-module factory.
    return new OverviewViewModel_Factory(schoolRepositoryProvider, courseRepositoryProvider, teacherRepositoryProvider, studentRepositoryProvider, researchRepositoryProvider, gameOverDetectorProvider, notificationManagerProvider, suggestionBoxManagerProvider, policyManagerProvider, gameEngineProvider, audioManagerProvider);
  }

  public static OverviewViewModel newInstance(SchoolRepository schoolRepository,
      CourseRepository courseRepository, TeacherRepository teacherRepository,
      StudentRepository studentRepository, ResearchRepository researchRepository,
      GameOverDetector gameOverDetector, NotificationManager notificationManager,
      SuggestionBoxManager suggestionBoxManager, SchoolPolicyManager policyManager,
      GameEngine gameEngine, AudioManager audioManager) {
    // Unlike get(), this path takes finished objects, so a caller can build the view model from
    // its own instances, such as test doubles, without any providers.
    return new OverviewViewModel(schoolRepository, courseRepository, teacherRepository, studentRepository, researchRepository, gameOverDetector, notificationManager, suggestionBoxManager, policyManager, gameEngine, audioManager);
  }
}
