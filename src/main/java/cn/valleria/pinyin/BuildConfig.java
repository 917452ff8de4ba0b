package cn.valleria.pinyin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.valleria.pinyin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xm";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "3.5.8";
}
