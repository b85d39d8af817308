package com.tridium.dmp.point;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.BDmpNetwork;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The point device extension for a DMP device.
 */
public class BDmpPointDeviceExt
  extends BPointDeviceExt
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpPointDeviceExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BPointDeviceExt
/////////////////////////////////////////////////////////////////

  /**
   * Utility method to allow casting Network
   */
  public final BDmpNetwork getNDMPNetwork() 
  { 
    return (BDmpNetwork)super.getNetwork();
  }

  /**
   * Utility method to allow casting Device
   */
  public final BDmpDevice getNDMPDevice() 
  { 
    return (BDmpDevice)super.getDevice();
  }


  public Type getDeviceType() 
  { 
    return BDmpDevice.TYPE; 
  }

  public Type getPointFolderType() 
  { 
    return BDmpPointFolder.TYPE; 
  }

  public Type getProxyExtType() 
  { 
    return BDmpProxyExt.TYPE; 
  }

}
