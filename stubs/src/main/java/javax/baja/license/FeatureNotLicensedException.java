package javax.baja.license;

import javax.baja.sys.BajaRuntimeException;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class FeatureNotLicensedException
  extends BajaRuntimeException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}
