/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.crypto;

public class AsymetricCipherException extends Exception
  {
    /** Constructor */
    public AsymetricCipherException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public AsymetricCipherException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public AsymetricCipherException(Throwable cause)
      {
        super(cause);
      }
  }
