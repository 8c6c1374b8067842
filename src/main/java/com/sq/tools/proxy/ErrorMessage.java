/*
 * Carries an error code, a message, an optional exception and an optional data string. The shorter
 * constructors chain down to the five-argument one, passing null for the exception and data and 0
 * as the store error code.
 */
package com.sq.tools.proxy;

import java.util.Locale;

public class ErrorMessage {
  /** error code */
  public int code;
  /** error message */
  public String message;
  /** exception */
  public Throwable exception;
  /** data */
  public String data;

  public ErrorMessage(int code, String message) {
    this(code, message, null);
  }

  public ErrorMessage(int code, String message, Throwable exception) {
    this(code, message, exception, null);
  }

  public ErrorMessage(int code, String message, Throwable exception, String data) {
    this(code, 0, message, exception, data);
  }


  public ErrorMessage(
      int code,
      int storeErrorCode,
      String message,
      Throwable exception,
      String data
  ) {
    this.code = code;
    // Codes 20500 to 20599 count as store codes, since integer division gives 205: 20512 built
    // through a shorter constructor gets the message "storeErrorCode=0, storeErrorMessage="
    // followed by the original text.
    if (isStoreCode(code)) {
      this.message = String.format(
          Locale.US,
          "storeErrorCode=%d, storeErrorMessage=%s",
          storeErrorCode,
          message
      );
    } else {
      this.message = message;
    }

    this.exception = exception;
    this.data = data;
  }


  private boolean isStoreCode(int code) {
    return code / 100 == 205;
  }


  @Override
  public String toString() {
    return "ErrorMessage{" +
        "code=" + code +
        ", message='" + message + '\'' +
        ", exception=" + exception +
        ", data='" + data + '\'' +
        '}';
  }
}
