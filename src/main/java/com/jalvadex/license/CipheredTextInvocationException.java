/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.license;

public class CipheredTextInvocationException extends Exception
  {
    /** Constructor */
    public CipheredTextInvocationException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public CipheredTextInvocationException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public CipheredTextInvocationException(Throwable cause)
      {
        super(cause);
      }
  }
