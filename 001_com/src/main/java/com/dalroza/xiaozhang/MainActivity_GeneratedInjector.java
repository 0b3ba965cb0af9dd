/*
 * Declares one method that accepts a MainActivity for member injection.
 */
package com.dalroza.xiaozhang;

import com.dalroza.xiao.MainActivity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
