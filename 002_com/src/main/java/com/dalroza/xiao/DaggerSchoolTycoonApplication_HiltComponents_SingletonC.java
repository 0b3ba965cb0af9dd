/*
 * Builds and shares the game's object graph for Hilt. A root component is built once from an
 * ApplicationContextModule and owns one cached provider for each app-wide service. Child
 * components hang below the root, and control flows downward through builders: the root hands out
 * retained-activity and service builders, the retained component hands out activity builders, and
 * the activity component hands out fragment, view and ViewModel builders. Each child keeps
 * references to the components above it, except that ViewModel components skip the activity level.
 * Every root service is built lazily on its first get() through a numbered switch and is then
 * reused, so MainActivity and all ViewModels see one engine, one database and one set of managers.
 * ViewModels are built fresh on each provider call and are found by class-name keys.
 */
package com.dalroza.xiao;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.CourseDao;
import com.dalroza.xiao.data.local.dao.SchoolDao;
import com.dalroza.xiao.data.local.dao.StockDao;
import com.dalroza.xiao.data.local.dao.StudentDao;
import com.dalroza.xiao.data.local.dao.TeacherDao;
import com.dalroza.xiao.data.local.dao.TeachingMethodDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.PersistenceCoordinator;
import com.dalroza.xiao.data.save.SaveManager;
import com.dalroza.xiao.di.AppModule_ProvideCourseDaoFactory;
import com.dalroza.xiao.di.AppModule_ProvideCourseRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideDatabaseFactory;
import com.dalroza.xiao.di.AppModule_ProvideResearchRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideSaveManagerFactory;
import com.dalroza.xiao.di.AppModule_ProvideSchoolDaoFactory;
import com.dalroza.xiao.di.AppModule_ProvideSchoolRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideSettingsDataStoreFactory;
import com.dalroza.xiao.di.AppModule_ProvideStockDaoFactory;
import com.dalroza.xiao.di.AppModule_ProvideStockRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideStudentDaoFactory;
import com.dalroza.xiao.di.AppModule_ProvideStudentRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideTeacherDaoFactory;
import com.dalroza.xiao.di.AppModule_ProvideTeacherRepositoryFactory;
import com.dalroza.xiao.di.AppModule_ProvideTeachingMethodDaoFactory;
import com.dalroza.xiao.domain.achievement.AchievementManager;
import com.dalroza.xiao.domain.ad.CashShortfallAdManager;
import com.dalroza.xiao.domain.ad.SpeedBoostManager;
import com.dalroza.xiao.domain.alumni.AlumniNetwork;
import com.dalroza.xiao.domain.autohandle.AutoHandleManager;
import com.dalroza.xiao.domain.club.ClubManager;
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager;
import com.dalroza.xiao.domain.competition.UniversityCompetitionManager;
import com.dalroza.xiao.domain.competitor.CompetitorEngine;
import com.dalroza.xiao.domain.conference.AcademicConferenceManager;
import com.dalroza.xiao.domain.employment.EmploymentMarket;
import com.dalroza.xiao.domain.engine.ClassManager;
import com.dalroza.xiao.domain.engine.ConnectionManager;
import com.dalroza.xiao.domain.engine.CrisisScenarioManager;
import com.dalroza.xiao.domain.engine.EventGenerator;
import com.dalroza.xiao.domain.engine.FactionManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.engine.GameOverDetector;
import com.dalroza.xiao.domain.engine.PressureSystemManager;
import com.dalroza.xiao.domain.engine.StockEventGenerator;
import com.dalroza.xiao.domain.exam.ExamManager;
import com.dalroza.xiao.domain.expansion.CampusExpansionManager;
import com.dalroza.xiao.domain.finance.FinancialReportManager;
import com.dalroza.xiao.domain.government.GovernmentInspectionManager;
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager;
import com.dalroza.xiao.domain.international.InternationalProgramManager;
import com.dalroza.xiao.domain.milestone.MilestoneManager;
import com.dalroza.xiao.domain.notification.NotificationManager;
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager;
import com.dalroza.xiao.domain.partner.PartnerCommissionManager;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.CourseRepository;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StockRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;
import com.dalroza.xiao.domain.reputation.ReputationManager;
import com.dalroza.xiao.domain.research.ResearchChainManager;
import com.dalroza.xiao.domain.scholarship.ScholarshipManager;
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager;
import com.dalroza.xiao.domain.studentlife.StudentLifeManager;
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager;
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager;
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager;
import com.dalroza.xiao.domain.teaching.TeachingManager;
import com.dalroza.xiao.domain.timetable.TimetableManager;
import com.dalroza.xiao.ui.achievement.AchievementViewModel;
import com.dalroza.xiao.ui.achievement.AchievementViewModel_HiltModules;
import com.dalroza.xiao.ui.alumni.AlumniViewModel;
import com.dalroza.xiao.ui.alumni.AlumniViewModel_HiltModules;
import com.dalroza.xiao.ui.campus.CampusViewModel;
import com.dalroza.xiao.ui.campus.CampusViewModel_HiltModules;
import com.dalroza.xiao.ui.club.ClubViewModel;
import com.dalroza.xiao.ui.club.ClubViewModel_HiltModules;
import com.dalroza.xiao.ui.conference.ConferenceViewModel;
import com.dalroza.xiao.ui.conference.ConferenceViewModel_HiltModules;
import com.dalroza.xiao.ui.discipline.DisciplineViewModel;
import com.dalroza.xiao.ui.discipline.DisciplineViewModel_HiltModules;
import com.dalroza.xiao.ui.district.CommissionViewModel;
import com.dalroza.xiao.ui.district.CommissionViewModel_HiltModules;
import com.dalroza.xiao.ui.district.DistrictViewModel;
import com.dalroza.xiao.ui.district.DistrictViewModel_HiltModules;
import com.dalroza.xiao.ui.event.EventViewModel;
import com.dalroza.xiao.ui.event.EventViewModel_HiltModules;
import com.dalroza.xiao.ui.exam.ExamViewModel;
import com.dalroza.xiao.ui.exam.ExamViewModel_HiltModules;
import com.dalroza.xiao.ui.external.ExternalViewModel;
import com.dalroza.xiao.ui.external.ExternalViewModel_HiltModules;
import com.dalroza.xiao.ui.facility.FacilityViewModel;
import com.dalroza.xiao.ui.facility.FacilityViewModel_HiltModules;
import com.dalroza.xiao.ui.gameover.GameOverViewModel;
import com.dalroza.xiao.ui.gameover.GameOverViewModel_HiltModules;
import com.dalroza.xiao.ui.government.GovernmentViewModel;
import com.dalroza.xiao.ui.government.GovernmentViewModel_HiltModules;
import com.dalroza.xiao.ui.graduate.GraduateViewModel;
import com.dalroza.xiao.ui.graduate.GraduateViewModel_HiltModules;
import com.dalroza.xiao.ui.international.InternationalViewModel;
import com.dalroza.xiao.ui.international.InternationalViewModel_HiltModules;
import com.dalroza.xiao.ui.main.MainViewModel;
import com.dalroza.xiao.ui.main.MainViewModel_HiltModules;
import com.dalroza.xiao.ui.marketing.MarketingViewModel;
import com.dalroza.xiao.ui.marketing.MarketingViewModel_HiltModules;
import com.dalroza.xiao.ui.menu.MenuViewModel;
import com.dalroza.xiao.ui.menu.MenuViewModel_HiltModules;
import com.dalroza.xiao.ui.minigame.MiniGameViewModel;
import com.dalroza.xiao.ui.minigame.MiniGameViewModel_HiltModules;
import com.dalroza.xiao.ui.notification.NotificationViewModel;
import com.dalroza.xiao.ui.notification.NotificationViewModel_HiltModules;
import com.dalroza.xiao.ui.overview.OverviewViewModel;
import com.dalroza.xiao.ui.overview.OverviewViewModel_HiltModules;
import com.dalroza.xiao.ui.parent.ParentViewModel;
import com.dalroza.xiao.ui.parent.ParentViewModel_HiltModules;
import com.dalroza.xiao.ui.policy.PolicyViewModel;
import com.dalroza.xiao.ui.policy.PolicyViewModel_HiltModules;
import com.dalroza.xiao.ui.report.ReportViewModel;
import com.dalroza.xiao.ui.report.ReportViewModel_HiltModules;
import com.dalroza.xiao.ui.reputation.ReputationViewModel;
import com.dalroza.xiao.ui.reputation.ReputationViewModel_HiltModules;
import com.dalroza.xiao.ui.research.ResearchViewModel;
import com.dalroza.xiao.ui.research.ResearchViewModel_HiltModules;
import com.dalroza.xiao.ui.scholarship.ScholarshipViewModel;
import com.dalroza.xiao.ui.scholarship.ScholarshipViewModel_HiltModules;
import com.dalroza.xiao.ui.seasonal.SeasonalViewModel;
import com.dalroza.xiao.ui.seasonal.SeasonalViewModel_HiltModules;
import com.dalroza.xiao.ui.settings.SettingsViewModel;
import com.dalroza.xiao.ui.settings.SettingsViewModel_HiltModules;
import com.dalroza.xiao.ui.stock.StockViewModel;
import com.dalroza.xiao.ui.stock.StockViewModel_HiltModules;
import com.dalroza.xiao.ui.student.StudentViewModel;
import com.dalroza.xiao.ui.student.StudentViewModel_HiltModules;
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel;
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel_HiltModules;
import com.dalroza.xiao.ui.teacher.TeacherViewModel;
import com.dalroza.xiao.ui.teacher.TeacherViewModel_HiltModules;
import com.dalroza.xiao.ui.teaching.TeachingViewModel;
import com.dalroza.xiao.ui.teaching.TeachingViewModel_HiltModules;
import com.dalroza.xiao.ui.timetable.TimetableViewModel;
import com.dalroza.xiao.ui.timetable.TimetableViewModel_HiltModules;
import com.dalroza.xiaozhang.ui.principal.PrincipalOfficeViewModel;
import com.dalroza.xiaozhang.ui.principal.PrincipalOfficeViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Only a holder. The private constructor blocks instances, and all state lives in the nested
 * component classes that builder() leads to.
 */
