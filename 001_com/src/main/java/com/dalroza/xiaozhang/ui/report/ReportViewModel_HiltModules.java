/*
 * Registers ReportViewModel in two Dagger multibinding maps under a class key. BindsModule maps
 * the key to the ViewModel itself, and KeyModule maps the same key to a constant true in a map of
 * booleans.
 */
package com.dalroza.xiaozhang.ui.report;

import com.dalroza.xiao.ui.report.ReportViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportViewModel_HiltModules {
  private ReportViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportViewModel.class)
    public abstract ViewModel binds(ReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
