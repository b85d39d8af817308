/*
 * Discovers the points a DMP device offers and stores them as a tree of creation entries in the
 * learnedPoints folder. run reads two comma-separated strings from the device, the system status
 * and the zone/area list. System entries become children of one system entry. Zones that come
 * before the first area are added as top-level 24 hour zones, and each area collects the zones
 * listed after it. The device is set only by the one-argument constructor, so a job built with the
 * no-argument constructor fails at once. Any exception, including a bad number in the device text,
 * is reported through failed.
 */
package com.tridium.dmp.point;

import com.tridium.dmp.BDmpDevice;
import com.tridium.dmp.enums.BPointEnum;
import com.tridium.dmp.enums.BSystemEnum;
import com.tridium.dmp.enums.BZoneEnum;
import com.tridium.dmp.ui.point.BDmpCreationEntry;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Job for discovering points.
 *
 */
public class BDmpDiscoverPointsJob
    extends BSimpleJob
{

  /*-
   class BDmpDiscoverPointsJob  
   {
   properties 
   {
   learnedPoints:   BFolder = new BFolder()
   }    
   }
   -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "learnedPoints"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>learnedPoints</code> property.
   * @see #getLearnedPoints
   * @see #setLearnedPoints
   */
  public static final Property learnedPoints = newProperty(0, new BFolder(), null);
  
  /**
   * Get the <code>learnedPoints</code> property.
   * @see #learnedPoints
   */
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }
  
  /**
   * Set the <code>learnedPoints</code> property.
   * @see #learnedPoints
   */
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v, null); }

  //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpDiscoverPointsJob.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// Member variables
/////////////////////////////////////////////////////////////////
  private BDmpDevice device;

