/*
 * Builds EventViewModel instances for Dagger from five dependencies, among them the game engine,
 * two repositories, the audio manager and the auto-handle manager. The constructor only stores
 * providers; get() resolves one value from each and hands them to newInstance, which calls the
 * EventViewModel constructor. create() wraps providers without resolving them, and newInstance
 * takes already built dependencies.
 */
package com.dalroza.xiao.ui.event;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.autohandle.AutoHandleManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventViewModel_Factory implements Factory<EventViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AutoHandleManager> autoHandleManagerProvider;

  public EventViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AutoHandleManager> autoHandleManagerProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.autoHandleManagerProvider = autoHandleManagerProvider;
  }

  /**
   * Every call resolves all five providers in parameter order and builds a new view model; if any
   * provider throws, the constructor is never reached.
   */
  @Override
  public EventViewModel get() {
    return newInstance(gameEngineProvider.get(), schoolRepositoryProvider.get(), teacherRepositoryProvider.get(), audioManagerProvider.get(), autoHandleManagerProvider.get());
  }

  public static EventViewModel_Factory create(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AutoHandleManager> autoHandleManagerProvider) {
    return new EventViewModel_Factory(gameEngineProvider, schoolRepositoryProvider, teacherRepositoryProvider, audioManagerProvider, autoHandleManagerProvider);
  }

  /**
   * Public and static so the constructor call can be made without providers; its argument order
   * must follow the EventViewModel constructor's parameter order.
   */
  public static EventViewModel newInstance(GameEngine gameEngine,
      SchoolRepository schoolRepository, TeacherRepository teacherRepository,
      AudioManager audioManager, AutoHandleManager autoHandleManager) {
    return new EventViewModel(gameEngine, schoolRepository, teacherRepository, audioManager, autoHandleManager);
  }
}
