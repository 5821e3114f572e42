package com.sellerel.mscriptslibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sellerel.mscriptslibrary";
  @Deprecated
  public static final String APPLICATION_ID = "com.sellerel.mscriptslibrary";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "brookshire";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "7.4.18.10";
}
