/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.license;

public class InvocationException extends Exception
  {
    /** Constructor */
    public InvocationException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public InvocationException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public InvocationException(Throwable cause)
      {
        super(cause);
      }
  }
