package com.tridium.dmp.ui.page;

import com.tridium.dmp.BDmpDevice;

import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Provides abstract base class for implementing the display pages for the DMP driver.
 */
public abstract class BDmpPage extends BComponent
{
  
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  /** Generated code - Do not remove this comment. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(com.tridium.dmp.ui.page.BDmpPage.class);

  ////////////////////////////////////////////////////////////////
  // Property "cursorLine"
  ////////////////////////////////////////////////////////////////
  public static final Property cursorLine = newProperty(3, 0, null);
  public int getCursorLine() { return getInt(cursorLine); }
  public void setCursorLine(int v) { setInt(cursorLine, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "offset"
  ////////////////////////////////////////////////////////////////
  public static final Property offset = newProperty(3, 0, null);
  public int getOffset() { return getInt(offset); }
  public void setOffset(int v) { setInt(offset, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "execute"
  ////////////////////////////////////////////////////////////////
  public static final Action execute = newAction(0, null);
  /** Invoke the execute action. */
  public void execute() { invoke(execute, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "update"
  ////////////////////////////////////////////////////////////////
  public static final Action update = newAction(0, null);
  /** Invoke the update action. */
  public void update() { invoke(update, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "up"
  ////////////////////////////////////////////////////////////////
  public static final Action up = newAction(0, null);
  /** Invoke the up action. */
  public void up() { invoke(up, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "down"
  ////////////////////////////////////////////////////////////////
  public static final Action down = newAction(0, null);
  /** Invoke the down action. */
  public void down() { invoke(down, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "in"
  ////////////////////////////////////////////////////////////////
  public static final Action in = newAction(0, null);
  /** Invoke the in action. */
  public BDmpPage in() { return (BDmpPage)invoke(in, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "updateDisplay"
  ////////////////////////////////////////////////////////////////
  public static final Action updateDisplay = newAction(4, null);
  /** Invoke the updateDisplay action. */
  public void updateDisplay() { invoke(updateDisplay, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "input"
  ////////////////////////////////////////////////////////////////
  public static final Action input = newAction(0, BString.make(""), null);
  /** Invoke the input action. */
  public void input(BString parameter) { invoke(input, parameter, null); }
//@formatter:on
//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public static final int LINE_COUNT = 4;
	/**
	 * Rows of text for this page. Only LINE_COUNT of them are visible at once, starting at offset,
	 * and cursorLine counts from the top of that window.
	 */
	protected Array data;

  protected Clock.Ticket displayTicket;
  protected Clock.Ticket scrollTicket;

	public abstract void doExecute();

	public abstract BDmpPage doIn() throws Exception;

	public boolean hasNav()
	{
		return true;
	}

	/**
	 * Rebuilds the data to be displayed and refreshes the display.
	 */
	public void doUpdate()
	{
		// The rows must be rebuilt before the display reads them.
		doExecute();
		updateDisplay();
	}

	/**
	 * Depending on the type of input (such as pad, zone shift and system shift buttons), we have to
	 * parse the information and do something with it.
	 *
	 * @param line The line from the input buffer.
	 */
	public void doInput(BString line) throws Exception
	{
	}

	/**
	 * Common function to get the display recipient.
	 */
	public BDmpDevice getDisplay()
	{
		// The parent must be a BDmpDevice. An unparented page yields null, which doUpdateDisplay
		// checks for.
		return (BDmpDevice)getParent();
	}

	/**
	 * Determine if there is scrolling down possible.
	 *
	 * @return <code>true</code> if scrolling down is possible.
	 */
	public boolean hasDown()
	{
		boolean hasDown = false;

		// Down is possible while the cursor is above the last row.
		if (getDataPosition() < data.size() - 1)
		{
			hasDown = true;
		}

		return hasDown;
	}

	/**
	 * Handle down action.
	 */
	public void doDown()
	{
		if (hasDown())
		{
			// On the last visible line the window scrolls instead of the cursor moving. E.g. with
			// 6 rows, cursor 3 and offset 0, a down press gives offset 1 and data position 4.
			if (getCursorLine() == LINE_COUNT - 1)
			{
				setOffset(getOffset() + 1);
			}
			else if (getCursorLine() != data.size() - 1)
			{
				setCursorLine(getCursorLine() + 1);
			}
		}
	}

	/**
	 * Determine if there is scrolling up possible.
	 *
	 * @return <code>true</code> if scrolling up is possible.
	 */
	public boolean hasUp()
	{
		boolean hasUp = false;

		// Subclasses with header rows raise this bound to their first selectable row.
		if (getDataPosition() > 0)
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
		if (getCursorLine() > 0)
		{
			setCursorLine(getCursorLine() - 1);
		}
		else if (getOffset() > 0)
		{
			setOffset(getOffset() - 1);
		}
	}

	/**
	 * Gets the position of the cursor in the array.
	 */
	public int getDataPosition()
	{
		// Index into data of the row under the cursor, e.g. cursor 1 with offset 2 is row 3.
		return getCursorLine() + getOffset();
	}

	/**
	 * Sets the display device with the proper lines which get set in the PointArrays to display to
	 * the user.
	 */
	public void doUpdateDisplay()
	{
		if (getDisplay() == null)
		{
			return;
		}

		// Set commands so they get displayed with the correct on/off status.
		setCommands();

    // get the trimmed array of data, so we don't have nulls to deal with
    String[] allLines = (String[])data.trim();

    // build a new subset of lines we can see (LINE_COUNT)
    String[] visibleLines = new String[LINE_COUNT];

		int dataIndex = 0;
		int offset = getOffset();

		// Copies at most LINE_COUNT rows starting at offset. E.g. 5 rows with offset 2 show rows 2
		// to 4 and one blank line, so the device always gets exactly LINE_COUNT lines.
		while (dataIndex < LINE_COUNT && offset < allLines.length)
		{
			visibleLines[dataIndex] = allLines[offset];

			dataIndex++;
			offset++;
		}

		// and fill the remainder with empty strings
		while (dataIndex < LINE_COUNT)
		{
			visibleLines[dataIndex] = "";
			dataIndex++;
		}

		getDisplay().setLines(visibleLines);
	}

	/**
	 * Sets the correct enable/disable on the navigation keys.
	 */
	public void setCommands()
	{
		// Key states come from the page's current position, so subclasses that override hasUp or
		// hasIn change what is enabled here.
		getDisplay().setHasUp(hasUp());
		getDisplay().setHasDown(hasDown());
		getDisplay().setHasIn(hasIn());
		getDisplay().setHasBack(hasBack());
	}

	 /**
	 * Schedules the action on this page after the given duration.
	 *
	 * @param duration The duration of the timer.
	 * @return The ticket given to us by the scheduler when setting the timer.
	 */
	protected Clock.Ticket setTimer(BRelTime duration, Action action, BValue data)
	{
		// Invokes action on this page with the given argument after duration. Inside this method
		// the parameter data hides the data field.
		return Clock.schedule(this, duration, action, data);
	}

	/**
	 * Cancels the timer.
	 *
	 * @param ticket The ticket of the timer to cancel.
	 */
	protected void cancelTimer(Clock.Ticket ticket)
	{
		if (ticket != null)
		{
			ticket.cancel();
			// This only clears the parameter, so a caller holding displayTicket or scrollTicket
			// must clear its own field.
			ticket = null;
		}
	}

	/**
	 * Gets the navigation line for the display.
	 *
	 * @return The string for the bottom line.
	 */
	public String getNavLine()
	{
		StringBuffer buffer = new StringBuffer();

    // characters that make up the navigation commands
		char selectCommand = 315;
		char backCommand = 316;
		char upCommand = 311;
		char downCommand = 312;

		// A disabled key is replaced by spaces rather than dropped.
		if (hasIn())
		{
			buffer.append(" " + selectCommand + "  ");
		}
		else
		{
			buffer.append("     ");
		}

		if (hasUp())
		{
			// A char concatenated with a String is appended as a character. Adding two chars
			// directly would sum their numeric values instead.
			buffer.append(upCommand + "  ");
		}
		else
		{
			buffer.append("    ");
		}

		if (hasDown())
		{
			buffer.append(downCommand + "  ");
		}
		else
		{
			buffer.append("    ");
		}

		if (hasBack())
		{
			buffer.append(" " + backCommand);
		}
		else
		{
			buffer.append("    ");
		}

		return buffer.toString();
	}

	public boolean hasIn()
	{
		return true;
	}

	public boolean hasBack()
	{
		return false;
	}

	/**
	 * Sets the position of the cursor on the initial start of this page
	 */
	public void initPosition()
	{
	}

	 /**
	 * Depending on the symbol, we return the advisory message.
	 *
	 * @param symbol Symbol received from information from panel.
	 * @return Advisory.
	 */
	public String symbolToZoneStatus(String symbol)
	{
		if (symbol.equals("N"))
		{
			// Every label is padded to 11 characters so the following name column lines up. An
			// unknown symbol gives an empty string.
			return "Normal     ";
		}
		else if (symbol.equals("O"))
		{
			return "Open       ";
		}
		else if (symbol.equals("S"))
		{
			return "Short      ";
		}
		else if (symbol.equals("X"))
		{
			return "Bypassed   ";
		}
		else if (symbol.equals("L"))
		{
			return "Low Battery";
		}
		else if (symbol.equals("M"))
		{
			return "Missing    ";
		}
		return "";
	}

	 /**
	 * Depending on the symbol, we return the advisory message.
	 *
	 * @param symbol Symbol received from information from panel.
	 * @return Advisory.
	 */
	public String symbolToAreaStatus(String symbol)
	{
		if (symbol.equals("A"))
		{
			// Padded to 8 characters for the same alignment. An unknown symbol gives an empty
			// string.
			return "Armed   ";
		}
		else if (symbol.equals("D"))
		{
			return "Disarmed";
		}
		return "";
	}

	public BDmpPage()
	{
		// Created here so every subclass can clear and refill it in doExecute.
		data = new Array(String.class);
	}
}
