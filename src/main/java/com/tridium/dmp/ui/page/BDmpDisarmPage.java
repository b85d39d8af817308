/*
 * Lists the armed areas so the user can mark some of them, or "DISARM ALL", and turns the marks
 * into a string of two-digit area numbers. doExecute builds the lines from the device's armed-area
 * list and its zone/area list. doIn toggles the marker under the cursor, and getSelectedAreas
 * reads the markers back. From data index 2 on, selected runs parallel to data: slot 0 is the
 * DISARM ALL line and slot n is the nth armed area, so doExecute must run first.
 */
package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Provides addition method implementations for the Disarm page.
 *
 */
public class BDmpDisarmPage extends BDmpPage
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////  

  /** Return the type. */
  public Type getType() { return TYPE; }

  /** This type. */
  public static final Type TYPE = Sys.loadType(BDmpDisarmPage.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	// the selection marker (" " or ">") for each entry
	public String[] selected;

	//////////////////////////////////////////////////////////////////////////
	// Page Methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates the data to be displayed
	 */
	public void doExecute()
	{
		BDmpDevice display = getDisplay();

		String armedAreas = display.getArmedAreas();
		String[] armedAreasArray = TextUtil.split(armedAreas, ',');
		String[] zoneAreaStatus = TextUtil.split(display.getZoneAreaList(), ',');

		// A new array, which clears every mark, is made only when the old one is missing or too
		// small: one slot per armed area plus one for DISARM ALL.
		if (selected == null || selected.length == 0 || selected.length < armedAreasArray.length + 1)
		{
			selected = new String[armedAreasArray.length + 1];

			for (int i = 0; i < selected.length; i++)
			{
				selected[i] = " ";
			}
		}

		data.clear();
		data.add("Select Disarm All or select some areas to Disarm.");
		data.add("Then Press the Disarm button:");

		if (!armedAreas.equals(""))
		{
			int counter = 0;
			data.add(selected[counter] + "DISARM ALL");
			counter++;

			for (int outerIndex = 0; outerIndex < armedAreasArray.length; outerIndex++)
			{
				String s = armedAreasArray[outerIndex];

				for (int innerIndex = 0; innerIndex < zoneAreaStatus.length; innerIndex++)
				{
					// Area records start with "A": chars 1-3 hold the three-digit area number
					// matched against the armed entry, char 4 holds the status symbol, and the
					// rest is the name, so "A001ALobby" shows number 001, status Armed, name
					// Lobby.
					if (zoneAreaStatus[innerIndex].startsWith("A")
						&& zoneAreaStatus[innerIndex].substring(1, 4).equals(s))
					{
						data.add(selected[counter] + zoneAreaStatus[innerIndex].substring(1, 4) + "    "
							+ symbolToAreaStatus(zoneAreaStatus[innerIndex].substring(4, 5)) + "  "
							+ zoneAreaStatus[innerIndex].substring(5).trim());

						counter++;
						break;
					}
				}
			}
		}
		else
		{
			data.add("Nothing to Disarm.");
		}
	}

	/**
	 * @return String of area numbers selected. If string is null then nothing is selected.
	 */
	public String getSelectedAreas()
	{
		if (selected == null || selected.length == 0)
		{
			return null;
		}

		BDmpDevice display = getDisplay();

		if (selected[0].equals(">"))
		{
			// Removing ",0" joins the entries and drops the leading zero of each one after the
			// first, and substring(1) drops the first one's: "001,002" becomes "00102", then
			// "0102".
			String areas =
				TextUtil.replace(display.getArmedAreas(), ",0", "");
			return areas.equals("") ? areas : areas.substring(1);
		}
		else
		{
			String areas = "";

			String[] armedAreasArray = TextUtil.split(display.getArmedAreas(), ',');

			int counter = 1;

			for (int i = 0; i < armedAreasArray.length; i++)
			{
				String s = armedAreasArray[i];
				// counter starts at 1 because slot 0 is DISARM ALL; chars 1-2 of a three-digit
				// entry give the two-digit number, e.g. "002" gives "02".
				if (selected[counter].equals(">"))
				{
					areas += s.substring(1, 3);
				}
				counter++;
			}
			return areas;
		}
	}

	public BDmpPage doIn() throws Exception
	{
		if (selected.length != 0)
		{
			if (selected[getDataPosition() - 2].equals(" "))
			{
				selected[getDataPosition() - 2] = ">";
			}
			else
			{
				selected[getDataPosition() - 2] = " ";
			}
		}

		return null;
	}

	public boolean hasBack()
	{
		return true;
	}

	public boolean hasIn()
	{
		return true;
	}

	public boolean hasUp()
	{
		boolean hasUp = false;
		if (getDataPosition() > 2)
		{
			hasUp = true;
		}

		return hasUp;
	}

	public void doUp()
	{
		if (getCursorLine() > 2)
		{
			setCursorLine(getCursorLine() - 1);
		}
		else if (getOffset() > 0)
		{
			setOffset(getOffset() - 1);
		}
	}

	/**
	 * Sets the position of the cursor on the initial start of this page
	 */
	public void initPosition()
	{
		setCursorLine(2);
		setOffset(0);
	}
}
