/*
 * Holds a character buffer and a three-state enum that tracks result progress.
 */
package com.iflytek.msc.session2;

public abstract class ResultBuffer {
  protected char[] buffer = null;

  public static enum ResultState {
    noResult, hasResult, resultOver;
  }
}
