/*
 * Driver exception that can carry a DmpError in the public err field; constructors taking an error
 * set it after initFields clears it, the others leave it null.
 */
package com.tridium.dmp.util;

import javax.baja.sys.BajaException;

public class DmpIoException
  extends BajaException
{
  private static final long serialVersionUID = 2616678028154168210L;

  private final void initFields()
  {
    err = null;
  }
  public DmpIoException(String msg)
  {
    super(msg, null);
    initFields();
  }

  public DmpIoException(String msg, Throwable t)
  {
    super(msg, t);
    initFields();  
  }
  
  public DmpIoException(String msg, DmpError err)
  {
    super(msg, null);
    initFields();
    
    this.err = err;
  }
  
  
  public DmpIoException(DmpError err)
  {
    // The message comes from the error's description.
    super(err.description, null);
    initFields();
    
    this.err = err;
  }
  
  public DmpError err;
}
