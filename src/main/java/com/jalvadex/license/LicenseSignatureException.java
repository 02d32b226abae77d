/*
 * Checked exception that carries a message, a cause or both, and adds no fields or behaviour
 * beyond Exception.
 */
package com.jalvadex.license;

public class LicenseSignatureException extends Exception
  {
    /** Constructor */
    public LicenseSignatureException(String message)
      {
        super(message);
      }
    
    /** Constructor */
    public LicenseSignatureException(String message, Throwable cause)
      {
        super(message, cause);
      }

    /** Constructor */
    public LicenseSignatureException(Throwable cause)
      {
        super(cause);
      }
  }
