package com.jalvadex.crypto;

/**
 * Checked exception for a failed cipher transform.
 */
public class TransformException extends Exception
  {
    /** Constructor */
    public TransformException(String message)
      {
        super(message);
      }
  }
