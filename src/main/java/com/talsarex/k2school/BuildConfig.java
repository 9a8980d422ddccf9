package com.talsarex.k2school;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talsarex.k2school";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.9";
  // The school server's scheme, host and port: every server address in the app starts with it.
  public static final String SERVER_ADDRESS = "http://127.0.0.1:8765";
}
