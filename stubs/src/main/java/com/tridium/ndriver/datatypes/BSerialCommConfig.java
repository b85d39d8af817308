package com.tridium.ndriver.datatypes;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NLinkMessageFactory;

// The link settings: portName is the host:port of a serial-over-TCP bridge.
// Starting opens the link, unless the network may not run (fatal fault);
// stopping closes it.
public abstract class BSerialCommConfig
  extends BComponent
{
  public static final Property portName = newProperty(0, "", null);
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  public NComm comm() { return comm; }

  public void started() throws Exception
  {
    comm = new NComm(getPortName(), makeLinkMessageFactory(), makeMessageFactory(), defaultListener);
    if (getParent() instanceof BNNetwork && ((BNNetwork)getParent()).isFatalFault())
    {
      set(status, BStatus.fault, null);
      setString(faultCause, "The network is in fatal fault", null);
      return;
    }
    try
    {
      comm.open();
      set(status, BStatus.ok, null);
      setString(faultCause, "", null);
    }
    catch (Exception e)
    {
      set(status, BStatus.fault, null);
      setString(faultCause, "Cannot open " + getPortName() + ": " + e, null);
    }
  }

  public void stopped() throws Exception
  {
    comm.close();
  }

  protected abstract NLinkMessageFactory makeLinkMessageFactory();

  protected abstract IMessageFactory makeMessageFactory();

  protected ICommListener defaultListener;
  private volatile NComm comm;
}
