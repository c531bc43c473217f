/*
 * Exposes a permission name as a public compile-time string constant, grouped under a nested
 * permission class.
 */
package xyk.com;

public final class Manifest {
  public static final class permission {
    public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
  }
}
