/*
 * Holds the device token in one mutable static field.
 */
package com.sellerel.mscriptslibrary.data;

public final class Global {
  public static String deviceToken;
}
