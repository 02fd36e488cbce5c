/*
 * Holds the app's cloud-to-device message permission name as a nested string constant.
 */
package nl.veldevel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "nl.veldevel.permission.C2D_MESSAGE";
  }
}