public final class DaggerSchoolTycoonApplication_HiltComponents_SingletonC {
  private DaggerSchoolTycoonApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Each build() yields a separate SingletonCImpl with its
   * own provider caches, so a second root would hold a second AppDatabase, GameEngine and
   * SettingsDataStore rather than sharing the first ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The only input the root needs. Its application Context reaches AudioManager,
     * SettingsDataStore, AppDatabase, SaveManager and SpeedBoostManager through the root's switch
     * cases 0, 1, 4, 50 and 51.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws right away on null, so a bad argument fails here rather than at the
     * first provider call. Calling the setter twice keeps the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws when the module was never set. The SingletonCImpl returned
     * here only creates providers, so no service object exists yet when build() returns.
     */
    public SchoolTycoonApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Created by SingletonCImpl.retainedComponentBuilder(), which returns a new builder on each
   * call. The builder is tied to the root that made it, and every component it builds shares that
   * root's singletons.
   */
  private static final class ActivityRetainedCBuilder implements SchoolTycoonApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Must be set through savedStateHandleHolder() before build(). The setter rejects null, and
     * build() rejects a value that was never set.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Each call returns a new ActivityRetainedCImpl. The two components built from one builder
     * would be separate retained components, each with its own cached ActivityRetainedLifecycle.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder(). It carries both the root and the
   * retained component, so the ActivityCImpl it builds can pass them on to fragment, view and
   * ViewModel builders.
   */
  private static final class ActivityCBuilder implements SchoolTycoonApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required. It is set through activity(), which throws on null, and build() throws if it was
     * never set.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Each call returns a new ActivityCImpl. The constructor keeps only the two parent components
     * and not the Activity passed in.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Obtained from ActivityCImpl.fragmentComponentBuilder(). Every FragmentCImpl it builds
   * therefore shares the root, retained and activity components of the activity that created the
   * builder.
   */
  private static final class FragmentCBuilder implements SchoolTycoonApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws unless fragment() was called first. Repeated calls build separate FragmentCImpl
     * objects over the same three parents.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Obtained only from FragmentCImpl.viewWithFragmentComponentBuilder(), which passes in the
   * fragment component as well as its three parents. A view component built here is attached to
   * that fragment's chain.
   */
  private static final class ViewWithFragmentCBuilder implements SchoolTycoonApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Requires view() to have been called. Each call returns a new ViewWithFragmentCImpl that
     * shares the same four parent components.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Counterpart of ViewWithFragmentCBuilder for views attached directly to an activity. It has no
   * fragment component to pass on, so it carries only the root, retained and activity components.
   */
  private static final class ViewCBuilder implements SchoolTycoonApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws unless view() was called. The resulting ViewCImpl keeps its three parents and not the
     * View itself.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds the root and the retained component but not the activity component. ViewModels built
   * through it can therefore reach only singleton and retained-level objects. ActivityCImpl
   * creates a new builder each time getViewModelComponentBuilder() or
   * getHiltInternalFactoryFactory() runs.
   */
  private static final class ViewModelCBuilder implements SchoolTycoonApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both this value and viewModelLifecycle must be set before build(). The two setters can be
     * called in either order.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * SavedStateHandle is checked first, so when neither setter was called the exception names
     * SavedStateHandle. Each call returns a new ViewModelCImpl, which creates its 37 providers in
     * its constructor.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Comes straight from the root through serviceComponentBuilder() and skips the retained and
   * activity levels. A service component therefore sees only the root.
   */
  private static final class ServiceCBuilder implements SchoolTycoonApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws unless service() was called. The resulting ServiceCImpl keeps only the root.
     */
    @Override
    public SchoolTycoonApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Overrides no component methods. It only keeps the four components above it, which makes the
   * root's singletons reachable from the view's chain.
   */
  private static final class ViewWithFragmentCImpl extends SchoolTycoonApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Like ViewWithFragmentCImpl but without a fragment parent. It overrides nothing and keeps its
   * three parent components.
   */
  private static final class ViewCImpl extends SchoolTycoonApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * This ViewModel component is created once per ViewModel request and owns one provider per
   * ViewModel class. Adding a 38th ViewModel touches every one of these places together: a field,
   * an initialize() entry with id 37, a switch case 37, a name in both LazyClassKeyProvider
   * copies, and an entry in both maps with capacity 38.
   */
  private static final class ViewModelCImpl extends SchoolTycoonApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Field initializers run before the constructor body. viewModelCImpl is therefore already this
     * when initialize() passes it to the 37 providers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each provider field is written once in initialize() and read by getHiltViewModelMap(). None
     * is wrapped in DoubleCheck, so every get() on one of them constructs a new ViewModel object.
     */
    private Provider<AchievementViewModel> achievementViewModelProvider;

    private Provider<AlumniViewModel> alumniViewModelProvider;

    private Provider<CampusViewModel> campusViewModelProvider;

    private Provider<ClubViewModel> clubViewModelProvider;

    private Provider<CommissionViewModel> commissionViewModelProvider;

    private Provider<ConferenceViewModel> conferenceViewModelProvider;

    private Provider<DisciplineViewModel> disciplineViewModelProvider;

    private Provider<DistrictViewModel> districtViewModelProvider;

    private Provider<EventViewModel> eventViewModelProvider;

    private Provider<ExamViewModel> examViewModelProvider;

    private Provider<ExternalViewModel> externalViewModelProvider;

    private Provider<FacilityViewModel> facilityViewModelProvider;

    private Provider<GameOverViewModel> gameOverViewModelProvider;

    private Provider<GovernmentViewModel> governmentViewModelProvider;

    private Provider<GraduateViewModel> graduateViewModelProvider;

    private Provider<InternationalViewModel> internationalViewModelProvider;

    /**
     * Its provider builds the ViewModel with the longest dependency list in this component.
     * Reading this field before initialize() has run would yield null.
     */
    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MarketingViewModel> marketingViewModelProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<MiniGameViewModel> miniGameViewModelProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<OverviewViewModel> overviewViewModelProvider;

    private Provider<ParentViewModel> parentViewModelProvider;

    private Provider<PolicyViewModel> policyViewModelProvider;

    private Provider<ReportViewModel> reportViewModelProvider;

    private Provider<ReputationViewModel> reputationViewModelProvider;

    private Provider<ResearchViewModel> researchViewModelProvider;

    private Provider<ScholarshipViewModel> scholarshipViewModelProvider;

    private Provider<SeasonalViewModel> seasonalViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<StockViewModel> stockViewModelProvider;

    private Provider<StudentLifeViewModel> studentLifeViewModelProvider;

    private Provider<StudentViewModel> studentViewModelProvider;

    private Provider<TeacherViewModel> teacherViewModelProvider;

    private Provider<TeachingViewModel> teachingViewModelProvider;

    private Provider<TimetableViewModel> timetableViewModelProvider;

    private Provider<PrincipalOfficeViewModel> principalOfficeViewModelProvider;

