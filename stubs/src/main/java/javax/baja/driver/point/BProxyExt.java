package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.control.BAbstractProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.BNNetwork;

// Reads a point's value from a driver: readOk/readFail set the point's out
// value and status, and this ext's status and fault cause.
public abstract class BProxyExt
  extends BAbstractProxyExt
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property conversion = newProperty(0, BDefaultProxyConversion.DEFAULT, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setConversion(BProxyConversion v) { set(conversion, v, null); }

  public BControlPoint getParentPoint() { return (BControlPoint)getParent(); }

  public BPointDeviceExt getDeviceExt() { return (BPointDeviceExt)up(BPointDeviceExt.class); }
  public BNDevice getDevice() { return (BNDevice)up(BNDevice.class); }
  public BNNetwork getNetwork() { return (BNNetwork)up(BNNetwork.class); }

  /**
   * The conversion property is ignored in this stub; Niagara's proxy ext converts the read value
   * before the point gets it.
   */
  public void readOk(BStatusValue v)
  {
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
    BStatusValue out = (BStatusValue)v.newCopy();
    out.setStatus(BStatus.ok);
    getParentPoint().setOutStatusValue(out);
  }

  public void readFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, cause, null);
    getParentPoint().getOutStatusValue().setStatus(BStatus.fault);
  }

  public abstract Type getDeviceExtType();
  public abstract BReadWriteMode getMode();
  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;
  public abstract boolean write(Context cx) throws Exception;

  private BComplex up(Class<?> c)
  {
    BComplex p = getParent();
    while (p != null && !c.isInstance(p))
      p = p.getParent();
    return p;
  }
}
