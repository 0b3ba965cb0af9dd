/*
 * Assembles an OverviewViewModel from eight dependencies: the school, course, teacher, student and
 * research repositories, a game-over detector, a notification manager and a suggestion-box
 * manager. Each dependency arrives as a provider held in a final field, and nothing is resolved
 * until get(). get() asks all eight providers for instances and passes them to newInstance in the
 * constructor's parameter order. create() is a static wrapper around the constructor, and
 * newInstance() lets callers supply ready instances and bypass the providers.
 */
package com.dalroza.xiaozhang.ui.overview;

import com.dalroza.xiaozhang.domain.engine.GameOverDetector;
import com.dalroza.xiaozhang.domain.notification.NotificationManager;
import com.dalroza.xiaozhang.domain.repository.CourseRepository;
import com.dalroza.xiaozhang.domain.repository.ResearchRepository;
import com.dalroza.xiaozhang.domain.repository.SchoolRepository;
import com.dalroza.xiaozhang.domain.repository.StudentRepository;
import com.dalroza.xiaozhang.domain.repository.TeacherRepository;
import com.dalroza.xiaozhang.domain.suggestion.SuggestionBoxManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewViewModel_Factory implements Factory<OverviewViewModel> {
  /**
   * The eight provider fields are set once in the constructor and never reassigned, so a factory
   * always resolves from the same providers.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<ResearchRepository> researchRepositoryProvider;

  private final Provider<GameOverDetector> gameOverDetectorProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SuggestionBoxManager> suggestionBoxManagerProvider;

  /**
   * Each parameter has a distinct type argument, so passing providers in the wrong order fails to
   * compile instead of wiring the wrong dependency.
   */
  public OverviewViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SuggestionBoxManager> suggestionBoxManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.researchRepositoryProvider = researchRepositoryProvider;
    this.gameOverDetectorProvider = gameOverDetectorProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.suggestionBoxManagerProvider = suggestionBoxManagerProvider;
  }

  @Override
  public OverviewViewModel get() {
    // All eight get() calls run on every invocation, left to right, before the constructor runs.
    // If any provider throws, no view model is built.
    return newInstance(schoolRepositoryProvider.get(), courseRepositoryProvider.get(), teacherRepositoryProvider.get(), studentRepositoryProvider.get(), researchRepositoryProvider.get(), gameOverDetectorProvider.get(), notificationManagerProvider.get(), suggestionBoxManagerProvider.get());
  }

  public static OverviewViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SuggestionBoxManager> suggestionBoxManagerProvider) {
    return new OverviewViewModel_Factory(schoolRepositoryProvider, courseRepositoryProvider, teacherRepositoryProvider, studentRepositoryProvider, researchRepositoryProvider, gameOverDetectorProvider, notificationManagerProvider, suggestionBoxManagerProvider);
  }

  /**
   * Forwards its arguments unchanged to the OverviewViewModel constructor. Adding a dependency
   * there means adding a field, a parameter to the constructor and to create(), and an argument
   * here and in get().
   */
  public static OverviewViewModel newInstance(SchoolRepository schoolRepository,
      CourseRepository courseRepository, TeacherRepository teacherRepository,
      StudentRepository studentRepository, ResearchRepository researchRepository,
      GameOverDetector gameOverDetector, NotificationManager notificationManager,
      SuggestionBoxManager suggestionBoxManager) {
    return new OverviewViewModel(schoolRepository, courseRepository, teacherRepository, studentRepository, researchRepository, gameOverDetector, notificationManager, suggestionBoxManager);
  }
}
