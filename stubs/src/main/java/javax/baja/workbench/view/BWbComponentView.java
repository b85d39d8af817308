package javax.baja.workbench.view;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.BorderLayout;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BWidget;
import javax.swing.JComponent;
import javax.swing.JPanel;

// A view of one value. The host loads the value with loadValue(): the view
// remembers it, subscribes to it when it is a component (each of its events
// then reaches handleComponentEvent on the thread that made the change) and
// calls doLoadValue. unloadValue() lets it go.
public class BWbComponentView
  extends BWidget
{
  /** The host's entry: shows the value (letting go of another loaded before). */
  public void loadValue(BObject value, Context cx)
  {
    BObject old = getCurrentValue();
    if (old != null && old != value)
      unloadValue();
    setCurrentValue(value, cx);
    try
    {
      doLoadValue(value, cx);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot load " + value, e);
    }
  }

  /** Lets the loaded value go: no more events from it. */
  public void unloadValue()
  {
    setCurrentValue(null, null);
  }

  /** Called by loadValue once the value is remembered; the base does nothing. */
  public void doLoadValue(BObject value, Context cx)
    throws Exception
  {
  }

  /** Told of each event of the loaded component; the base does nothing. */
  public void handleComponentEvent(BComponentEvent event)
  {
  }

  /** The loaded value, or null. */
  public BObject getCurrentValue() { return value; }

  /** The context it was loaded with. */
  public Context getCurrentContext() { return cx; }

  public void setContent(BWidget content)
  {
    this.content = content;
    peerChanged();
  }

  /**
   * Remembers the value as the loaded one and moves the subscription to it
   * (nothing moves when it is the loaded one already).
   */
  protected void setCurrentValue(BObject value, Context cx)
  {
    synchronized (this)
    {
      this.cx = cx;
      if (value == this.value)
        return;
      if (this.value instanceof BComponent)
        ((BComponent)this.value).unsubscribe(subscriber);
      this.value = value;
    }
    if (value instanceof BComponent)
      ((BComponent)value).subscribe(subscriber);
  }

  protected JComponent makePeer()
  {
    return new JPanel(new BorderLayout());
  }

  protected void syncPeer()
  {
    JComponent panel = getPeer();
    panel.removeAll();
    BWidget c = content;
    if (c != null)
      panel.add(c.getPeer(), BorderLayout.CENTER);
    panel.revalidate();
    panel.repaint();
  }

  // An event goes to the view only while its source is the loaded value; a
  // failing view does not fail the thread that made the change.
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      if (e.getSourceComponent() != value)
        return;
      try
      {
        handleComponentEvent(e);
      }
      catch (RuntimeException x)
      {
        Log.getLog("ui").error(BWbComponentView.this + " failed on " + e.getSlotName() + ": " + x);
      }
    }
  };

  private volatile BObject value;
  private volatile Context cx;
  private volatile BWidget content;
}
