package com.tridium.dmp.point;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.BDmpNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The point folder for a DMP Device.
 */
public class BDmpPointFolder
  extends BPointFolder
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpPointFolder.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BPointFolder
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

}
