package com.sellerel.mscriptssampleapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brookshire.rx";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "brookshire";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "7.5.6";
}
