package com.tridium.dmp.point;

import com.tridium.dmp.enums.BZoneEnum;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementation of point extension for monitoring a DMP
 * zone.
 *
 */
public class BDmpZoneProxyExt
    extends BDmpProxyExt
{

  /*-
   class BDmpZoneProxyExt
   {
   properties
   {
   zoneNumber:   	int = -1	// this must correspond 
   // to a line in the DMP panel.
   
   zoneState: 		BZoneEnum 	// the state of the zone
   -- defaults to none
   }
   actions
   {
   bypass()    	 -- actively bypass the zone.
   resetBypass() -- reset the bypass on the zone. 
   }
   }
   -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "zoneNumber"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>zoneNumber</code> property.
   * @see #getZoneNumber
   * @see #setZoneNumber
   */
  public static final Property zoneNumber = newProperty(0, -1, null);
  
  /**
   * Get the <code>zoneNumber</code> property.
   * @see #zoneNumber
   */
  public int getZoneNumber() { return getInt(zoneNumber); }
  
  /**
   * Set the <code>zoneNumber</code> property.
   * @see #zoneNumber
   */
  public void setZoneNumber(int v) { setInt(zoneNumber, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "zoneState"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>zoneState</code> property.
   * @see #getZoneState
   * @see #setZoneState
   */
  public static final Property zoneState = newProperty(0, BZoneEnum.none, null);
  
  /**
   * Get the <code>zoneState</code> property.
   * @see #zoneState
   */
  public BZoneEnum getZoneState() { return (BZoneEnum)get(zoneState); }
  
  /**
   * Set the <code>zoneState</code> property.
   * @see #zoneState
   */
  public void setZoneState(BZoneEnum v) { set(zoneState, v, null); }

  ////////////////////////////////////////////////////////////////
// Action "bypass"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>bypass</code> action.
   * @see #bypass()
   */
  public static final Action bypass = newAction(0, null);
  
  /**
   * Invoke the <code>bypass</code> action.
   * @see #bypass
   */
  public void bypass() { invoke(bypass, null, null); }

  ////////////////////////////////////////////////////////////////
// Action "resetBypass"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>resetBypass</code> action.
   * @see #resetBypass()
   */
  public static final Action resetBypass = newAction(0, null);
  
  /**
   * Invoke the <code>resetBypass</code> action.
   * @see #resetBypass
   */
  public void resetBypass() { invoke(resetBypass, null, null); }

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpZoneProxyExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BProxyExt
/////////////////////////////////////////////////////////////////

  /**
   * Checks the state of the zone and determines if the state
   * is true or false.
   */
  public void checkValue() 
  {
    BZoneEnum state = getDmpDevice().getZone(getZoneNumber());

    if(state != null)
    {
      if(state.equals(getZoneState()))
      	readOk(new BStatusBoolean(true));
      else
      	readOk(new BStatusBoolean(false));
    }
    else
      readFail("Zone Number: " + getZoneNumber() + 
	       " does not exist.");
  }


/////////////////////////////////////////////////////////////////
// Actions
/////////////////////////////////////////////////////////////////
  public void doBypass()
  {
    if( getZoneNumber() == -1) return;

    //pad zone
    String zone = getZoneNumber()+"";
    while (zone.length() < 3)
      zone = "0"+zone;
    
    //bypass the zone.
    getDmpDevice().bypass(BString.make(zone));
  }

  public void doResetBypass()
  {
    if( getZoneNumber() == -1) return;

    //pad zone
    String zone = getZoneNumber()+"";
    while (zone.length() < 3)
      zone = "0"+zone;

    //reset the bypass of the zone
    getDmpDevice().resetBypass(BString.make(zone));
  }

   
}
