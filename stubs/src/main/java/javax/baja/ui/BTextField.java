package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.swing.JComponent;
import javax.swing.JTextField;

// One line of editable text; once shown, the text is what the user typed.
public class BTextField
  extends BWidget
{
  public BTextField(String text, int columns)
  {
    this.text = text;
    this.columns = columns;
  }

  public String getText()
  {
    JComponent p = peerOrNull();
    return p == null ? text : ((JTextField)p).getText();
  }

  public void setText(String text)
  {
    this.text = text;
    JComponent p = peerOrNull();
    if (p != null)
      inSwing(p, () -> ((JTextField)p).setText(text));
  }

  protected JComponent makePeer()
  {
    return new JTextField(text, columns);
  }

  private final int columns;
  private volatile String text;
}
