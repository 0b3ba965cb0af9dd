package com.dalroza.xiaozhang;

/**
 * Entry point that fills the injected fields of a given MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
