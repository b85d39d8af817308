package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Provides addition method implementations for the Configure Occupied page.
 *
 */
public class BDmpConfigOccupiedPage extends BDmpPage
{   
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  /** Generated code - Do not remove this comment. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(com.tridium.dmp.ui.page.BDmpConfigOccupiedPage.class);
//@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public String[] selected;

	//////////////////////////////////////////////////////////////////////////
	// Page Setup
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates the data to be displayed
	 */
	public void doExecute()
	{
		// Rows 0 and 1 are instructions and row 2 is the column header, so area rows start at data
		// index 3. doIn, hasUp, doUp and initPosition all depend on that offset.
		data.clear();

		data.add("Select the areas to be armed with the Occupied command.");
		data.add("Then press the OCCUPIED ARM button to save.");
		BDmpDevice display = getDisplay();
		// Markers are rebuilt, all set to a blank, only when missing or shorter than the device's
		// area count, so earlier selections survive a refresh.
		if (selected == null || selected.length == 0 || selected.length < display.getMaxAreas())
		{
			selected = new String[display.getMaxAreas()];

			for (int i = 0; i < selected.length; i++)
			{
				selected[i] = " ";
			}
		}
		data.add("Number  Status    Name");

		String[] zoneAreaStatus = TextUtil.split(display.getZoneAreaList(), ',');
		int areaNumber = 0;

		for (int currentIndex = 0; currentIndex < zoneAreaStatus.length; currentIndex++)
		{
			String s = zoneAreaStatus[currentIndex];
			if (s.startsWith("A"))
			{
				// An area entry is "A", a three-digit number, one status symbol, then the name.
				// Each area entry takes the next marker, so there must be no more area entries
				// than markers.
				data.add(selected[areaNumber] + s.substring(1, 4) + "    " + symbolToAreaStatus(s.substring(4, 5))
					+ "  " + s.substring(5).trim());

				areaNumber++;
			}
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
		String areas = "";

		String[] zoneAreaStatus = TextUtil.split(display.getZoneAreaList(), ',');
		int areaNumber = 0;

		for (int currentIndex = 0; currentIndex < zoneAreaStatus.length; currentIndex++)
		{
			String s = zoneAreaStatus[currentIndex];
			if (s.startsWith("A"))
			{
				if (selected[areaNumber].equals(">"))
				{
					// Keeps the last two digits of the area number, e.g. "A005..." adds "05".
					// Picking areas 1 and 5 gives "0105". An empty string comes back when markers
					// exist but none is set.
					areas += s.substring(2, 4);
				}
				areaNumber++;
			}
		}

		return areas;
	}

	public BDmpPage doIn() throws Exception
	{
		if (selected.length != 0)
		{
			// Maps the cursor to its marker by subtracting the three rows above the first area,
			// then toggles the marker between blank and ">".
			if (selected[getDataPosition() - 3].equals(" "))
			{
				selected[getDataPosition() - 3] = ">";
			}
			else
			{
				selected[getDataPosition() - 3] = " ";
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

	/**
	 * Determine if there is scrolling up possible.
	 *
	 * @return <code>true</code> if scrolling up is possible.
	 */
	public boolean hasUp()
	{
		boolean hasUp = false;
		if (getDataPosition() > 3)
		{
			hasUp = true;
		}

		return hasUp;
	}

	/**
	 * Handle up action.
	 */
	public void doUp()
	{
		if (getCursorLine() > 3)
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
		setCursorLine(3);
		setOffset(0);
	}

	public BDmpConfigOccupiedPage()
	{
		setCursorLine(3);
	}
}
