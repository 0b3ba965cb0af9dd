package com.dalroza.xiao;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dalroza.xiao";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 271;

  public static final String VERSION_NAME = "1.2.0";
}
