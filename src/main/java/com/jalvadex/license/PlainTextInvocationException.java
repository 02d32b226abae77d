/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.license;

public class PlainTextInvocationException extends Exception
  {
    /** Constructor */
    public PlainTextInvocationException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public PlainTextInvocationException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public PlainTextInvocationException(Throwable cause)
      {
        super(cause);
      }
  }
