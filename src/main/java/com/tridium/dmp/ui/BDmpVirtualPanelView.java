/*
 * Shows a DMP device as a virtual keypad panel inside a Workbench view: four fixed-width text
 * lines, a row of navigation buttons, a numeric keypad and a set of arming buttons. Every button
 * is a KeyPressCommand that sends its key string to the viewed device through keyPressed. When a
 * value loads, or when a slot flagged user defined 2 changes, display copies the device's four
 * line strings into the labels, swaps colours on inverted lines and enables the back, up, down and
 * select commands from the device's flags. The constructor builds all labels and commands that
 * display later fills.
 */
package com.tridium.dmp.ui;

import com.tridium.dmp.BDmpDevice;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WidgetTheme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.log.Log;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbComponentView;

/**
 * This class represents a virtual DMP panel.
 */
public class BDmpVirtualPanelView  extends BWbComponentView
{

  /**
   * Fires the keyPressed topic with the given string as the event and a null context.
   */
  public void fireKeyPressed(BString s) { fire(keyPressed, s, null);}

///////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////

  public BDmpVirtualPanelView()
  {
    // An all-blank string DISPLAY_SIZE wide, so each label starts at the full line width before
    // any device text arrives.
    String def = TextUtil.pad("", DISPLAY_SIZE);
    BFont lcdFont = BFont.make("11pt Courier New");

    line1 = new BLabel(def,lcdFont,BHalign.left);
    line2 = new BLabel(def,lcdFont,BHalign.left);
    line3 = new BLabel(def,lcdFont,BHalign.left);
    line4 = new BLabel(def,lcdFont,BHalign.left);

    // A single column: the display and navigation area is added first, and the keypad panel is
    // added below it later in the constructor.
    grid     = new BGridPane(1);
    edge     = new BEdgePane();

    grid.add(null,edge);

    virtualEdge = new BEdgePane();

    virtualGrid = new BGridPane(1);
    virtualGrid.setHalign(BHalign.left);
    virtualGrid.setColumnAlign(BHalign.left);
    virtualGrid.add(null,line1);
    virtualGrid.add(null,line2);
    virtualGrid.add(null,line3);
    virtualGrid.add(null,line4);

    // Five columns, so the five navigation buttons sit in one row.
    functionGrid = new BGridPane(5);
    functionGrid.setHalign(BHalign.center);

    // The first argument is the key sent to the device, not the button text. These four use the
    // icon constructor, so their buttons show only an image, while Select shows its name.
    homeCommand   = new KeyPressCommand("Home",  BIcon.std("home.png"));
    backCommand   = new KeyPressCommand("<F1>",  BIcon.std("previous.png"));
    upCommand     = new KeyPressCommand("<F2>",  BIcon.std("arrowUp.png"));
    downCommand   = new KeyPressCommand("<F3>",  BIcon.std("arrowDown.png"));
    inCommand     = new KeyPressCommand("Select");

    functionGrid.add(null,new BButton(homeCommand));
    functionGrid.add(null,new BButton(backCommand));
    functionGrid.add(null,new BButton(upCommand));
    functionGrid.add(null,new BButton(downCommand));
    functionGrid.add(null,new BButton(inCommand));

    edge.setCenter(new BBorderPane(virtualEdge,BBorder.groove));
    virtualEdge.setCenter(new BBorderPane(virtualGrid,BBorder.groove));
    virtualEdge.setBottom(functionGrid);

    BGridPane keyPad = new BGridPane(3);
    keyPad.setColumnAlign(BHalign.center);
    BGridPane rightPane = new BGridPane(2);
    // The 85-pixel column gap separates the keypad from the arming buttons.
    rightPane.setColumnGap(85);
    BGridPane commands = new BGridPane(2);

    rightPane.add(null,keyPad);
    // The second argument is only the button label, and its spaces widen the button. The device
    // still receives the plain key such as "ARM".
    commands.add(null,new BButton(new KeyPressCommand("ARM", "    ARM   ")));
    commands.add(null,new BButton(new KeyPressCommand("ARMAREA",
      "   ARM AREAS   ")));
    commands.add(null,new BButton(new KeyPressCommand("BYPASS",
      "BYPASS ")));
    commands.add(null,new BButton(new KeyPressCommand("DISARM",
      "      DISARM       ")));
    commands.add(null,new BButton(new KeyPressCommand("TEST",
      "   TEST   ")));
    commands.add(null,new BButton(new KeyPressCommand("OCCUPIED",
      "OCCUPIED ARM")));  
    rightPane.add(null,commands);
    grid.add(null,new BBorderPane(rightPane,BBorder.groove,
      BInsets.make(10,25,10,25)));

    // The keypad has three columns, so these twelve keys fill four rows: 1-2-3, 4-5-6, 7-8-9 and
    // *-0-#.
    keyPad.add(null,new BButton(new KeyPressCommand("1")));
    keyPad.add(null,new BButton(new KeyPressCommand("2")));
    keyPad.add(null,new BButton(new KeyPressCommand("3")));
    keyPad.add(null,new BButton(new KeyPressCommand("4")));
    keyPad.add(null,new BButton(new KeyPressCommand("5")));
    keyPad.add(null,new BButton(new KeyPressCommand("6")));
    keyPad.add(null,new BButton(new KeyPressCommand("7")));
    keyPad.add(null,new BButton(new KeyPressCommand("8")));
    keyPad.add(null,new BButton(new KeyPressCommand("9")));
    keyPad.add(null,new BButton(new KeyPressCommand("*")));
    keyPad.add(null,new BButton(new KeyPressCommand("0")));
    keyPad.add(null,new BButton(new KeyPressCommand("#")));

    setContent(grid);
  }