    /**
     * The parent references are stored before initialize() runs because the providers created
     * there capture the singletonCImpl and activityRetainedCImpl fields. With the two steps
     * swapped, every SwitchingProvider would hold null parents, and its first get() would throw a
     * NullPointerException.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each id given here selects a case in SwitchingProvider.get(), and ids 0 to 35 follow the
     * alphabetical order of the fields. get() casts the result unchecked, so a wrong id does not
     * fail here. If clubViewModelProvider were given id 4, it would hand out a
     * CommissionViewModel, and that would fail only where a caller casts it to ClubViewModel, or
     * not at all through the map. The SavedStateHandle and lifecycle parameters are accepted here,
     * but none of the 37 constructors below takes them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.achievementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alumniViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.campusViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.clubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.commissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.conferenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.disciplineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.districtViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.eventViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.examViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.externalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.facilityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.gameOverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.governmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.graduateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.internationalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.marketingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.menuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.miniGameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.notificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.overviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.parentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.policyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.reportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.reputationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.researchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.scholarshipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.seasonalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.stockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.studentLifeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.studentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.teacherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.teachingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.timetableViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.principalOfficeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
    }

    /**
     * Every value in the returned map is an unscoped SwitchingProvider. Two lookups of the same
     * key therefore give two different ViewModel objects that share the same root singletons.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts work because dagger.internal.Provider extends
      // javax.inject.Provider. The keys are class-name strings, and LazyClassKeyMap matches a
      // Class by its name, so each string must equal the fully qualified name of its ViewModel.
      // The map is rebuilt on every call, and its capacity of 37 equals the number of entries. It
      // must list the same 37 names as getViewModelKeys() in ActivityCImpl. A key present there
      // but missing here is announced to the factory with no provider to build it.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(37).put(LazyClassKeyProvider.achievementViewModelClassName, ((Provider) achievementViewModelProvider)).put(LazyClassKeyProvider.alumniViewModelClassName, ((Provider) alumniViewModelProvider)).put(LazyClassKeyProvider.campusViewModelClassName, ((Provider) campusViewModelProvider)).put(LazyClassKeyProvider.clubViewModelClassName, ((Provider) clubViewModelProvider)).put(LazyClassKeyProvider.commissionViewModelClassName, ((Provider) commissionViewModelProvider)).put(LazyClassKeyProvider.conferenceViewModelClassName, ((Provider) conferenceViewModelProvider)).put(LazyClassKeyProvider.disciplineViewModelClassName, ((Provider) disciplineViewModelProvider)).put(LazyClassKeyProvider.districtViewModelClassName, ((Provider) districtViewModelProvider)).put(LazyClassKeyProvider.eventViewModelClassName, ((Provider) eventViewModelProvider)).put(LazyClassKeyProvider.examViewModelClassName, ((Provider) examViewModelProvider)).put(LazyClassKeyProvider.externalViewModelClassName, ((Provider) externalViewModelProvider)).put(LazyClassKeyProvider.facilityViewModelClassName, ((Provider) facilityViewModelProvider)).put(LazyClassKeyProvider.gameOverViewModelClassName, ((Provider) gameOverViewModelProvider)).put(LazyClassKeyProvider.governmentViewModelClassName, ((Provider) governmentViewModelProvider)).put(LazyClassKeyProvider.graduateViewModelClassName, ((Provider) graduateViewModelProvider)).put(LazyClassKeyProvider.internationalViewModelClassName, ((Provider) internationalViewModelProvider)).put(LazyClassKeyProvider.mainViewModelClassName, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.marketingViewModelClassName, ((Provider) marketingViewModelProvider)).put(LazyClassKeyProvider.menuViewModelClassName, ((Provider) menuViewModelProvider)).put(LazyClassKeyProvider.miniGameViewModelClassName, ((Provider) miniGameViewModelProvider)).put(LazyClassKeyProvider.notificationViewModelClassName, ((Provider) notificationViewModelProvider)).put(LazyClassKeyProvider.overviewViewModelClassName, ((Provider) overviewViewModelProvider)).put(LazyClassKeyProvider.parentViewModelClassName, ((Provider) parentViewModelProvider)).put(LazyClassKeyProvider.policyViewModelClassName, ((Provider) policyViewModelProvider)).put(LazyClassKeyProvider.reportViewModelClassName, ((Provider) reportViewModelProvider)).put(LazyClassKeyProvider.reputationViewModelClassName, ((Provider) reputationViewModelProvider)).put(LazyClassKeyProvider.researchViewModelClassName, ((Provider) researchViewModelProvider)).put(LazyClassKeyProvider.scholarshipViewModelClassName, ((Provider) scholarshipViewModelProvider)).put(LazyClassKeyProvider.seasonalViewModelClassName, ((Provider) seasonalViewModelProvider)).put(LazyClassKeyProvider.settingsViewModelClassName, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.stockViewModelClassName, ((Provider) stockViewModelProvider)).put(LazyClassKeyProvider.studentLifeViewModelClassName, ((Provider) studentLifeViewModelProvider)).put(LazyClassKeyProvider.studentViewModelClassName, ((Provider) studentViewModelProvider)).put(LazyClassKeyProvider.teacherViewModelClassName, ((Provider) teacherViewModelProvider)).put(LazyClassKeyProvider.teachingViewModelClassName, ((Provider) teachingViewModelProvider)).put(LazyClassKeyProvider.timetableViewModelClassName, ((Provider) timetableViewModelProvider)).put(LazyClassKeyProvider.principalOfficeViewModelClassName, ((Provider) principalOfficeViewModelProvider)).build());
    }

    /**
     * None of the 37 ViewModels uses assisted creation, so this map is always empty and every
     * ViewModel comes from the provider map.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One class serves all 37 ViewModel types. The id chosen in initialize() selects the
     * constructor to call, and the stored root reference gives each case access to the cached
     * singleton providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. get() switches on it every time, so a given provider always builds
       * the same ViewModel type.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Constructs a new ViewModel on each call. Java evaluates the constructor arguments left to
       * right, so whichever ViewModel first needs GameEngine triggers the build of the engine and
       * its 41 dependencies, and later ViewModels receive the cached engine.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // The first AchievementViewModel creates MilestoneManager if it does not exist yet, and
          // through it StudentRepository (root case 9). That in turn builds AppDatabase and
          // SettingsDataStore when they are not yet cached.
          case 0: // com.dalroza.xiao.ui.achievement.AchievementViewModel 
          return (T) new AchievementViewModel(singletonCImpl.achievementManagerProvider.get(), singletonCImpl.milestoneManagerProvider.get());

          // The AlumniNetwork passed here is the same cached object GameEngine receives as its
          // fifteenth argument, so the ViewModel and the engine work on one instance.
          case 1: // com.dalroza.xiao.ui.alumni.AlumniViewModel 
          return (T) new AlumniViewModel(singletonCImpl.alumniNetworkProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.employmentMarketProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get());

          // One of four ViewModels that receive CashShortfallAdManager; the others are Facility,
          // Main and Teacher. All four share that instance with GameEngine, which takes it as
          // argument 40.
          case 2: // com.dalroza.xiao.ui.campus.CampusViewModel 
          return (T) new CampusViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.cashShortfallAdManagerProvider.get());

          // The ClubManager passed first is the same cached object that root case 32 handed to the
          // ClubActivityManager's constructor, so the two arguments here are linked.
          case 3: // com.dalroza.xiao.ui.club.ClubViewModel 
          return (T) new ClubViewModel(singletonCImpl.clubManagerProvider.get(), singletonCImpl.clubActivityManagerProvider.get());

          // Its key string uses the district package, matching the import above, because the map
          // looks up ViewModels by their exact class name.
          case 4: // com.dalroza.xiao.ui.district.CommissionViewModel 
          return (T) new CommissionViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get());

          case 5: // com.dalroza.xiao.ui.conference.ConferenceViewModel 
          return (T) new ConferenceViewModel(singletonCImpl.academicConferenceManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get());

          // Receives SchoolPolicyManager, whose first construction in root case 18 also builds the
          // five managers of cases 19 to 23.
          case 6: // com.dalroza.xiao.ui.discipline.DisciplineViewModel 
          return (T) new DisciplineViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.gameEngineProvider.get());

          // Seven arguments, including all four of course, school, teacher and student
          // repositories. It is the only ViewModel given CampusExpansionManager directly;
          // GameEngine receives the same instance as argument 22.
          case 7: // com.dalroza.xiao.ui.district.DistrictViewModel 
          return (T) new DistrictViewModel(singletonCImpl.provideCourseRepositoryProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.campusExpansionManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get());

          // One of two ViewModels given AutoHandleManager; the other is PrincipalOfficeViewModel.
          // GameEngine receives the same cached instance as its last argument.
          case 8: // com.dalroza.xiao.ui.event.EventViewModel 
          return (T) new EventViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.autoHandleManagerProvider.get());

          case 9: // com.dalroza.xiao.ui.exam.ExamViewModel 
          return (T) new ExamViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get());

          case 10: // com.dalroza.xiao.ui.external.ExternalViewModel 
          return (T) new ExternalViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.competitorEngineProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.alumniNetworkProvider.get());

          case 11: // com.dalroza.xiao.ui.facility.FacilityViewModel 
          return (T) new FacilityViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.cashShortfallAdManagerProvider.get());

          // GameOverDetector was built from the school, teacher and student repositories. The
          // school and student repositories passed next to it here are the same cached objects it
          // received.
          case 12: // com.dalroza.xiao.ui.gameover.GameOverViewModel 
          return (T) new GameOverViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.gameOverDetectorProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get());

          // Takes a single manager and no engine. The call constructs GovernmentInspectionManager
          // only if GameEngine, which takes it as argument 29, has not already done so.
          case 13: // com.dalroza.xiao.ui.government.GovernmentViewModel 
          return (T) new GovernmentViewModel(singletonCImpl.governmentInspectionManagerProvider.get());

          case 14: // com.dalroza.xiao.ui.graduate.GraduateViewModel 
          return (T) new GraduateViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.audioManagerProvider.get());

          case 15: // com.dalroza.xiao.ui.international.InternationalViewModel 
          return (T) new InternationalViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.gameEngineProvider.get());

          // The longest list in this switch, 14 objects. It is the only ViewModel given
          // PersistenceCoordinator and SpeedBoostManager. GameEngine is fetched seventh, before
          // SaveManager (ninth) and PersistenceCoordinator (tenth), so both of those find the
          // engine already cached when their own cases read it.
          case 16: // com.dalroza.xiao.ui.main.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.provideCourseRepositoryProvider.get(), singletonCImpl.provideResearchRepositoryProvider.get(), singletonCImpl.provideSettingsDataStoreProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.provideSaveManagerProvider.get(), singletonCImpl.persistenceCoordinatorProvider.get(), singletonCImpl.achievementManagerProvider.get(), singletonCImpl.speedBoostManagerProvider.get(), singletonCImpl.cashShortfallAdManagerProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get());

          case 17: // com.dalroza.xiao.ui.marketing.MarketingViewModel 
          return (T) new MarketingViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get());

          // Its list does not include GameEngine, yet the first construction of SaveManager in
          // root case 50 builds GameEngine and all of its dependencies.
          case 18: // com.dalroza.xiao.ui.menu.MenuViewModel 
          return (T) new MenuViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideSettingsDataStoreProvider.get(), singletonCImpl.provideSaveManagerProvider.get(), singletonCImpl.audioManagerProvider.get());

          // Only GameEngine is passed. If this is the first object to request the engine, this one
          // call builds the engine's whole graph, including the database and all six repositories.
          case 19: // com.dalroza.xiao.ui.minigame.MiniGameViewModel 
          return (T) new MiniGameViewModel(singletonCImpl.gameEngineProvider.get());

          case 20: // com.dalroza.xiao.ui.notification.NotificationViewModel 
          return (T) new NotificationViewModel(singletonCImpl.notificationManagerProvider.get());

          // Eleven dependencies. NotificationManager and SuggestionBoxManager are the same cached
          // instances GameEngine receives as arguments 14 and 39.
          case 21: // com.dalroza.xiao.ui.overview.OverviewViewModel 
          return (T) new OverviewViewModel(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideCourseRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.provideResearchRepositoryProvider.get(), singletonCImpl.gameOverDetectorProvider.get(), singletonCImpl.notificationManagerProvider.get(), singletonCImpl.suggestionBoxManagerProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get());

          case 22: // com.dalroza.xiao.ui.parent.ParentViewModel 
          return (T) new ParentViewModel(singletonCImpl.parentSatisfactionManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get());

          case 23: // com.dalroza.xiao.ui.policy.PolicyViewModel 
          return (T) new PolicyViewModel(singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.provideResearchRepositoryProvider.get());

          // Takes only FinancialReportManager, a no-argument singleton that GameEngine also
          // receives as argument 27.
          case 24: // com.dalroza.xiao.ui.report.ReportViewModel 
          return (T) new ReportViewModel(singletonCImpl.financialReportManagerProvider.get());

          case 25: // com.dalroza.xiao.ui.reputation.ReputationViewModel 
          return (T) new ReputationViewModel(singletonCImpl.reputationManagerProvider.get());

          case 26: // com.dalroza.xiao.ui.research.ResearchViewModel 
          return (T) new ResearchViewModel(singletonCImpl.provideResearchRepositoryProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get());

          // ScholarshipManager and SchoolRepository are both root singletons, so every
          // ScholarshipViewModel sees the same manager state.
          case 27: // com.dalroza.xiao.ui.scholarship.ScholarshipViewModel 
          return (T) new ScholarshipViewModel(singletonCImpl.scholarshipManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get());

          case 28: // com.dalroza.xiao.ui.seasonal.SeasonalViewModel 
          return (T) new SeasonalViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.audioManagerProvider.get());

          // Receives SettingsDataStore directly and also inside AudioManager, whose construction
          // in root case 0 asked for the same cached store.
          case 29: // com.dalroza.xiao.ui.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.provideSettingsDataStoreProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get());

          // The only ViewModel given StockRepository. Root case 8 built that repository from the
          // database, the stock DAO and settings.
          case 30: // com.dalroza.xiao.ui.stock.StockViewModel 
          return (T) new StockViewModel(singletonCImpl.provideStockRepositoryProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.audioManagerProvider.get());

          case 31: // com.dalroza.xiao.ui.studentlife.StudentLifeViewModel 
          return (T) new StudentLifeViewModel(singletonCImpl.studentLifeManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.gameEngineProvider.get());

          // The only ViewModel given ExamManager directly; GameEngine receives the same instance
          // as argument 35.
          case 32: // com.dalroza.xiao.ui.student.StudentViewModel 
          return (T) new StudentViewModel(singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.provideCourseRepositoryProvider.get(), singletonCImpl.examManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.alumniNetworkProvider.get());

          // Receives TeacherDevelopmentManager, which GameEngine also gets as argument 26, along
          // with the shared CashShortfallAdManager.
          case 33: // com.dalroza.xiao.ui.teacher.TeacherViewModel 
          return (T) new TeacherViewModel(singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.audioManagerProvider.get(), singletonCImpl.teacherDevelopmentManagerProvider.get(), singletonCImpl.gameEngineProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.cashShortfallAdManagerProvider.get());

          case 34: // com.dalroza.xiao.ui.teaching.TeachingViewModel 
          return (T) new TeachingViewModel(singletonCImpl.teachingManagerProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.gameEngineProvider.get());

          // Its three arguments are in the order engine, teacher repository, school repository. A
          // constructor that declared them in another order would not compile against this call.
          case 35: // com.dalroza.xiao.ui.timetable.TimetableViewModel 
          return (T) new TimetableViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get());

          // The only ViewModel whose class lies under the com.dalroza.xiaozhang package. Apart
          // from that it follows the same pattern, and it is the second holder of
          // AutoHandleManager.
          case 36: // com.dalroza.xiaozhang.ui.principal.PrincipalOfficeViewModel 
          return (T) new PrincipalOfficeViewModel(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.autoHandleManagerProvider.get(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Reached only for an id outside 0 to 36. Ids come only from initialize(), so this case
          // marks an id that has no matching case.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Holds the class-name keys read by getHiltViewModelMap(). The strings are static but not
     * final, so they are read from this class at run time. ActivityCImpl has its own copy with
     * equal values, and the two copies must change together.
     */
    private static final class LazyClassKeyProvider {
      /**
       * The compiler does not tie a string to its class, so a misspelt name still compiles;
       * lookups for that ViewModel then miss.
       */
      static String achievementViewModelClassName = "com.dalroza.xiao.ui.achievement.AchievementViewModel";

