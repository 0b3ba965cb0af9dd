package com.dalroza.xiaozhang;

import com.dalroza.xiao.SchoolTycoonApplication;

/**
 * Declares a single method that takes the application instance as its argument.
 */
public interface SchoolTycoonApplication_GeneratedInjector {
  void injectSchoolTycoonApplication(SchoolTycoonApplication schoolTycoonApplication);
}
