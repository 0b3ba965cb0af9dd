/*
 * Builds RankingViewModel for Dagger from school, student and research repositories plus a
 * competitor engine. The factory holds one provider for each dependency, and get() resolves each
 * once and passes them to newInstance in constructor order: school repository, student repository,
 * competitor engine, research repository. create returns a new factory around the given providers,
 * and newInstance can be called directly with ready objects.
 */
package com.dalroza.xiaozhang.ui.ranking;

import com.dalroza.xiaozhang.domain.competitor.CompetitorEngine;
import com.dalroza.xiaozhang.domain.repository.ResearchRepository;
import com.dalroza.xiaozhang.domain.repository.SchoolRepository;
import com.dalroza.xiaozhang.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingViewModel_Factory implements Factory<RankingViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<CompetitorEngine> competitorEngineProvider;

  private final Provider<ResearchRepository> researchRepositoryProvider;

  public RankingViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CompetitorEngine> competitorEngineProvider,
      Provider<ResearchRepository> researchRepositoryProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.competitorEngineProvider = competitorEngineProvider;
    this.researchRepositoryProvider = researchRepositoryProvider;
  }

  @Override
  public RankingViewModel get() {
    // The three repositories and the engine are distinct types, so a wrong argument order is a
    // compile error rather than a silent mix-up. Every call builds a new ViewModel, and whether
    // the dependencies are shared depends on each provider's own scope.
    return newInstance(schoolRepositoryProvider.get(), studentRepositoryProvider.get(), competitorEngineProvider.get(), researchRepositoryProvider.get());
  }

  public static RankingViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CompetitorEngine> competitorEngineProvider,
      Provider<ResearchRepository> researchRepositoryProvider) {
    return new RankingViewModel_Factory(schoolRepositoryProvider, studentRepositoryProvider, competitorEngineProvider, researchRepositoryProvider);
  }

  public static RankingViewModel newInstance(SchoolRepository schoolRepository,
      StudentRepository studentRepository, CompetitorEngine competitorEngine,
      ResearchRepository researchRepository) {
    return new RankingViewModel(schoolRepository, studentRepository, competitorEngine, researchRepository);
  }
}
