/*
 * Holds one permission name string, C2D_MESSAGE, as a constant.
 */
package com.fentatix.nithishv.apeducationdept;

public final  class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.example.surveyapp.permission.C2D_MESSAGE";
  }
}
