package com.pelveno.pharmacyonline;

/**
 * The build's constants, as the Android build writes them; this Maven build is a debug build.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
