package com.tridium.dmp.point;

import com.tridium.dmp.enums.BSystemEnum;

import javax.baja.log.Log;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementation of point extension for monitoring a DMP
 * system point.
 *
 */
public class BDmpSystemProxyExt
    extends BDmpProxyExt
{

  /*-
   class BDmpSystemProxyExt
   {
   properties
   {
   systemPointToMonitor:   BSystemEnum = None
   }
   actions
   {
   }
   }
   -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "systemPointToMonitor"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>systemPointToMonitor</code> property.
   * @see #getSystemPointToMonitor
   * @see #setSystemPointToMonitor
   */
  public static final Property systemPointToMonitor = newProperty(0, BSystemEnum.None, null);
  
  /**
   * Get the <code>systemPointToMonitor</code> property.
   * @see #systemPointToMonitor
   */
  public BSystemEnum getSystemPointToMonitor() { return (BSystemEnum)get(systemPointToMonitor); }
  
  /**
   * Set the <code>systemPointToMonitor</code> property.
   * @see #systemPointToMonitor
   */
  public void setSystemPointToMonitor(BSystemEnum v) { set(systemPointToMonitor, v, null); }

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpSystemProxyExt.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// BProxyExt
/////////////////////////////////////////////////////////////////

  /**
   * Reports the state of the monitored system point.
   */
  public void checkValue() 
  {
    //get system value from cache.
    Character state = getDmpDevice().getSystemPoint(getSystemPointToMonitor().getOrdinal());

    if(state != null)
    {
      char value = state.charValue();
      switch(value)
      {
        case 'N':
        case 'R':
           //a Normal or Reset state reports true.
           readOk(new BStatusBoolean(true));
        break;
        case 'T':
           readOk(new BStatusBoolean(false));
        break;
        default:
           Log.getLog("dmp").
             error("System point has unknown status "+value+'!');
        break;
      }
    }
    else
      readFail("System Point: " + 
	       getSystemPointToMonitor().getDisplayTag(null) + 
	       " is not accessible.");
  }


}
