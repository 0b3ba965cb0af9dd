/*
 * Holds an ApplicationComponentManager whose supplier builds the singleton component with this
 * application as its context module, and injects the application from that component when onCreate
 * runs.
 */
package com.dalroza.xiao;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SchoolTycoonApplication: builds the singleton component on first use, with the
 * application as its context, and injects the application in onCreate().
 */
public abstract class Hilt_SchoolTycoonApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first needs the component, not at construction.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerSchoolTycoonApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SchoolTycoonApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so injected fields are ready for any code a
    // subclass runs after calling super.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag keeps a second call from injecting again.
    if (!injected) {
      injected = true;
      ((SchoolTycoonApplication_GeneratedInjector) generatedComponent()).injectSchoolTycoonApplication(UnsafeCasts.<SchoolTycoonApplication>unsafeCast(this));
    }
  }
}
