package javax.baja.control;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

// A point: its value (the "out" property of each kind) comes through its proxy ext.
public abstract class BControlPoint
  extends BComponent
{
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }
  public void setOutStatusValue(BStatusValue v) { set((Property)getSlot("out"), v, null); }

  /** The out value and its status. */
  public String toString() { return String.valueOf(getOutStatusValue()); }
}
