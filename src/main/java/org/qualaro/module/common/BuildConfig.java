package org.qualaro.module.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "org.qualaro.module.common";
  @Deprecated
  public static final String APPLICATION_ID = "org.qualaro.module.common";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String API_HOST = "http://api-host.example/";
  public static final String API_GAME_HOST = "http://game-host.example";
}
