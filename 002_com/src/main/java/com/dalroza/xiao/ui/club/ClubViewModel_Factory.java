/*
 * Builds ClubViewModel instances for Dagger. Each get() reads both stored providers, club manager
 * first, and passes their values through newInstance to the ClubViewModel constructor, so every
 * call yields a new view model.
 */
package com.dalroza.xiao.ui.club;

import com.dalroza.xiao.domain.club.ClubManager;
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubViewModel_Factory implements Factory<ClubViewModel> {
  private final Provider<ClubManager> clubManagerProvider;

  private final Provider<ClubActivityManager> clubActivityManagerProvider;

  public ClubViewModel_Factory(Provider<ClubManager> clubManagerProvider,
      Provider<ClubActivityManager> clubActivityManagerProvider) {
    this.clubManagerProvider = clubManagerProvider;
    this.clubActivityManagerProvider = clubActivityManagerProvider;
  }

  @Override
  public ClubViewModel get() {
    return newInstance(clubManagerProvider.get(), clubActivityManagerProvider.get());
  }

  /**
   * Only wraps the two providers, and nothing is fetched until get() runs.
   */
  public static ClubViewModel_Factory create(Provider<ClubManager> clubManagerProvider,
      Provider<ClubActivityManager> clubActivityManagerProvider) {
    return new ClubViewModel_Factory(clubManagerProvider, clubActivityManagerProvider);
  }

  /**
   * Lets a caller that already holds both managers build the view model without providers.
   */
  public static ClubViewModel newInstance(ClubManager clubManager,
      ClubActivityManager clubActivityManager) {
    return new ClubViewModel(clubManager, clubActivityManager);
  }
}
