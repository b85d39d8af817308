package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Component;

import javax.baja.sys.BComponent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// A widget keeps its own state and shows it through a Swing peer, made the
// first time it is asked for. Changes reach the peer at once while it is
// not on screen or on Swing's thread, else later on Swing's thread.
public abstract class BWidget
  extends BComponent
{
  /** The Swing component showing this widget, made on first use. */
  public synchronized JComponent getPeer()
  {
    if (peer == null)
    {
      peer = makePeer();
      syncPeer();
    }
    return peer;
  }

  /** Makes the Swing component; syncPeer() then gives it this widget's state. */
  protected abstract JComponent makePeer();

  /** Copies this widget's state to its peer (which exists), holding this widget's lock. */
  protected void syncPeer()
  {
  }

  /** Called after a change of state: brings the peer, if there is one, up to date. */
  protected void peerChanged()
  {
    JComponent p = peerOrNull();
    if (p != null)
      inSwing(p, () ->
      {
        synchronized (this)
        {
          syncPeer();
        }
      });
  }

  /**
   * Runs r at once when Swing may be used from this thread for c (c is not
   * on screen, or this is Swing's thread), else later on Swing's thread.
   */
  protected static void inSwing(Component c, Runnable r)
  {
    if (c == null || !c.isDisplayable() || SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  synchronized JComponent peerOrNull() { return peer; }

  private JComponent peer;
}
