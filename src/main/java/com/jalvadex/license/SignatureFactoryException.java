/*
 * Checked exception that carries only a message, adding nothing beyond Exception.
 */
package com.jalvadex.license;

public class SignatureFactoryException extends Exception
  {
    /** Constructor */
    public SignatureFactoryException(String message)
      {
        super(message);
      }
  }
