package com.tridium.dmp.point;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.BDmpNetwork;
import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.poll.BINPollable;

import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The base class for all proxy extensions for this network.
 *
 */
public abstract class BDmpProxyExt
    extends BProxyExt
    implements BINPollable

{

  /*-
   class BDmpProxyExt
   {
   properties
   {
   pollFrequency: BPollFrequency = fast
   }
   }
   -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>status</code> property.
   */
  public static final Property status = newProperty(3, BStatus.ok, null);

  ////////////////////////////////////////////////////////////////
// Property "deviceFacets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>deviceFacets</code> property.
   */
  public static final Property deviceFacets = newProperty(1, BFacets.NULL, null);

  ////////////////////////////////////////////////////////////////
// Property "pollFrequency"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>pollFrequency</code> property.
   * @see #getPollFrequency
   * @see #setPollFrequency
   */
  public static final Property pollFrequency = newProperty(0, BPollFrequency.fast, null);
  
  /**
   * Get the <code>pollFrequency</code> property.
   * @see #pollFrequency
   */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  
  /**
   * Set the <code>pollFrequency</code> property.
   * @see #pollFrequency
   */
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpProxyExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BProxyExt
/////////////////////////////////////////////////////////////////

  /**
   * Adds the point to the poll scheduler when it is enabled.
   */
  public void started()
    throws Exception
  {
    super.started();

    if (isRunning())
      {
	BDmpNetwork net = getDmpNetwork();
	// add to poll scheduler
	if (getEnabled()) net.getPollScheduler().subscribe(this);
      }
  }

  public void stopped()
    throws Exception
  {
    getDmpNetwork().getPollScheduler().unsubscribe(this);
    super.stopped();
  }

  /**
   * Used only to check if value has changed state.
   */
  public abstract void checkValue();

  /**
   * Get the parent network
   */
  public final BDmpNetwork getDmpNetwork() 
  { 
    return (BDmpNetwork)getNetwork();
  }

  /**
   * Get the parent device
   */
  public final BDmpDevice getDmpDevice() 
  { 
    return (BDmpDevice)DrUtil.getParent(this,BDmpDevice.TYPE);
  }

  /**
   * Utility method to allow casting DeviceExt
   */
  public final BDmpPointDeviceExt getDMPPointDeviceExt() 
  { 
    return (BDmpPointDeviceExt)getDeviceExt();
  }

/////////////////////////////////////////////////////////////////
// BProxyExt  - Point management
/////////////////////////////////////////////////////////////////

  /**
   * Get the device extension type
   */
  public Type getDeviceExtType() 
  {
    return BDmpPointDeviceExt.TYPE; 
  }

  public BReadWriteMode getMode() { return BReadWriteMode.readonly; }

  public void readSubscribed(Context cx)  throws Exception {}
  public void readUnsubscribed(Context cx)  throws Exception {}

  public boolean write(Context cx) throws Exception { return false; }
  

/////////////////////////////////////////////////////////////////
// BINPollable
////////////////////////////////////////////////////////////////

  /**
   * Call to check the value and set BStatus and other metaInfo.
   */
  public void doPoll() 
  { 
    BDmpNetwork net = getDmpNetwork();

    if (net.getLog().isTraceOn())
      net.getLog().trace(this + ".poll()");

    checkValue();
  }
}
