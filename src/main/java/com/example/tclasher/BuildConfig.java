package com.example.tclasher;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.projects.clashofclansbaselayouts";
  public static final String FLAVOR = "Clasher";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "1.0.76";
  public static final String BUILD_TYPE = "release";
}