      static String alumniViewModelClassName = "com.dalroza.xiao.ui.alumni.AlumniViewModel";

      static String campusViewModelClassName = "com.dalroza.xiao.ui.campus.CampusViewModel";

      static String clubViewModelClassName = "com.dalroza.xiao.ui.club.ClubViewModel";

      /**
       * Points into the district package, the same package as DistrictViewModel below, as the
       * import for CommissionViewModel shows.
       */
      static String commissionViewModelClassName = "com.dalroza.xiao.ui.district.CommissionViewModel";

      static String conferenceViewModelClassName = "com.dalroza.xiao.ui.conference.ConferenceViewModel";

      static String disciplineViewModelClassName = "com.dalroza.xiao.ui.discipline.DisciplineViewModel";

      static String districtViewModelClassName = "com.dalroza.xiao.ui.district.DistrictViewModel";

      static String eventViewModelClassName = "com.dalroza.xiao.ui.event.EventViewModel";

      static String examViewModelClassName = "com.dalroza.xiao.ui.exam.ExamViewModel";

      static String externalViewModelClassName = "com.dalroza.xiao.ui.external.ExternalViewModel";

      static String facilityViewModelClassName = "com.dalroza.xiao.ui.facility.FacilityViewModel";

      static String gameOverViewModelClassName = "com.dalroza.xiao.ui.gameover.GameOverViewModel";

      static String governmentViewModelClassName = "com.dalroza.xiao.ui.government.GovernmentViewModel";

      static String graduateViewModelClassName = "com.dalroza.xiao.ui.graduate.GraduateViewModel";

      static String internationalViewModelClassName = "com.dalroza.xiao.ui.international.InternationalViewModel";

      static String mainViewModelClassName = "com.dalroza.xiao.ui.main.MainViewModel";

      static String marketingViewModelClassName = "com.dalroza.xiao.ui.marketing.MarketingViewModel";

      static String menuViewModelClassName = "com.dalroza.xiao.ui.menu.MenuViewModel";

      static String miniGameViewModelClassName = "com.dalroza.xiao.ui.minigame.MiniGameViewModel";

      static String notificationViewModelClassName = "com.dalroza.xiao.ui.notification.NotificationViewModel";

      static String overviewViewModelClassName = "com.dalroza.xiao.ui.overview.OverviewViewModel";

      static String parentViewModelClassName = "com.dalroza.xiao.ui.parent.ParentViewModel";

      static String policyViewModelClassName = "com.dalroza.xiao.ui.policy.PolicyViewModel";

      static String reportViewModelClassName = "com.dalroza.xiao.ui.report.ReportViewModel";

      static String reputationViewModelClassName = "com.dalroza.xiao.ui.reputation.ReputationViewModel";

      static String researchViewModelClassName = "com.dalroza.xiao.ui.research.ResearchViewModel";

      static String scholarshipViewModelClassName = "com.dalroza.xiao.ui.scholarship.ScholarshipViewModel";

      static String seasonalViewModelClassName = "com.dalroza.xiao.ui.seasonal.SeasonalViewModel";

      static String settingsViewModelClassName = "com.dalroza.xiao.ui.settings.SettingsViewModel";

      static String stockViewModelClassName = "com.dalroza.xiao.ui.stock.StockViewModel";

      static String studentLifeViewModelClassName = "com.dalroza.xiao.ui.studentlife.StudentLifeViewModel";

      static String studentViewModelClassName = "com.dalroza.xiao.ui.student.StudentViewModel";

      static String teacherViewModelClassName = "com.dalroza.xiao.ui.teacher.TeacherViewModel";

      static String teachingViewModelClassName = "com.dalroza.xiao.ui.teaching.TeachingViewModel";

      static String timetableViewModelClassName = "com.dalroza.xiao.ui.timetable.TimetableViewModel";

      /**
       * The one name outside com.dalroza.xiao. It must keep the xiaozhang prefix for the lookup by
       * class name to match.
       */
      static String principalOfficeViewModelClassName = "com.dalroza.xiaozhang.ui.principal.PrincipalOfficeViewModel";

      AchievementViewModel achievementViewModelRef;

      AlumniViewModel alumniViewModelRef;

      CampusViewModel campusViewModelRef;

