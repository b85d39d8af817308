package com.tridium.ndriver;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.driver.util.BHealth;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

// A driver device: ping() runs doPing(), whose pingOk()/pingFail() set health.
public abstract class BNDevice
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property health = newProperty(0, BHealth.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BHealth getHealth() { return (BHealth)get(health); }

  public BNNetwork getNetwork()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BNNetwork))
      p = p.getParent();
    return (BNNetwork)p;
  }

  public void configOk()
  {
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
  }

  public void configFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, cause, null);
  }

  public void ping() { doPing(); }

  public abstract void doPing();

  public void pingOk() { set(health, BHealth.ok, null); }

  /**
   * Only health changes in this stub; Niagara's pingFail also marks the device status down.
   */
  public void pingFail(String cause) { set(health, BHealth.fail(cause), null); }

  public void postAsync(Runnable r) { getNetwork().postAsync(r); }

  public abstract Type getNetworkType();
}