  ///////////////////////////////////////////////////////////////
  // BWbView
  ///////////////////////////////////////////////////////////////

  @SuppressWarnings("deprecation")
  public void doLoadValue(BObject value,Context c)
  {
    ((BDmpDevice)value).lease(2);
    // The value must be a BDmpDevice; any other type fails the cast with ClassCastException.
    display(value,c);
  }

  @SuppressWarnings("deprecation")
  public void display(BObject value, Context context)
  {
    BDmpDevice device = (BDmpDevice)value;

    // Passing each line through trimOrPad keeps every label exactly DISPLAY_SIZE characters long.
    line1.setText(trimOrPad(device.getLine1().getValue()));
    line2.setText(trimOrPad(device.getLine2().getValue()));
    line3.setText(trimOrPad(device.getLine3().getValue()));
    line4.setText(trimOrPad(device.getLine4().getValue()));

    if (device.getInvertLine1().getValue())
    {
      // An inverted line takes the theme's control background as its text colour and the text
      // brush as its fill, swapping the normal look. Otherwise both are reset to BBrush.NULL.
      line1.setForeground((BBrush)theme().getControlBackground().newCopy());
      line1.setBackground((BBrush)theme().getTextBrush().newCopy());
    }
    else
    {
      line1.setForeground(BBrush.NULL);
      line1.setBackground(BBrush.NULL);
    }
    if (device.getInvertLine2().getValue())
    {
      line2.setForeground((BBrush)theme().getControlBackground().newCopy());
      line2.setBackground((BBrush)theme().getTextBrush().newCopy());
    }
    else
    {
      line2.setForeground(BBrush.NULL);
      line2.setBackground(BBrush.NULL);
    }
    if (device.getInvertLine3().getValue())
    {
      line3.setForeground((BBrush)theme().getControlBackground().newCopy());
      line3.setBackground((BBrush)theme().getTextBrush().newCopy());
    }
    else
    {
      line3.setForeground(BBrush.NULL);
      line3.setBackground(BBrush.NULL);
    }
    if (device.getInvertLine4().getValue())
    {
      line4.setForeground((BBrush)theme().getControlBackground().newCopy());
      line4.setBackground((BBrush)theme().getTextBrush().newCopy());
    }
    else
    {
      line4.setForeground(BBrush.NULL);
      line4.setBackground(BBrush.NULL);
    }
    
    // Only these four commands follow the device flags; homeCommand is never disabled here.
    backCommand.setEnabled(device.getHasBack());
    upCommand.setEnabled(device.getHasUp());
    downCommand.setEnabled(device.getHasDown());
    inCommand.setEnabled(device.getHasIn());
  }

  /**
   * For example, a 60-character string returns its first 55 characters, a 10-character string is
   * padded to 55, and a 55-character string is returned as is. A null argument throws
   * NullPointerException at length().
   */
  public String trimOrPad(String s)
  {
    if (s.length() > DISPLAY_SIZE)
    {
      return s.substring(0, DISPLAY_SIZE);
    }
    else if (s.length() < DISPLAY_SIZE)
    {
      return TextUtil.pad(s, DISPLAY_SIZE);
    }
    else
    {
      return s;
    }
  }

  /**
   * Theme.label() is read on every call, so display uses the theme that is current when it runs.
   */
  WidgetTheme theme()
  {
    return Theme.label();
  }
  
  /**
   * Refresh the display when a slot flagged user defined 2 changes.
   */
  @SuppressWarnings("deprecation")
  public void handleComponentEvent(BComponentEvent event)
  {
    // Changes to slots without the user-defined-2 flag are ignored. A matching change redraws from
    // the view's current value and context.
    if (Flags.isUserDefined2(event.getSourceComponent(),
      event.getSourceComponent().getSlot(event.getSlotName())))
    {
      display(getCurrentValue(),getCurrentContext());
    }
  }

///////////////////////////////////////////////////////////////
// Inner Classes
///////////////////////////////////////////////////////////////

  public class KeyPressCommand extends Command
  {
    public KeyPressCommand(String name,BIcon icon)
    {
      // An empty label text and an image built from the icon.
      super(BDmpVirtualPanelView.this,"",BImage.make(icon),null,null);
      key = name;
    }

    public KeyPressCommand(String name)
    {
      super(BDmpVirtualPanelView.this,name);
      key = name;
    }

    public KeyPressCommand(String name, String displayName)
    {
      super(BDmpVirtualPanelView.this,displayName);
      key = name;
    }

    /**
     * Sends the key to the device the view currently shows, traces it in the "dmp" log, and
     * returns no artifact.
     */
    public CommandArtifact doInvoke()
    {
      ((BDmpDevice)getCurrentValue()).keyPressed(BString.make(key));

      Log.getLog("dmp").trace(key);
      return null;
    }

    /**
     * The string sent to the device, kept separate from the button's display name.
     */
    private String key;

  }

///////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////

  private Command homeCommand;
  private Command backCommand;
  private Command upCommand;
  private Command downCommand;
  private Command inCommand;

  private BLabel line1;
  private BLabel line2;
  private BLabel line3;
  private BLabel line4;

  private BEdgePane edge;
  private BEdgePane virtualEdge;
  private BGridPane virtualGrid;
  private BGridPane grid;
  private BGridPane functionGrid;


  /**
   * The topic fired by fireKeyPressed, carrying a BString payload.
   */
  public static final Topic keyPressed = newTopic(0,null);

  // number of characters shown on each display line
  public static final int DISPLAY_SIZE = 55;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDmpVirtualPanelView.class);
}
