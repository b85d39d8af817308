package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.gx.BImage;
import javax.swing.KeyStroke;

// An action a user can take from a button. invoke() runs doInvoke() when
// the command is enabled; a failure is reported with BDialog.error.
public class Command
{
  public Command(BWidget owner, String label)
  {
    this(owner, label, null, null, null);
  }

  /** The accelerator is not bound: no key reaches a command here but through its button. */
  public Command(BWidget owner, String label, BImage icon, KeyStroke accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
    this.icon = icon;
    this.description = description;
  }

  public String getLabel() { return label; }

  /** The icon, or null. */
  public BImage getIcon() { return icon; }

  /** The description (a button's tool tip), or null. */
  public String getDescription() { return description; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    for (BButton b : buttons)
      b.peerChanged();
  }

  /** Runs doInvoke() if the command is enabled; returns its artifact, or null. */
  public CommandArtifact invoke()
  {
    if (!enabled)
      return null;
    try
    {
      return doInvoke();
    }
    catch (Exception e)
    {
      BDialog.error(owner, (label.isEmpty() && icon != null ? icon.getShortName() : label) + ": " + e);
      return null;
    }
  }

  /** What the command does; the base does nothing. */
  public CommandArtifact doInvoke()
    throws Exception
  {
    return null;
  }

  public String toString() { return label; }

  final List<BButton> buttons = new CopyOnWriteArrayList<BButton>();

  private final BWidget owner;
  private final String label;
  private final BImage icon;
  private final String description;
  private volatile boolean enabled = true;
}
