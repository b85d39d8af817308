package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;

// How a proxy ext converts the device's value to the point's.
public abstract class BProxyConversion
  extends BValue
{
}
