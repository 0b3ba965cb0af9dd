/*
 * Builds AlumniViewModel objects from five injected dependencies: the alumni network, the
 * employment market, the game engine, and the school and student repositories. The constructor or
 * create stores one provider per dependency. Each get call asks every provider once and hands the
 * results to newInstance, which calls the view model constructor with the arguments in the same
 * order.
 */
package com.dalroza.xiao.ui.alumni;

import com.dalroza.xiao.domain.alumni.AlumniNetwork;
import com.dalroza.xiao.domain.employment.EmploymentMarket;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlumniViewModel_Factory implements Factory<AlumniViewModel> {
  /**
   * The providers are kept unresolved so each dependency is obtained only when get builds a view
   * model.
   */
  private final Provider<AlumniNetwork> alumniNetworkProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<EmploymentMarket> employmentMarketProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  /**
   * The parameter order here is the order that get and newInstance use, so a new dependency must
   * be added in the same place in all three.
   */
  public AlumniViewModel_Factory(Provider<AlumniNetwork> alumniNetworkProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<EmploymentMarket> employmentMarketProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.alumniNetworkProvider = alumniNetworkProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.employmentMarketProvider = employmentMarketProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public AlumniViewModel get() {
    // Five provider calls run on every get. Whether repeated view models share these objects
    // depends on each provider's scope.
    return newInstance(alumniNetworkProvider.get(), schoolRepositoryProvider.get(), employmentMarketProvider.get(), gameEngineProvider.get(), studentRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, because each factory holds its own set of providers
   * rather than sharing one instance.
   */
  public static AlumniViewModel_Factory create(Provider<AlumniNetwork> alumniNetworkProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<EmploymentMarket> employmentMarketProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new AlumniViewModel_Factory(alumniNetworkProvider, schoolRepositoryProvider, employmentMarketProvider, gameEngineProvider, studentRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all five objects build the view model directly, with no
   * providers involved.
   */
  public static AlumniViewModel newInstance(AlumniNetwork alumniNetwork,
      SchoolRepository schoolRepository, EmploymentMarket employmentMarket, GameEngine gameEngine,
      StudentRepository studentRepository) {
    return new AlumniViewModel(alumniNetwork, schoolRepository, employmentMarket, gameEngine, studentRepository);
  }
}
