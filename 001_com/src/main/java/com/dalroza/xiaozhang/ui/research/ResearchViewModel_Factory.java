/*
 * Builds ResearchViewModel instances for Dagger from two providers, one for ResearchRepository and
 * one for AudioManager. get() resolves both and passes them, in that order, through newInstance to
 * the constructor.
 */
package com.dalroza.xiaozhang.ui.research;

import com.dalroza.xiaozhang.audio.AudioManager;
import com.dalroza.xiaozhang.domain.repository.ResearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResearchViewModel_Factory implements Factory<ResearchViewModel> {
  private final Provider<ResearchRepository> researchRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public ResearchViewModel_Factory(Provider<ResearchRepository> researchRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.researchRepositoryProvider = researchRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public ResearchViewModel get() {
    // Both providers are asked again on each call, so every get() returns a new ViewModel. The
    // arguments are evaluated left to right, so the repository is resolved before the audio
    // manager.
    return newInstance(researchRepositoryProvider.get(), audioManagerProvider.get());
  }

  public static ResearchViewModel_Factory create(
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new ResearchViewModel_Factory(researchRepositoryProvider, audioManagerProvider);
  }

  public static ResearchViewModel newInstance(ResearchRepository researchRepository,
      AudioManager audioManager) {
    return new ResearchViewModel(researchRepository, audioManager);
  }
}
