package com.jalvadex.crypto;

/**
 * Checked exception for a failed pack or a packer that cannot be made.
 */
public class PackException extends Exception
  {
    /** Constructor */
    public PackException(String message)
      {
        super(message);
      }
  }
