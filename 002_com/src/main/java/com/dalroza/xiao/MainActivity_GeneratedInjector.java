/*
 * Declares the method a component calls to inject a MainActivity.
 */
package com.dalroza.xiao;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
