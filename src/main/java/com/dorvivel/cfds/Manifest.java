/*
 * Constant names for the app's C2D_MESSAGE and MIPUSH_RECEIVE permissions.
 */
package com.dorvivel.cfds;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorvivel.cfds.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dorvivel.cfds.permission.MIPUSH_RECEIVE";
  }
}
