/*
 * Builds ConferenceViewModel instances for Dagger from three stored providers. Construction only
 * keeps the providers. Each get() call then fetches one value from each provider and passes them
 * through newInstance to the ConferenceViewModel constructor, producing a new view model per call.
 */
package com.dalroza.xiao.ui.conference;

import com.dalroza.xiao.domain.conference.AcademicConferenceManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceViewModel_Factory implements Factory<ConferenceViewModel> {
  private final Provider<AcademicConferenceManager> conferenceManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public ConferenceViewModel_Factory(Provider<AcademicConferenceManager> conferenceManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public ConferenceViewModel get() {
    // Arguments are evaluated left to right, so the conference manager provider is asked first and
    // the game engine provider last. An exception from any provider aborts the build before the
    // later ones are asked.
    return newInstance(conferenceManagerProvider.get(), schoolRepositoryProvider.get(), gameEngineProvider.get());
  }

  /**
   * Static shortcut to the constructor, with no checks on the providers.
   */
  public static ConferenceViewModel_Factory create(
      Provider<AcademicConferenceManager> conferenceManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new ConferenceViewModel_Factory(conferenceManagerProvider, schoolRepositoryProvider, gameEngineProvider);
  }

  /**
   * Builds the view model from values already in hand, in constructor order, without going through
   * providers.
   */
  public static ConferenceViewModel newInstance(AcademicConferenceManager conferenceManager,
      SchoolRepository schoolRepository, GameEngine gameEngine) {
    return new ConferenceViewModel(conferenceManager, schoolRepository, gameEngine);
  }
}
