package javax.baja.license;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BajaRuntimeException;

public class FeatureNotLicensedException
  extends BajaRuntimeException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}
