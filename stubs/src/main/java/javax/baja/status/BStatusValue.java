package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public abstract class BStatusValue
  extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
}
