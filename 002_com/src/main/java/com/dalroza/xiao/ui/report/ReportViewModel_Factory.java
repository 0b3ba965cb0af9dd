/*
 * Builds ReportViewModel for Dagger from a single FinancialReportManager provider. create wraps
 * the provider. get asks it for a manager on each call and passes the manager to newInstance,
 * which runs the ViewModel constructor.
 */
package com.dalroza.xiao.ui.report;

import com.dalroza.xiao.domain.finance.FinancialReportManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<FinancialReportManager> financialReportManagerProvider;

  public ReportViewModel_Factory(
      Provider<FinancialReportManager> financialReportManagerProvider) {
    this.financialReportManagerProvider = financialReportManagerProvider;
  }

  @Override
  public ReportViewModel get() {
    // A new ViewModel is made on every call; whether the manager inside it is shared depends on
    // the provider's own scoping.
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
