package com.a.a.a;

/**
 * Icon positions of a SuperActivityToast's message.
 */
public final class e {
  public static final int a = 1; // left
  public static final int b = 2; // right
  public static final int c = 3; // top
  public static final int d = 4; // bottom
}
