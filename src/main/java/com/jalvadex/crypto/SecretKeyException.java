/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.crypto;

public class SecretKeyException extends Exception
  {
    /** Constructor */
    public SecretKeyException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public SecretKeyException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public SecretKeyException(Throwable cause)
      {
        super(cause);
      }
  }
