package javax.baja.ui.pane;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.BorderLayout;

import javax.baja.ui.BWidget;
import javax.swing.JComponent;
import javax.swing.JPanel;

// A widget in the centre, taking the room left by one along the bottom.
public class BEdgePane
  extends BWidget
{
  public void setCenter(BWidget w)
  {
    center = w;
    peerChanged();
  }

  public void setBottom(BWidget w)
  {
    bottom = w;
    peerChanged();
  }

  protected JComponent makePeer()
  {
    return new JPanel(new BorderLayout());
  }

  protected void syncPeer()
  {
    JComponent panel = getPeer();
    panel.removeAll();
    BWidget c = center;
    BWidget b = bottom;
    if (c != null)
      panel.add(c.getPeer(), BorderLayout.CENTER);
    if (b != null)
      panel.add(b.getPeer(), BorderLayout.SOUTH);
    panel.revalidate();
    panel.repaint();
  }

  private volatile BWidget center;
  private volatile BWidget bottom;
}
