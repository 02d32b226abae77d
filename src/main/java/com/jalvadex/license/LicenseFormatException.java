/*
 * Checked exception that carries only a message, adding nothing beyond Exception.
 */
package com.jalvadex.license;

public class LicenseFormatException extends Exception
  {
    /** Constructor */
    public LicenseFormatException(String message)
      {
        super(message);
      }
  }
