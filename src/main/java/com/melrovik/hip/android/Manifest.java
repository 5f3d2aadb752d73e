package com.melrovik.hip.android;

/**
 * Android matches permission names as exact strings, so keep the spelling unchanged.
 */
public final class Manifest {
  public final static class permission {
    public static final String C2D_MESSAGE = "com.melrovik.hipjsc.android.permission.C2D_MESSAGE";
  }
}
