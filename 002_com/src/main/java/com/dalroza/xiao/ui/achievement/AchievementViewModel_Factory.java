/*
 * Builds AchievementViewModel objects from two injected managers. The constructor or create stores
 * the providers. Each get call then asks both providers for a manager and passes them to
 * newInstance, which calls the view model constructor.
 */
package com.dalroza.xiao.ui.achievement;

import com.dalroza.xiao.domain.achievement.AchievementManager;
import com.dalroza.xiao.domain.milestone.MilestoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AchievementViewModel_Factory implements Factory<AchievementViewModel> {
  /**
   * The providers are held rather than the managers themselves, so the managers are fetched only
   * when get runs.
   */
  private final Provider<AchievementManager> achievementManagerProvider;

  private final Provider<MilestoneManager> milestoneManagerProvider;

  public AchievementViewModel_Factory(Provider<AchievementManager> achievementManagerProvider,
      Provider<MilestoneManager> milestoneManagerProvider) {
    this.achievementManagerProvider = achievementManagerProvider;
    this.milestoneManagerProvider = milestoneManagerProvider;
  }

  @Override
  public AchievementViewModel get() {
    // The providers are asked in constructor-parameter order. Whether repeated calls share a
    // manager depends on each provider's scope, not on this factory.
    return newInstance(achievementManagerProvider.get(), milestoneManagerProvider.get());
  }

  public static AchievementViewModel_Factory create(
      Provider<AchievementManager> achievementManagerProvider,
      Provider<MilestoneManager> milestoneManagerProvider) {
    // A new factory is returned on every call, unlike the no-argument factories, because each one
    // holds its own providers.
    return new AchievementViewModel_Factory(achievementManagerProvider, milestoneManagerProvider);
  }

  /**
   * Lets callers that already hold both managers build the view model directly, with no providers
   * involved.
   */
  public static AchievementViewModel newInstance(AchievementManager achievementManager,
      MilestoneManager milestoneManager) {
    return new AchievementViewModel(achievementManager, milestoneManager);
  }
}
