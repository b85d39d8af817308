/*
 * Wraps an OutputStream so strings and chars can be written in chained calls, each write returning
 * this.
 */
package com.tridium.dmp.util;

import java.io.OutputStream;

/**
 * DmpOutputStream is a thin wrapper around
 * an OutputStream.
 */

public class DmpOutputStream 
{
  OutputStream out;
  
  public DmpOutputStream write(String value) throws Exception
  {
    out.write(value.getBytes());
    
    return this;
  }

  public DmpOutputStream write(char value) throws Exception
  {
    // OutputStream.write(int) keeps only the low eight bits, so chars above 255 lose their high
    // byte.
    out.write(value);
    return this;
  }
  
  public DmpOutputStream(OutputStream out)
  {
    this.out = out;
  }
}
