package javax.baja.ui.pane;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

// One widget inside a border, with optional space (insets) between them.
public class BBorderPane
  extends BWidget
{
  public BBorderPane(BWidget content, BBorder border)
  {
    this(content, border, null);
  }

  public BBorderPane(BWidget content, BBorder border, BInsets insets)
  {
    this.content = content;
    this.border = border;
    this.insets = insets;
  }

  protected JComponent makePeer()
  {
    JPanel panel = new JPanel(new BorderLayout());
    if (insets == null)
      panel.setBorder(border.toSwing());
    else
    {
      Insets i = insets.toAwt();
      panel.setBorder(BorderFactory.createCompoundBorder(border.toSwing(),
        BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right)));
    }
    panel.add(content.getPeer(), BorderLayout.CENTER);
    return panel;
  }

  private final BWidget content;
  private final BBorder border;
  private final BInsets insets;
}