      ClubViewModel clubViewModelRef;

      CommissionViewModel commissionViewModelRef;

      ConferenceViewModel conferenceViewModelRef;

      DisciplineViewModel disciplineViewModelRef;

      DistrictViewModel districtViewModelRef;

      EventViewModel eventViewModelRef;

      ExamViewModel examViewModelRef;

      ExternalViewModel externalViewModelRef;

      FacilityViewModel facilityViewModelRef;

      GameOverViewModel gameOverViewModelRef;

      GovernmentViewModel governmentViewModelRef;

      GraduateViewModel graduateViewModelRef;

      InternationalViewModel internationalViewModelRef;

      MainViewModel mainViewModelRef;

      MarketingViewModel marketingViewModelRef;

      MenuViewModel menuViewModelRef;

      MiniGameViewModel miniGameViewModelRef;

      NotificationViewModel notificationViewModelRef;

      OverviewViewModel overviewViewModelRef;

      ParentViewModel parentViewModelRef;

      PolicyViewModel policyViewModelRef;

      ReportViewModel reportViewModelRef;

      ReputationViewModel reputationViewModelRef;

      ResearchViewModel researchViewModelRef;

      ScholarshipViewModel scholarshipViewModelRef;

      SeasonalViewModel seasonalViewModelRef;

      SettingsViewModel settingsViewModelRef;

      StockViewModel stockViewModelRef;

      StudentViewModel studentViewModelRef;

      StudentLifeViewModel studentLifeViewModelRef;

      TeacherViewModel teacherViewModelRef;

      TeachingViewModel teachingViewModelRef;

      TimetableViewModel timetableViewModelRef;

