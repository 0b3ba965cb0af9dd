package com.dalroza.xiaozhang;

/**
 * Entry point that fills the injected fields of a given SchoolTycoonApplication.
 */
public interface SchoolTycoonApplication_GeneratedInjector {
  void injectSchoolTycoonApplication(SchoolTycoonApplication schoolTycoonApplication);
}
