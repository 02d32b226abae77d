/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.crypto;

public class SymetricCipherException extends Exception
  {
    /** Constructor */
    public SymetricCipherException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public SymetricCipherException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public SymetricCipherException(Throwable cause)
      {
        super(cause);
      }
  }