/////////////////////////////////////////////////////////////////
// BSimpleJob
/////////////////////////////////////////////////////////////////
  /**
   * runs the learn job.
   */
  public void run(Context cx)
    throws Exception
    
  {
    // Every parse step below can throw, and the catch turns that into a failed job rather than an
    // escaping exception.
    try
      {
	if (device == null)
	  throw new IllegalStateException("Must submit thru DmpDevice.submitPointDiscoveryJob()");


	//Retrieve and parse the learn information from DMP
	//System Points.
	String systemPoints = device.getSystemStatus();
	// Blank entries from the split are skipped in the loop below.
	String[] pointStatus = TextUtil.split(systemPoints, ',');

	// This parent entry is added even when no system condition is found, so discovery always
	// offers at least this system point.
	BDmpCreationEntry systemPoint = new BDmpCreationEntry( BPointEnum.systemPoint, 
							       BSystemEnum.CommConnected);
	for(int i=0; i < pointStatus.length; ++i)
	  {
	    if(pointStatus[i].equals("")) continue;
	    // The first character of each entry is read as a digit and matched against the BSystemEnum
	    // code constants. Codes that match no case add nothing.
	    switch(Integer.parseInt(pointStatus[i].substring(0,1)))
	      {
	      case BSystemEnum.AC_POWER:
		//AC Failure
		systemPoint.getChildPoints().add(null,
						 new BDmpCreationEntry( BPointEnum.systemPoint, 
									BSystemEnum.AcPower));
		break;
	      case BSystemEnum.BATTERY:
		//Low Battery
		systemPoint.getChildPoints().add(null,
						 new BDmpCreationEntry( BPointEnum.systemPoint, 
									BSystemEnum.Battery));
		break;
	      case BSystemEnum.PRINTER:
		//Printer Failure
		systemPoint.getChildPoints().add(null,
						 new BDmpCreationEntry( BPointEnum.systemPoint, 
									BSystemEnum.Printer));
		break;
	      case BSystemEnum.TAMPER:
		//Tamper
		systemPoint.getChildPoints().add(null,
						 new BDmpCreationEntry( BPointEnum.systemPoint, 
									BSystemEnum.Tamper));
		break;
	      }
	  }
	progress(33);
	// The system tree is added only after every status entry has been looked at, so the folder
	// never holds a partial system entry.
	getLearnedPoints().add(null,systemPoint);

	String zoneAreaList = device.getZoneAreaList();
	String[] zoneAreas = TextUtil.split(zoneAreaList, ',');
	BDmpCreationEntry zaEntry;
	BDmpCreationEntry child;

	/*
	 * While L's we are dealing with zones associated to the system not any
	 * specific area.
	 */
	if( zoneAreas.length > 0 )
	  {
	    // i is shared by both loops, so the area loop resumes at the first entry that is not a
	    // leading zone.
	    int i=0;
	    while(true)
	      {
		// An empty entry ends the list, and the first entry that does not start with L ends the
		// run of zones that belong to no area.
		if(zoneAreas[i].equals("")) break;
		if(!zoneAreas[i].startsWith("L")) break;
		String s = zoneAreas[i];

		int lineNumber = Integer.parseInt(s.substring(1,4));
		String name = s.substring(5).trim();

		// Each zone gets a normal-state entry with one child for each other state, and every child
		// shares the same line number and name.
		zaEntry = new BDmpCreationEntry( name, BZoneEnum.normal, "24 Hour Zone",
						 BPointEnum.zonePoint, lineNumber);
		zaEntry.getChildPoints().add( null,
					      new BDmpCreationEntry( name, 
								     BZoneEnum.open,
								     "24 Hour Zone",
								     BPointEnum.zonePoint,
								     lineNumber));

		zaEntry.getChildPoints().add( null,
					      new BDmpCreationEntry( name, 
								     BZoneEnum.shorted,
								     "24 Hour Zone",
								     BPointEnum.zonePoint,
								     lineNumber));

		zaEntry.getChildPoints().add( null,
					      new BDmpCreationEntry( name, 
								     BZoneEnum.lowBattery,
								     "24 Hour Zone",
								     BPointEnum.zonePoint,
								     lineNumber));

		zaEntry.getChildPoints().add( null,
					      new BDmpCreationEntry( name, 
								     BZoneEnum.bypassed,
								     "24 Hour Zone",
								     BPointEnum.zonePoint,
								     lineNumber));

		zaEntry.getChildPoints().add( null,
					      new BDmpCreationEntry( name, 
								     BZoneEnum.missing,
								     "24 Hour Zone",
								     BPointEnum.zonePoint,
								     lineNumber));
		getLearnedPoints().add(null,zaEntry);
		i++;
	      }

	    progress(66);
	    // This loop always leaves i at an unvisited entry. The A branch exits on the entry after
	    // its zones, and that entry is not skipped, so a following A is read as the next area.
	    while(true)
	      {
		if(zoneAreas[i].equals("")) break;
		String s = zoneAreas[i];
		/*
		 * An 'A' represents a new area with any subsequent
		 * L's identifying zones associated to that area.
		 */
		if(zoneAreas[i].startsWith("A"))
		  {
		    // For example, "A002 Office" gives area number 2 and the name "Office", which feed the
		    // area entry.
		    int areaNumber = Integer.parseInt(s.substring(1,4));
		    String name = s.substring(5).trim();

		    zaEntry = new BDmpCreationEntry( name, BPointEnum.areaPoint, areaNumber);
		    // Starting at i+1 moves past the area entry itself. The loop stops at the next empty
		    // entry or the next entry that does not start with L.
		    for(i=i+1;;i++)
		      {
			if(zoneAreas[i].equals("")) break;
			if(!zoneAreas[i].startsWith("L")) break;
			s = zoneAreas[i];
			int lineNumber = Integer.parseInt(s.substring(1,4));
			name = s.substring(5).trim();

			// Zones under an area are tagged "Zone" rather than "24 Hour Zone", but they have the
			// same set of state children.
			child = new BDmpCreationEntry( name, BZoneEnum.normal, "Zone",
						       BPointEnum.zonePoint, lineNumber);
			child.getChildPoints().add( null,
						    new BDmpCreationEntry( name, 
									   BZoneEnum.open,
									   "Zone",
									   BPointEnum.zonePoint,
									   lineNumber));

			child.getChildPoints().add( null,
						    new BDmpCreationEntry( name, 
									   BZoneEnum.shorted,
									   "Zone",
									   BPointEnum.zonePoint,
									   lineNumber));

			child.getChildPoints().add( null,
						    new BDmpCreationEntry( name, 
									   BZoneEnum.lowBattery,
									   "Zone",
									   BPointEnum.zonePoint,
									   lineNumber));

			child.getChildPoints().add( null,
						    new BDmpCreationEntry( name, 
									   BZoneEnum.bypassed,
									   "Zone",
									   BPointEnum.zonePoint,
									   lineNumber));

			child.getChildPoints().add( null,
						    new BDmpCreationEntry( name, 
									   BZoneEnum.missing,
									   "Zone",
									   BPointEnum.zonePoint,
									   lineNumber));
			zaEntry.getChildPoints().add(null,child);
		      }
		    // The area is added even if no zones follow it.
		    getLearnedPoints().add(null,zaEntry);
		  }
		else
		  {
		    // skip entries that are not areas
		    i++;
		  }
	      }
	    progress(100);
	  }
      }
    catch(Exception e)
      {
	failed(e);
      }

  }


  /**
   * Leaves device null, so run fails with IllegalStateException.
   */
  public BDmpDiscoverPointsJob(){}


  /**
   * The device given here is the only source of the status strings read by run.
   */
  public BDmpDiscoverPointsJob(BDmpDevice device)
  {
    this.device = device;    
  }

}
