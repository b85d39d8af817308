package javax.baja.ui.pane;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

// Lays its child widgets out in rows of the given number of columns, in the
// order they were added. By default the columns share the width; with a
// halign the grid keeps its own width and sits left or in the middle. The
// column align places each widget in its cell.
public class BGridPane
  extends BWidget
{
  public BGridPane(int columns)
  {
    if (columns < 1)
      throw new IllegalArgumentException("columns " + columns);
    this.columns = columns;
  }

  public void setHalign(BHalign halign)
  {
    this.halign = halign;
    peerChanged();
  }

  public void setColumnAlign(BHalign align)
  {
    columnAlign = align;
    peerChanged();
  }

  /** The space in pixels between columns. */
  public void setColumnGap(int gap)
  {
    columnGap = gap;
    peerChanged();
  }

  public Property add(String name, BValue v)
  {
    Property p = super.add(name, v);
    peerChanged();
    return p;
  }

  protected JComponent makePeer()
  {
    return new JPanel(new GridBagLayout());
  }

  protected void syncPeer()
  {
    JComponent panel = getPeer();
    panel.removeAll();
    BWidget[] kids = getChildren(BWidget.class);
    boolean fill = halign == null;
    for (int i = 0; i < kids.length; i++)
    {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = i % columns;
      c.gridy = i / columns;
      c.weightx = fill ? 1 : 0;
      if (columnAlign == null)
        c.fill = GridBagConstraints.HORIZONTAL;
      else
        c.anchor = columnAlign == BHalign.left ? GridBagConstraints.LINE_START : GridBagConstraints.CENTER;
      c.insets = new Insets(0, c.gridx == 0 ? 0 : columnGap, 0, 0);
      panel.add(kids[i].getPeer(), c);
    }
    if (halign == BHalign.left)
    {
      // glue takes the room to the right of the columns
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = columns;
      c.gridy = 0;
      c.weightx = 1;
      panel.add(Box.createHorizontalGlue(), c);
    }
    panel.revalidate();
    panel.repaint();
  }

  private final int columns;
  private volatile BHalign halign;
  private volatile BHalign columnAlign;
  private volatile int columnGap;
}
