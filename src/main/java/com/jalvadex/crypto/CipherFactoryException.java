/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.crypto;

public class CipherFactoryException extends Exception
  {
    /** Constructor */
    public CipherFactoryException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public CipherFactoryException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public CipherFactoryException(Throwable cause)
      {
        super(cause);
      }
  }
