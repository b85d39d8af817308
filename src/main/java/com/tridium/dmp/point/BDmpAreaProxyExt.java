package com.tridium.dmp.point;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementation of point extension for monitoring a DMP
 * area.
 *
 */
public class BDmpAreaProxyExt
    extends BDmpProxyExt
{

  /*-
   class BDmpAreaProxyExt
   {
   properties
   {
   areaNumber:  int = -1   // this must correspond 
   // to a line in the DMP panel.

   }
   actions
   {
   armArea()      // - arm the area
   disarmArea()   // - disarm the area
   }
   }
   -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "areaNumber"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>areaNumber</code> property.
   * @see #getAreaNumber
   * @see #setAreaNumber
   */
  public static final Property areaNumber = newProperty(0, -1, null);
  
  /**
   * Get the <code>areaNumber</code> property.
   * @see #areaNumber
   */
  public int getAreaNumber() { return getInt(areaNumber); }
  
  /**
   * Set the <code>areaNumber</code> property.
   * @see #areaNumber
   */
  public void setAreaNumber(int v) { setInt(areaNumber, v, null); }

  ////////////////////////////////////////////////////////////////
// Action "armArea"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>armArea</code> action.
   * @see #armArea()
   */
  public static final Action armArea = newAction(0, null);
  
  /**
   * Invoke the <code>armArea</code> action.
   * @see #armArea
   */
  public void armArea() { invoke(armArea, null, null); }

  ////////////////////////////////////////////////////////////////
// Action "disarmArea"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>disarmArea</code> action.
   * @see #disarmArea()
   */
  public static final Action disarmArea = newAction(0, null);
  
  /**
   * Invoke the <code>disarmArea</code> action.
   * @see #disarmArea
   */
  public void disarmArea() { invoke(disarmArea, null, null); }

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpAreaProxyExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BProxyExt
/////////////////////////////////////////////////////////////////

  /**
   * Reports the state of the configured area, or fails the
   * read if the device does not know the area.
   */
  public void checkValue()
  { 
    Boolean state = getDmpDevice().getArea(getAreaNumber());
    if(state != null)
      readOk(new BStatusBoolean(state.booleanValue()));
    else
      readFail("Area Number: " + getAreaNumber() + 
	       " does not exist.");
  }

/////////////////////////////////////////////////////////////////
// Actions
/////////////////////////////////////////////////////////////////
  public void doArmArea()
  {
    if( getAreaNumber() == -1) return;

    //pad number if single digit
    String area = getAreaNumber()+"";
    while (area.length() < 2) area = "0"+area;

    //arm the area.
    getDmpDevice().armAreas(BString.make(area));
  }

  public void doDisarmArea()
  {
    if( getAreaNumber() == -1) return;

    //pad number if single digit
    String area = getAreaNumber()+"";
    while (area.length() < 2) area = "0"+area;

    //disarm the area.
    getDmpDevice().disarmAreas(BString.make(area));
  }

}
