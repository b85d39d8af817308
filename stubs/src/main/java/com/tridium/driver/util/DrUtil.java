package com.tridium.driver.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComplex;
import javax.baja.sys.Type;

public final class DrUtil
{
  /** The nearest ancestor of the given type, or null. */
  public static BComplex getParent(BComplex c, Type type)
  {
    BComplex p = c.getParent();
    while (p != null && !p.getType().is(type))
      p = p.getParent();
    return p;
  }
}
