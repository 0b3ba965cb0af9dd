/*
 * Defines an interface with one void method that implementors call with a SchoolTycoonApplication
 * instance.
 */
package com.dalroza.xiao;

public interface SchoolTycoonApplication_GeneratedInjector {
  void injectSchoolTycoonApplication(SchoolTycoonApplication schoolTycoonApplication);
}
