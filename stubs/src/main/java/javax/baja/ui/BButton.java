package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.swing.JButton;
import javax.swing.JComponent;

// A button that invokes its command when pressed and is enabled while the
// command is. A command with no label shows its icon's name.
public class BButton
  extends BWidget
{
  public BButton(Command command)
  {
    this.command = command;
    command.buttons.add(this);
  }

  protected JComponent makePeer()
  {
    JButton b = new JButton();
    String text = command.getLabel();
    if (text.isEmpty() && command.getIcon() != null)
      text = command.getIcon().getShortName();
    b.setText(text);
    b.setToolTipText(command.getDescription());
    b.addActionListener(e -> command.invoke());
    return b;
  }

  protected void syncPeer()
  {
    getPeer().setEnabled(command.isEnabled());
  }

  private final Command command;
}
