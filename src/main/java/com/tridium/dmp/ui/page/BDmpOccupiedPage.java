/*
 * Shows the zones of the areas set up for occupied arming that are not in Normal status, and so
 * will be bypassed. When no areas are set up, it offers to configure the command instead.
 * doExecute sets hasIn to choose between these two displays, and hasIn and doIn read it. So doIn
 * opens BDmpConfigOccupiedPage only after doExecute has found no occupied areas.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.SortUtil;

/**
 * Provides the data for the Occupied page.
 */
public class BDmpOccupiedPage extends BDmpPage
{   
  
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  /** Generated code - Do not remove this comment. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(com.tridium.dmp.ui.page.BDmpOccupiedPage.class);
//@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	boolean hasIn;

	//////////////////////////////////////////////////////////////////////////
	// Page Methods
	//////////////////////////////////////////////////////////////////////////

	public void doExecute()
	{
		BDmpDevice display = getDisplay();

		String[] zoneAreaStatus;
		String occAreas = display.getOccupiedAreas();
		int currentIndex;
		int areaNumber;
		boolean inArea;

		data.clear();

		if (!occAreas.equals(""))
		{
			// While the zone list is shown, the select key is off and doIn returns null.
			hasIn = false;

			data.add("Press the Occupied Arm button to do an occupied arm.");
			data.add("This option can be configured through the Home Screen.");
			data.add("The following zones will be bypassed:");

			zoneAreaStatus = TextUtil.split(display.getZoneAreaList(), ',');
			ArrayList defeatableZones = new ArrayList();
			inArea = false;
			areaNumber = 0;

			for (currentIndex = 0; currentIndex < zoneAreaStatus.length; currentIndex++)
			{
				String s = zoneAreaStatus[currentIndex];
				if (s.equals(""))
				{
					continue;
				}

				// Zone records follow the area record they belong to, so inArea marks whether the
				// current run of zones is in an occupied area.
				if (s.substring(0, 1).equals("A"))
				{
					// Occupied areas are matched in order, two digits at a time. With occAreas
					// "0103", "A001" matches "01" and areaNumber moves to 2. "A002" fails against
					// "03". "A003" matches, and since no pair follows, areaNumber stays at 2,
					// which keeps the substring in range.
					if (s.substring(2, 4).equals(occAreas.substring(areaNumber, areaNumber + 2)))
					{
						inArea = true;
						// advance to the next occupied area if one follows
						if (areaNumber + 4 <= occAreas.length())
						{
							areaNumber += 2;
						}
					}
					else
					{
						inArea = false;
					}

					continue;
				}

				if (inArea)
				{
					// "N" is the Normal status symbol; a zone with any other status is listed.
					if (!s.substring(4, 5).equals("N"))
					{
						defeatableZones.add(s);
					}
				}
			}

			if (defeatableZones.size() == 0)
			{
				data.add("NONE");
				return;
			}

			String[] sortedZones =
				(String[])defeatableZones.toArray(new String[defeatableZones.size()]);

			SortUtil.sort(sortedZones);

			for (currentIndex = 0; currentIndex < sortedZones.length; currentIndex++)
			{
				String zoneStatus = sortedZones[currentIndex];
				data.add(zoneStatus.substring(1, 4) + "     "
					+ symbolToZoneStatus(zoneStatus.substring(4, 5)) + "  "
					+ zoneStatus.substring(5).trim());
			}
		}
		else
		{
			hasIn = true;

			data.add("The Occupied Arm command is not configured.");
			data.add("Press Select to configure.");
		}
	}

	/**
	 * Transitions to the ConfigOccupiedPage if the occupied command is not configured
	 */
	public BDmpPage doIn() throws Exception
	{
		BDmpPage nextPage = null;

		if (hasIn)
		{
			nextPage = new BDmpConfigOccupiedPage();
		}

		return nextPage;
	}

	public boolean hasBack()
	{
		return true;
	}

	public boolean hasIn()
	{
		return hasIn;
	}
}