      PrincipalOfficeViewModel principalOfficeViewModelRef;
    }
  }

  /**
   * Activity-level component. It owns no providers of its own: it passes the root and retained
   * components to the builders it returns, and it fills MainActivity's fields from root
   * singletons.
   */
  private static final class ActivityCImpl extends SchoolTycoonApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds the key map and a new ViewModelCBuilder on every call. The returned factory pairs the
     * 37 known class names with a way to create a ViewModelCImpl for each request.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Rebuilt on each call, so every getHiltInternalFactoryFactory() call repeats 37 put() calls
     * and 37 KeyModule.provide() calls.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Only the class names in this map are routed to the providers of ViewModelCImpl. Each value
      // comes from that ViewModel's KeyModule. This map and getHiltViewModelMap() must name the
      // same 37 classes, or the factory and the providers disagree about which ViewModels exist.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(37).put(LazyClassKeyProvider.achievementViewModelClassName, AchievementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.alumniViewModelClassName, AlumniViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.campusViewModelClassName, CampusViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.clubViewModelClassName, ClubViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.commissionViewModelClassName, CommissionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.conferenceViewModelClassName, ConferenceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.disciplineViewModelClassName, DisciplineViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.districtViewModelClassName, DistrictViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.eventViewModelClassName, EventViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.examViewModelClassName, ExamViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.externalViewModelClassName, ExternalViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.facilityViewModelClassName, FacilityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.gameOverViewModelClassName, GameOverViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.governmentViewModelClassName, GovernmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.graduateViewModelClassName, GraduateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.internationalViewModelClassName, InternationalViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.mainViewModelClassName, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.marketingViewModelClassName, MarketingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.menuViewModelClassName, MenuViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.miniGameViewModelClassName, MiniGameViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.notificationViewModelClassName, NotificationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.overviewViewModelClassName, OverviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.parentViewModelClassName, ParentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.policyViewModelClassName, PolicyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.reportViewModelClassName, ReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.reputationViewModelClassName, ReputationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.researchViewModelClassName, ResearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.scholarshipViewModelClassName, ScholarshipViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.seasonalViewModelClassName, SeasonalViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.settingsViewModelClassName, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.stockViewModelClassName, StockViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.studentLifeViewModelClassName, StudentLifeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.studentViewModelClassName, StudentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.teacherViewModelClassName, TeacherViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.teachingViewModelClassName, TeachingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.timetableViewModelClassName, TimetableViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.principalOfficeViewModelClassName, PrincipalOfficeViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on each call. The builder is bound to this activity's retained
     * component, not to the activity itself.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each call returns a new builder. Every fragment component built from it refers back to this
     * same ActivityCImpl.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder for views attached directly to this activity, with no
     * fragment component in between.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Delegates to injectMainActivity2 and ignores the instance it returns.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Sets four members in a fixed order. The AudioManager call may first build SettingsDataStore,
     * which the fourth call then returns from cache. If nothing has requested GameEngine yet, the
     * second call builds it with its whole graph. The PersistenceCoordinator call then finds that
     * engine cached, so MainActivity and every ViewModel share one engine.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAudioManager(instance, singletonCImpl.audioManagerProvider.get());
      MainActivity_MembersInjector.injectGameEngine(instance, singletonCImpl.gameEngineProvider.get());
      MainActivity_MembersInjector.injectPersistenceCoordinator(instance, singletonCImpl.persistenceCoordinatorProvider.get());
      MainActivity_MembersInjector.injectSettingsDataStore(instance, singletonCImpl.provideSettingsDataStoreProvider.get());
      return instance;
    }

    /**
     * Second copy of the class-name keys, read by getViewModelKeys(). It matches ViewModelCImpl's
     * copy entry for entry, including the district package for CommissionViewModel and the
     * xiaozhang prefix for PrincipalOfficeViewModel.
     */
    private static final class LazyClassKeyProvider {
      static String achievementViewModelClassName = "com.dalroza.xiao.ui.achievement.AchievementViewModel";

      static String alumniViewModelClassName = "com.dalroza.xiao.ui.alumni.AlumniViewModel";

      static String campusViewModelClassName = "com.dalroza.xiao.ui.campus.CampusViewModel";

      static String clubViewModelClassName = "com.dalroza.xiao.ui.club.ClubViewModel";

      static String commissionViewModelClassName = "com.dalroza.xiao.ui.district.CommissionViewModel";

      static String conferenceViewModelClassName = "com.dalroza.xiao.ui.conference.ConferenceViewModel";

      static String disciplineViewModelClassName = "com.dalroza.xiao.ui.discipline.DisciplineViewModel";

      static String districtViewModelClassName = "com.dalroza.xiao.ui.district.DistrictViewModel";

      static String eventViewModelClassName = "com.dalroza.xiao.ui.event.EventViewModel";

      static String examViewModelClassName = "com.dalroza.xiao.ui.exam.ExamViewModel";

      static String externalViewModelClassName = "com.dalroza.xiao.ui.external.ExternalViewModel";

      static String facilityViewModelClassName = "com.dalroza.xiao.ui.facility.FacilityViewModel";

      static String gameOverViewModelClassName = "com.dalroza.xiao.ui.gameover.GameOverViewModel";

      static String governmentViewModelClassName = "com.dalroza.xiao.ui.government.GovernmentViewModel";

      static String graduateViewModelClassName = "com.dalroza.xiao.ui.graduate.GraduateViewModel";

      static String internationalViewModelClassName = "com.dalroza.xiao.ui.international.InternationalViewModel";

      static String mainViewModelClassName = "com.dalroza.xiao.ui.main.MainViewModel";

      static String marketingViewModelClassName = "com.dalroza.xiao.ui.marketing.MarketingViewModel";

      static String menuViewModelClassName = "com.dalroza.xiao.ui.menu.MenuViewModel";

      static String miniGameViewModelClassName = "com.dalroza.xiao.ui.minigame.MiniGameViewModel";

      static String notificationViewModelClassName = "com.dalroza.xiao.ui.notification.NotificationViewModel";

      static String overviewViewModelClassName = "com.dalroza.xiao.ui.overview.OverviewViewModel";

      static String parentViewModelClassName = "com.dalroza.xiao.ui.parent.ParentViewModel";

      static String policyViewModelClassName = "com.dalroza.xiao.ui.policy.PolicyViewModel";

      static String reportViewModelClassName = "com.dalroza.xiao.ui.report.ReportViewModel";

      static String reputationViewModelClassName = "com.dalroza.xiao.ui.reputation.ReputationViewModel";

      static String researchViewModelClassName = "com.dalroza.xiao.ui.research.ResearchViewModel";

      static String scholarshipViewModelClassName = "com.dalroza.xiao.ui.scholarship.ScholarshipViewModel";

      static String seasonalViewModelClassName = "com.dalroza.xiao.ui.seasonal.SeasonalViewModel";

      static String settingsViewModelClassName = "com.dalroza.xiao.ui.settings.SettingsViewModel";

      static String stockViewModelClassName = "com.dalroza.xiao.ui.stock.StockViewModel";

      static String studentLifeViewModelClassName = "com.dalroza.xiao.ui.studentlife.StudentLifeViewModel";

      static String studentViewModelClassName = "com.dalroza.xiao.ui.student.StudentViewModel";

      static String teacherViewModelClassName = "com.dalroza.xiao.ui.teacher.TeacherViewModel";

      static String teachingViewModelClassName = "com.dalroza.xiao.ui.teaching.TeachingViewModel";

      static String timetableViewModelClassName = "com.dalroza.xiao.ui.timetable.TimetableViewModel";

      static String principalOfficeViewModelClassName = "com.dalroza.xiaozhang.ui.principal.PrincipalOfficeViewModel";

      AchievementViewModel achievementViewModelRef;

      AlumniViewModel alumniViewModelRef;

      CampusViewModel campusViewModelRef;

      ClubViewModel clubViewModelRef;

      CommissionViewModel commissionViewModelRef;

      ConferenceViewModel conferenceViewModelRef;

      DisciplineViewModel disciplineViewModelRef;

      DistrictViewModel districtViewModelRef;

      EventViewModel eventViewModelRef;

      ExamViewModel examViewModelRef;

      ExternalViewModel externalViewModelRef;

      FacilityViewModel facilityViewModelRef;

      GameOverViewModel gameOverViewModelRef;

      GovernmentViewModel governmentViewModelRef;

      GraduateViewModel graduateViewModelRef;

      InternationalViewModel internationalViewModelRef;

      MainViewModel mainViewModelRef;

      MarketingViewModel marketingViewModelRef;

      MenuViewModel menuViewModelRef;

      MiniGameViewModel miniGameViewModelRef;

      NotificationViewModel notificationViewModelRef;

      OverviewViewModel overviewViewModelRef;

      ParentViewModel parentViewModelRef;

      PolicyViewModel policyViewModelRef;

      ReportViewModel reportViewModelRef;

      ReputationViewModel reputationViewModelRef;

      ResearchViewModel researchViewModelRef;

      ScholarshipViewModel scholarshipViewModelRef;

      SeasonalViewModel seasonalViewModelRef;

      SettingsViewModel settingsViewModelRef;

      StockViewModel stockViewModelRef;

      StudentViewModel studentViewModelRef;

      StudentLifeViewModel studentLifeViewModelRef;

      TeacherViewModel teacherViewModelRef;

      TeachingViewModel teachingViewModelRef;

      TimetableViewModel timetableViewModelRef;

      PrincipalOfficeViewModel principalOfficeViewModelRef;
    }
  }

  /**
   * Fragment-level component. It builds view components that include itself and defers to its
   * activity for ViewModels.
   */
  private static final class FragmentCImpl extends SchoolTycoonApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the host activity, so a fragment's ViewModels use the same key map and a
     * builder bound to the same retained component as the activity's own ViewModels.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes itself as well as its three parents, so each view component it builds knows which
     * fragment it belongs to.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Service-level component that keeps only the root. It declares no inject methods, so services
   * draw nothing from the graph through it.
   */
  private static final class ServiceCImpl extends SchoolTycoonApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Root of the graph. It keeps the application context module and 52 cached providers, one for
   * each app-wide type. DAOs are not cached; they are fetched from the cached database when a
   * repository is built.
   */
  private static final class SingletonCImpl extends SchoolTycoonApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every provider field below is assigned once in initialize() and wrapped in DoubleCheck. The
     * first get() constructs the object, and later calls from any thread return that same object.
     */
    private Provider<AudioManager> audioManagerProvider;

    private Provider<SettingsDataStore> provideSettingsDataStoreProvider;

    /**
     * Read by the six DAO helpers, by the repository cases and by SaveManager. Because it is
     * cached, all of them end up using one AppDatabase.
     */
    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<SchoolRepository> provideSchoolRepositoryProvider;

    private Provider<EventGenerator> eventGeneratorProvider;

    private Provider<StockEventGenerator> stockEventGeneratorProvider;

    private Provider<AchievementManager> achievementManagerProvider;

    private Provider<MilestoneManager> milestoneManagerProvider;

    private Provider<CompetitorEngine> competitorEngineProvider;

    private Provider<GameOverDetector> gameOverDetectorProvider;

    private Provider<NotificationManager> notificationManagerProvider;

    private Provider<AlumniNetwork> alumniNetworkProvider;

    private Provider<PressureSystemManager> pressureSystemManagerProvider;

    private Provider<UniversityCompetitionManager> universityCompetitionManagerProvider;

    private Provider<ResearchChainManager> researchChainManagerProvider;

    private Provider<TeacherStoryManager> teacherStoryManagerProvider;

    private Provider<GraduateSchoolManager> graduateSchoolManagerProvider;

    private Provider<InternationalProgramManager> internationalProgramManagerProvider;

    /**
     * Fetching it builds five further managers (root cases 19 to 23), which in this file are
     * reached only through SchoolPolicyManager.
     */
    private Provider<SchoolPolicyManager> schoolPolicyManagerProvider;

    private Provider<ClubManager> clubManagerProvider;

    private Provider<SeasonalActivityManager> seasonalActivityManagerProvider;

    private Provider<EmploymentMarket> employmentMarketProvider;

    private Provider<ReputationManager> reputationManagerProvider;

    private Provider<StudentLifeManager> studentLifeManagerProvider;

    private Provider<CampusExpansionManager> campusExpansionManagerProvider;

    private Provider<PartnerCommissionManager> partnerCommissionManagerProvider;

    private Provider<AcademicConferenceManager> academicConferenceManagerProvider;

    private Provider<ClubActivityManager> clubActivityManagerProvider;

    private Provider<TeacherDevelopmentManager> teacherDevelopmentManagerProvider;

    private Provider<FinancialReportManager> financialReportManagerProvider;

    private Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider;

    private Provider<GovernmentInspectionManager> governmentInspectionManagerProvider;

    private Provider<ScholarshipManager> scholarshipManagerProvider;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<FactionManager> factionManagerProvider;

    private Provider<ClassManager> classManagerProvider;

    private Provider<TimetableManager> timetableManagerProvider;

    private Provider<ExamManager> examManagerProvider;

    private Provider<TeachingManager> teachingManagerProvider;

    private Provider<CrisisScenarioManager> crisisScenarioManagerProvider;

    private Provider<SuggestionBoxManager> suggestionBoxManagerProvider;

    private Provider<AutoHandleManager> autoHandleManagerProvider;

    /**
     * The most widely used provider: most ViewModel cases, MainActivity, PersistenceCoordinator
     * and SaveManager all read it and receive the same engine.
     */
    private Provider<GameEngine> gameEngineProvider;

    private Provider<PersistenceCoordinator> persistenceCoordinatorProvider;

    private Provider<SpeedBoostManager> speedBoostManagerProvider;

    private Provider<CashShortfallAdManager> cashShortfallAdManagerProvider;

    private Provider<SaveManager> provideSaveManagerProvider;

    private Provider<TeacherRepository> provideTeacherRepositoryProvider;

    private Provider<CourseRepository> provideCourseRepositoryProvider;

    private Provider<ResearchRepository> provideResearchRepositoryProvider;

    private Provider<StockRepository> provideStockRepositoryProvider;

    private Provider<StudentRepository> provideStudentRepositoryProvider;

    /**
     * initialize() only creates providers, so constructing the root builds no service. The stored
     * module is read later, by the cases that need a Context.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: each call asks the database for its DAO again. The only caller is root case 3,
     * whose result DoubleCheck caches, so after a successful build the helper is not called again.
     */
    private SchoolDao schoolDao() {
      return AppModule_ProvideSchoolDaoFactory.provideSchoolDao(provideDatabaseProvider.get());
    }

    /**
     * Same pattern as schoolDao(). Its only caller is the TeacherRepository case, which passes the
     * cached database alongside it.
     */
    private TeacherDao teacherDao() {
      return AppModule_ProvideTeacherDaoFactory.provideTeacherDao(provideDatabaseProvider.get());
    }

    /**
     * CourseRepository is the only repository that receives no database object, only this DAO and
     * settings. The database is still reached through this helper.
     */
    private CourseDao courseDao() {
      return AppModule_ProvideCourseDaoFactory.provideCourseDao(provideDatabaseProvider.get());
    }

    /**
     * Feeds ResearchRepository: root case 7 passes this DAO, and no repository in this file has a
     * teaching-method name.
     */
    private TeachingMethodDao teachingMethodDao() {
      return AppModule_ProvideTeachingMethodDaoFactory.provideTeachingMethodDao(provideDatabaseProvider.get());
    }

    /**
     * Its only caller is the StockRepository case, whose repository goes only to GameEngine and
     * StockViewModel.
     */
    private StockDao stockDao() {
      return AppModule_ProvideStockDaoFactory.provideStockDao(provideDatabaseProvider.get());
    }

    /**
     * Its only caller is the StudentRepository case. Through MilestoneManager, that repository may
     * be the first thing to open the database.
     */
    private StudentDao studentDao() {
      return AppModule_ProvideStudentDaoFactory.provideStudentDao(provideDatabaseProvider.get());
    }

    /**
     * Assignment order differs from the id numbers: the database gets id 4 before the school
     * repository's 3, and GameEngine's id 2 is assigned near the end. This is harmless because no
     * get() runs until initialize() returns. Only the match between each id and its case label
     * matters.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.audioManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudioManager>(singletonCImpl, 0));
      this.provideSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<SettingsDataStore>(singletonCImpl, 1));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 4));
      this.provideSchoolRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SchoolRepository>(singletonCImpl, 3));
      this.eventGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<EventGenerator>(singletonCImpl, 10));
      this.stockEventGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<StockEventGenerator>(singletonCImpl, 11));
      this.achievementManagerProvider = DoubleCheck.provider(new SwitchingProvider<AchievementManager>(singletonCImpl, 12));
      this.milestoneManagerProvider = DoubleCheck.provider(new SwitchingProvider<MilestoneManager>(singletonCImpl, 13));
      this.competitorEngineProvider = DoubleCheck.provider(new SwitchingProvider<CompetitorEngine>(singletonCImpl, 14));
      this.gameOverDetectorProvider = DoubleCheck.provider(new SwitchingProvider<GameOverDetector>(singletonCImpl, 15));
      this.notificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(singletonCImpl, 16));
      this.alumniNetworkProvider = DoubleCheck.provider(new SwitchingProvider<AlumniNetwork>(singletonCImpl, 17));
      // Id 44 appears here between ids 17 and 19. A provider's position in this method has no
      // effect; its case label in the switch decides what it builds.
      this.pressureSystemManagerProvider = DoubleCheck.provider(new SwitchingProvider<PressureSystemManager>(singletonCImpl, 44));
      this.universityCompetitionManagerProvider = DoubleCheck.provider(new SwitchingProvider<UniversityCompetitionManager>(singletonCImpl, 19));
      this.researchChainManagerProvider = DoubleCheck.provider(new SwitchingProvider<ResearchChainManager>(singletonCImpl, 20));
      this.teacherStoryManagerProvider = DoubleCheck.provider(new SwitchingProvider<TeacherStoryManager>(singletonCImpl, 21));
      this.graduateSchoolManagerProvider = DoubleCheck.provider(new SwitchingProvider<GraduateSchoolManager>(singletonCImpl, 22));
      this.internationalProgramManagerProvider = DoubleCheck.provider(new SwitchingProvider<InternationalProgramManager>(singletonCImpl, 23));
      // Id 18 is assigned after ids 19 to 23, although case 18 reads those five providers. Their
      // fields are set before any get() can run.
      this.schoolPolicyManagerProvider = DoubleCheck.provider(new SwitchingProvider<SchoolPolicyManager>(singletonCImpl, 18));
      this.clubManagerProvider = DoubleCheck.provider(new SwitchingProvider<ClubManager>(singletonCImpl, 24));
      this.seasonalActivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<SeasonalActivityManager>(singletonCImpl, 25));
      this.employmentMarketProvider = DoubleCheck.provider(new SwitchingProvider<EmploymentMarket>(singletonCImpl, 26));
      this.reputationManagerProvider = DoubleCheck.provider(new SwitchingProvider<ReputationManager>(singletonCImpl, 27));
      this.studentLifeManagerProvider = DoubleCheck.provider(new SwitchingProvider<StudentLifeManager>(singletonCImpl, 28));
      this.campusExpansionManagerProvider = DoubleCheck.provider(new SwitchingProvider<CampusExpansionManager>(singletonCImpl, 29));
      this.partnerCommissionManagerProvider = DoubleCheck.provider(new SwitchingProvider<PartnerCommissionManager>(singletonCImpl, 30));
      this.academicConferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<AcademicConferenceManager>(singletonCImpl, 31));
      this.clubActivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<ClubActivityManager>(singletonCImpl, 32));
      this.teacherDevelopmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<TeacherDevelopmentManager>(singletonCImpl, 33));
      this.financialReportManagerProvider = DoubleCheck.provider(new SwitchingProvider<FinancialReportManager>(singletonCImpl, 34));
      this.parentSatisfactionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ParentSatisfactionManager>(singletonCImpl, 35));
      this.governmentInspectionManagerProvider = DoubleCheck.provider(new SwitchingProvider<GovernmentInspectionManager>(singletonCImpl, 36));
      this.scholarshipManagerProvider = DoubleCheck.provider(new SwitchingProvider<ScholarshipManager>(singletonCImpl, 37));
      this.connectionManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionManager>(singletonCImpl, 38));
      this.factionManagerProvider = DoubleCheck.provider(new SwitchingProvider<FactionManager>(singletonCImpl, 39));
      this.classManagerProvider = DoubleCheck.provider(new SwitchingProvider<ClassManager>(singletonCImpl, 40));
      this.timetableManagerProvider = DoubleCheck.provider(new SwitchingProvider<TimetableManager>(singletonCImpl, 41));
      this.examManagerProvider = DoubleCheck.provider(new SwitchingProvider<ExamManager>(singletonCImpl, 42));
      this.teachingManagerProvider = DoubleCheck.provider(new SwitchingProvider<TeachingManager>(singletonCImpl, 43));
      this.crisisScenarioManagerProvider = DoubleCheck.provider(new SwitchingProvider<CrisisScenarioManager>(singletonCImpl, 45));
      this.suggestionBoxManagerProvider = DoubleCheck.provider(new SwitchingProvider<SuggestionBoxManager>(singletonCImpl, 46));
      this.autoHandleManagerProvider = DoubleCheck.provider(new SwitchingProvider<AutoHandleManager>(singletonCImpl, 48));
      this.speedBoostManagerProvider = DoubleCheck.provider(new SwitchingProvider<SpeedBoostManager>(singletonCImpl, 51));
      this.cashShortfallAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<CashShortfallAdManager>(singletonCImpl, 47));
      // Case 2 reads 41 other provider fields. All of them are assigned by the time initialize()
      // returns, which is the earliest moment anyone can call get().
      this.gameEngineProvider = DoubleCheck.provider(new SwitchingProvider<GameEngine>(singletonCImpl, 2));
      // Case 49 needs GameEngine, SchoolRepository and SaveManager, all assigned in this method,
      // so their relative order here does not matter.
      this.persistenceCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<PersistenceCoordinator>(singletonCImpl, 49));
      this.provideSaveManagerProvider = DoubleCheck.provider(new SwitchingProvider<SaveManager>(singletonCImpl, 50));
      this.provideTeacherRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TeacherRepository>(singletonCImpl, 5));
      this.provideCourseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CourseRepository>(singletonCImpl, 6));
      this.provideResearchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ResearchRepository>(singletonCImpl, 7));
      this.provideStockRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StockRepository>(singletonCImpl, 8));
      this.provideStudentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StudentRepository>(singletonCImpl, 9));
    }

    /**
     * The body is empty, so calling it changes nothing on the application object.
     */
    @Override
    public void injectSchoolTycoonApplication(SchoolTycoonApplication schoolTycoonApplication) {
    }

    /**
     * Returns an empty set, so no binding in this graph contributes a value for this flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Returns a new builder on each call. Each retained component built from it gets its own
     * ActivityRetainedLifecycle while sharing this root's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new builder on each call; the service components built from it reach only this
     * root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One provider class for all 52 root types. DoubleCheck wraps every instance, so a case body
     * runs until it first succeeds and then never again for this root; a constructor that throws
     * is retried on the next get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // AudioManager needs the context and SettingsDataStore. When it is requested first, case
          // 1 runs inside this call.
          case 0: // com.dalroza.xiao.audio.AudioManager 
          return (T) new AudioManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Built from the application context alone. Most repositories, CashShortfallAdManager,
          // AudioManager, SaveManager and GameEngine all receive this one cached store.
          case 1: // com.dalroza.xiao.data.pref.SettingsDataStore 
          return (T) AppModule_ProvideSettingsDataStoreFactory.provideSettingsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Arguments are fetched left to right. On the first call, the school repository (case 3)
          // builds AppDatabase (case 4) and SettingsDataStore (case 1), and the teacher, course,
          // research, stock and student repositories then reuse both. SaveManager and
          // PersistenceCoordinator both take GameEngine and are absent from this list; adding
          // either one would make this construction re-enter its own provider.
          case 2: // com.dalroza.xiao.domain.engine.GameEngine 
          return (T) new GameEngine(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideCourseRepositoryProvider.get(), singletonCImpl.provideResearchRepositoryProvider.get(), singletonCImpl.provideStockRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get(), singletonCImpl.eventGeneratorProvider.get(), singletonCImpl.stockEventGeneratorProvider.get(), singletonCImpl.provideSettingsDataStoreProvider.get(), singletonCImpl.achievementManagerProvider.get(), singletonCImpl.milestoneManagerProvider.get(), singletonCImpl.competitorEngineProvider.get(), singletonCImpl.gameOverDetectorProvider.get(), singletonCImpl.notificationManagerProvider.get(), singletonCImpl.alumniNetworkProvider.get(), singletonCImpl.schoolPolicyManagerProvider.get(), singletonCImpl.clubManagerProvider.get(), singletonCImpl.seasonalActivityManagerProvider.get(), singletonCImpl.employmentMarketProvider.get(), singletonCImpl.reputationManagerProvider.get(), singletonCImpl.studentLifeManagerProvider.get(), singletonCImpl.campusExpansionManagerProvider.get(), singletonCImpl.partnerCommissionManagerProvider.get(), singletonCImpl.academicConferenceManagerProvider.get(), singletonCImpl.clubActivityManagerProvider.get(), singletonCImpl.teacherDevelopmentManagerProvider.get(), singletonCImpl.financialReportManagerProvider.get(), singletonCImpl.parentSatisfactionManagerProvider.get(), singletonCImpl.governmentInspectionManagerProvider.get(), singletonCImpl.scholarshipManagerProvider.get(), singletonCImpl.connectionManagerProvider.get(), singletonCImpl.factionManagerProvider.get(), singletonCImpl.classManagerProvider.get(), singletonCImpl.timetableManagerProvider.get(), singletonCImpl.examManagerProvider.get(), singletonCImpl.teachingManagerProvider.get(), singletonCImpl.pressureSystemManagerProvider.get(), singletonCImpl.crisisScenarioManagerProvider.get(), singletonCImpl.suggestionBoxManagerProvider.get(), singletonCImpl.cashShortfallAdManagerProvider.get(), singletonCImpl.autoHandleManagerProvider.get());

          // Uses the database twice: once as an object, and once through schoolDao(), which asks
          // the database just cached by case 4 for its DAO.
          case 3: // com.dalroza.xiao.domain.repository.SchoolRepository 
          return (T) AppModule_ProvideSchoolRepositoryFactory.provideSchoolRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.schoolDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // The application context is the only input. DoubleCheck keeps the result as the single
          // database for this root.
          case 4: // com.dalroza.xiao.data.local.AppDatabase 
          return (T) AppModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Same shape as case 3 with the teacher DAO. GameOverDetector and GameEngine both
          // receive the repository built here.
          case 5: // com.dalroza.xiao.domain.repository.TeacherRepository 
          return (T) AppModule_ProvideTeacherRepositoryFactory.provideTeacherRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.teacherDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Takes only the course DAO and settings; the database object itself is not passed.
          case 6: // com.dalroza.xiao.domain.repository.CourseRepository 
          return (T) AppModule_ProvideCourseRepositoryFactory.provideCourseRepository(singletonCImpl.courseDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Pairs the database with the teaching-method DAO rather than a research DAO;
          // MainViewModel, OverviewViewModel, PolicyViewModel and ResearchViewModel all receive
          // the result.
          case 7: // com.dalroza.xiao.domain.repository.ResearchRepository 
          return (T) AppModule_ProvideResearchRepositoryFactory.provideResearchRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.teachingMethodDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Same shape as case 3 with the stock DAO. This repository goes only to GameEngine and
          // StockViewModel.
          case 8: // com.dalroza.xiao.domain.repository.StockRepository 
          return (T) AppModule_ProvideStockRepositoryFactory.provideStockRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.stockDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Same shape as case 3 with the student DAO. MilestoneManager (case 13) depends on it,
          // so building that manager can be what opens the database.
          case 9: // com.dalroza.xiao.domain.repository.StudentRepository 
          return (T) AppModule_ProvideStudentRepositoryFactory.provideStudentRepository(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.studentDao(), singletonCImpl.provideSettingsDataStoreProvider.get());

          // Cases with no-argument constructors build on demand like the rest. Their first get()
          // usually comes from GameEngine's construction, unless a ViewModel asked for the object
          // first.
          case 10: // com.dalroza.xiao.domain.engine.EventGenerator 
          return (T) new EventGenerator();

          case 11: // com.dalroza.xiao.domain.engine.StockEventGenerator 
          return (T) new StockEventGenerator();

          case 12: // com.dalroza.xiao.domain.achievement.AchievementManager 
          return (T) new AchievementManager();

          // The only manager here that takes a repository. Building it can trigger cases 9, 4 and
          // 1, in that order.
          case 13: // com.dalroza.xiao.domain.milestone.MilestoneManager 
          return (T) new MilestoneManager(singletonCImpl.provideStudentRepositoryProvider.get());

          case 14: // com.dalroza.xiao.domain.competitor.CompetitorEngine 
          return (T) new CompetitorEngine();

          // Holds three of the six repositories. GameOverViewModel and OverviewViewModel receive
          // this same detector.
          case 15: // com.dalroza.xiao.domain.engine.GameOverDetector 
          return (T) new GameOverDetector(singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideTeacherRepositoryProvider.get(), singletonCImpl.provideStudentRepositoryProvider.get());

          case 16: // com.dalroza.xiao.domain.notification.NotificationManager 
          return (T) new NotificationManager();

          case 17: // com.dalroza.xiao.domain.alumni.AlumniNetwork 
          return (T) new AlumniNetwork();

          // The five managers of cases 19 to 23 are fetched here in argument order. In this file
          // they reach GameEngine and the ViewModels only through SchoolPolicyManager.
          case 18: // com.dalroza.xiao.domain.policy.SchoolPolicyManager 
          return (T) new SchoolPolicyManager(singletonCImpl.universityCompetitionManagerProvider.get(), singletonCImpl.researchChainManagerProvider.get(), singletonCImpl.teacherStoryManagerProvider.get(), singletonCImpl.graduateSchoolManagerProvider.get(), singletonCImpl.internationalProgramManagerProvider.get());

          case 19: // com.dalroza.xiao.domain.competition.UniversityCompetitionManager 
          return (T) new UniversityCompetitionManager();

          case 20: // com.dalroza.xiao.domain.research.ResearchChainManager 
          return (T) new ResearchChainManager();

          case 21: // com.dalroza.xiao.domain.teacherdev.TeacherStoryManager 
          return (T) new TeacherStoryManager();

          case 22: // com.dalroza.xiao.domain.graduate.GraduateSchoolManager 
          return (T) new GraduateSchoolManager();

          case 23: // com.dalroza.xiao.domain.international.InternationalProgramManager 
          return (T) new InternationalProgramManager();

          case 24: // com.dalroza.xiao.domain.club.ClubManager 
          return (T) new ClubManager();

          case 25: // com.dalroza.xiao.domain.seasonal.SeasonalActivityManager 
          return (T) new SeasonalActivityManager();

          case 26: // com.dalroza.xiao.domain.employment.EmploymentMarket 
          return (T) new EmploymentMarket();

          case 27: // com.dalroza.xiao.domain.reputation.ReputationManager 
          return (T) new ReputationManager();

          case 28: // com.dalroza.xiao.domain.studentlife.StudentLifeManager 
          return (T) new StudentLifeManager();

          case 29: // com.dalroza.xiao.domain.expansion.CampusExpansionManager 
          return (T) new CampusExpansionManager();

          case 30: // com.dalroza.xiao.domain.partner.PartnerCommissionManager 
          return (T) new PartnerCommissionManager();

          case 31: // com.dalroza.xiao.domain.conference.AcademicConferenceManager 
          return (T) new AcademicConferenceManager();

          // Receives the cached ClubManager, the same object that GameEngine and ClubViewModel
          // get.
          case 32: // com.dalroza.xiao.domain.clubactivity.ClubActivityManager 
          return (T) new ClubActivityManager(singletonCImpl.clubManagerProvider.get());

          case 33: // com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager 
          return (T) new TeacherDevelopmentManager();

          case 34: // com.dalroza.xiao.domain.finance.FinancialReportManager 
          return (T) new FinancialReportManager();

          case 35: // com.dalroza.xiao.domain.parent.ParentSatisfactionManager 
          return (T) new ParentSatisfactionManager();

          case 36: // com.dalroza.xiao.domain.government.GovernmentInspectionManager 
          return (T) new GovernmentInspectionManager();

          case 37: // com.dalroza.xiao.domain.scholarship.ScholarshipManager 
          return (T) new ScholarshipManager();

          case 38: // com.dalroza.xiao.domain.engine.ConnectionManager 
          return (T) new ConnectionManager();

          case 39: // com.dalroza.xiao.domain.engine.FactionManager 
          return (T) new FactionManager();

          case 40: // com.dalroza.xiao.domain.engine.ClassManager 
          return (T) new ClassManager();

          case 41: // com.dalroza.xiao.domain.timetable.TimetableManager 
          return (T) new TimetableManager();

          case 42: // com.dalroza.xiao.domain.exam.ExamManager 
          return (T) new ExamManager();

          case 43: // com.dalroza.xiao.domain.teaching.TeachingManager 
          return (T) new TeachingManager();

          // Only GameEngine receives this manager, as argument 37.
          case 44: // com.dalroza.xiao.domain.engine.PressureSystemManager 
          return (T) new PressureSystemManager();

          case 45: // com.dalroza.xiao.domain.engine.CrisisScenarioManager 
          return (T) new CrisisScenarioManager();

          case 46: // com.dalroza.xiao.domain.suggestion.SuggestionBoxManager 
          return (T) new SuggestionBoxManager();

          // Needs SettingsDataStore, so its first build may run case 1. The result goes to
          // GameEngine and to four ViewModels.
          case 47: // com.dalroza.xiao.domain.ad.CashShortfallAdManager 
          return (T) new CashShortfallAdManager(singletonCImpl.provideSettingsDataStoreProvider.get());

          case 48: // com.dalroza.xiao.domain.autohandle.AutoHandleManager 
          return (T) new AutoHandleManager();

          // Built from GameEngine, SchoolRepository and SaveManager. SaveManager was constructed
          // with the same cached engine, so both objects refer to one engine. MainActivity and
          // MainViewModel receive this coordinator.
          case 49: // com.dalroza.xiao.data.save.PersistenceCoordinator 
          return (T) new PersistenceCoordinator(singletonCImpl.gameEngineProvider.get(), singletonCImpl.provideSchoolRepositoryProvider.get(), singletonCImpl.provideSaveManagerProvider.get());

          // Needs the context, the database, settings and GameEngine. If the engine is not built
          // yet, this call builds it, with all its dependencies, before SaveManager itself exists.
          case 50: // com.dalroza.xiao.data.save.SaveManager 
          return (T) AppModule_ProvideSaveManagerFactory.provideSaveManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideSettingsDataStoreProvider.get(), singletonCImpl.gameEngineProvider.get());

          // Takes only the application context, and only MainViewModel receives it.
          case 51: // com.dalroza.xiao.domain.ad.SpeedBoostManager 
          return (T) new SpeedBoostManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id with no case. Every id from 0 to 51 assigned in initialize()
          // has a matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Middle level between the root and activities. In Hilt, the retained component outlives
   * configuration changes of its activity, so the lifecycle object cached here stays the same
   * across them.
   */
  private static final class ActivityRetainedCImpl extends SchoolTycoonApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck caches the lifecycle, so getActivityRetainedLifecycle() returns the same object
     * on every call for this component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The root reference is stored before initialize() because the SwitchingProvider created there
     * captures it.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Returns a new builder on each call. All activity components built from it share this
     * retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has a single case, so only id 0 is valid; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Obtains the lifecycle from Hilt's own lifecycle module factory. DoubleCheck ensures
          // this runs once per retained component.
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
