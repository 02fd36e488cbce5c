package nl.veldevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.veldevel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 10006;
  public static final String VERSION_NAME = "1.0.9";
}
