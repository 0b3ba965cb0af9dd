/*
 * Builds ReportViewModel instances for Dagger. The factory holds a provider of
 * FinancialReportManager, and each get() pulls one manager from it and passes it through
 * newInstance to the constructor.
 */
package com.dalroza.xiaozhang.ui.report;

import com.dalroza.xiao.ui.report.ReportViewModel;

import com.dalroza.xiao.domain.finance.FinancialReportManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<FinancialReportManager> financialReportManagerProvider;

  public ReportViewModel_Factory(Provider<FinancialReportManager> financialReportManagerProvider) {
    this.financialReportManagerProvider = financialReportManagerProvider;
  }

  @Override
  public ReportViewModel get() {
    // The provider is asked again on every call, so each get() yields a new ViewModel. Whether the
    // manager is shared depends on how its provider is bound.
    return newInstance(financialReportManagerProvider.get());
  }

  public static ReportViewModel_Factory create(
      Provider<FinancialReportManager> financialReportManagerProvider) {
    return new ReportViewModel_Factory(financialReportManagerProvider);
  }

  public static ReportViewModel newInstance(FinancialReportManager financialReportManager) {
    return new ReportViewModel(financialReportManager);
  }
}
