package com.lantetia.farmfrites;

/** Automatically generated manifest class.
 * It should not be modified by hand.
 */
public final class Manifest {

  /**
   * These are compile-time constants, so referencing code inlines the string value.
   */
  public static final class permission {
    /**
     * Permission to register to Push Notifications
     */
    public final static java.lang.String C2D_MESSAGE="com.millicent.bulkdeal.permission.C2D_MESSAGE";
  }
}
