/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.license;

public class LicenseAuthenticationException extends Exception
  {
    /** Constructor */
    public LicenseAuthenticationException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public LicenseAuthenticationException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public LicenseAuthenticationException(Throwable cause)
      {
        super(cause);
      }
  }
