/*
 * Holds one custom permission name, prefixed with the application ID, as a compile-time string
 * constant.
 */
package com.hn.qwpkz.vivo;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.hn.qwpkz.vivo.openadsdk.permission.TT_PANGOLIN";
  }
}
