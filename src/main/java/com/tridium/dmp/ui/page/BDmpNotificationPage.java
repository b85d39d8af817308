package com.tridium.dmp.ui.page;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Provides the display for notification messages.
 *
 */
public class BDmpNotificationPage extends BDmpPage
{   

//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  /** Generated code - Do not remove this comment. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(com.tridium.dmp.ui.page.BDmpNotificationPage.class);

  ////////////////////////////////////////////////////////////////
  // Property "areasToWatch"
  ////////////////////////////////////////////////////////////////
  public static final Property areasToWatch = newProperty(5, "", null);
  /**
   * Concatenated two-digit area numbers, e.g. "0105" for areas 1 and 5.
   */
  public String getAreasToWatch() { return getString(areasToWatch); }
  public void setAreasToWatch(String v) { setString(areasToWatch, v, null); }
//@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	boolean noneSelected;
	Class callerClass;

	public BDmpNotificationPage()
	{
	}

	/**
	 * Constructor with the areas to watch.
	 *
	 * @param areas String of two-digit area numbers to check for arming.
	 */
	public BDmpNotificationPage(String areas)
	{
		setAreasToWatch(areas);
	}

	 //////////////////////////////////////////////////////////////////////////
	 // Methods
	 //////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the class of the page that called this one.
	 *
	 * @param className Class of the Page that called this.
	 */
	public void setPageCaller(Class className)
	{
		callerClass = className;
	}

	/**
	 * Indicates that nothing was selected to either arm, bypass or disarm.
	 */
	public void setNoneSelected()
	{
		noneSelected = true;
	}

	//////////////////////////////////////////////////////////////////////////
	// Page Methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates the data to be displayed
	 */
	public void doExecute()
	{
		data.clear();

		// An empty selection overrides every caller-specific message. The caller is compared by
		// exact class, so a subclass or an unset caller matches no branch and leaves the page
		// empty.
		if (noneSelected)
		{
			data.add("Error! Nothing was selected.");
		}
		else if (callerClass == BDmpArmSysPage.class)
		{
			if (getDisplay().getSystemArmed())
			{
				data.add("The system is armed.");
			}
			else if (getDisplay().getArmDisarmFail())
			{
				data.add("There was an error arming the system.");
			}
			else
			{
				data.add("Waiting...");
			}
		}
		else if (callerClass == BDmpBypassPage.class)
		{
			data.add("The zones are being updated.");
		}
		else if (callerClass == BDmpDisarmPage.class)
		{
			if (getDisplay().getArmDisarmFail())
			{
				data.add("There was an error disarming the system.");
			}
			else if (isAreaArmed())
			{
				data.add("Waiting...");
			}
			else
			{
				data.add("The areas are disarmed.");
			}
		}
		else if (callerClass == BDmpArmAreasPage.class || callerClass == BDmpOccupiedPage.class)
		{
			if (getDisplay().getArmDisarmFail())
			{
				data.add("There was an error disarming the system.");
			}
			else if (isAreaArmed())
			{
				data.add("The areas are armed.");
			}
			else
			{
				data.add("Waiting...");
			}
		}
	}

	/**
	 * Checks if all the areas were armed. If so, return true, else return false.
	 *
	 * @return True if all areas are armed and false if not
	 */
	private boolean isAreaArmed()
	{
		String armedAreas =
			getDisplay().getArmedAreas();
		String areaWatch = getAreasToWatch();

		// With nothing armed this is false even when no areas are watched. With areas armed and an
		// empty watch list the loop is skipped and the result is true.
		if (armedAreas.equals(""))
		{
			return false;
		}

		String[] armed = TextUtil.split(armedAreas, ',');

		// step through all the areas to watch.
		for (int counter = 0; counter + 1 < areaWatch.length(); counter += 2)
		{
			// Pairs are read two characters at a time, and a trailing odd character is ignored.
			// Comparing as integers lets "05" match "005". A non-numeric pair or armed entry
			// throws NumberFormatException.
			int currentWatch = Integer.parseInt(areaWatch.substring(counter, counter + 2));
			boolean foundIt = false;

			for (int i = 0; i < armed.length; i++)
			{
				if (currentWatch == Integer.parseInt(armed[i]))
				{
					foundIt = true;
				}
			}

			if (!foundIt)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Going into this page returns to the Summary screen.
	 *
	 * @return Proper page to navigate to.
	 */
	public BDmpPage doIn() throws Exception
	{
		// This page offers no back key and always leads to the Summary page.
		return new BDmpSummaryPage();
	}

	public boolean hasBack()
	{
		return false;
	}
}
