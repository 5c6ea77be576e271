package pion.tech.magnifier2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "co.piontech.digital.magnifierapp.magnifyingglass.loupe";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.2.7";

  public static final int VERSION_CODE = 30;
}
