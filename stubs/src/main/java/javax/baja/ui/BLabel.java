package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Color;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.ui.enums.BHalign;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

// A line of text. Brushes other than BBrush.NULL paint the text and an
// opaque background; BBrush.NULL gives back the default colours.
public class BLabel
  extends BWidget
{
  public BLabel(String text)
  {
    this(text, null, BHalign.center);
  }

  public BLabel(String text, BFont font, BHalign halign)
  {
    this.text = text;
    this.font = font;
    this.halign = halign;
  }

  public String getText() { return text; }

  public void setText(String text)
  {
    this.text = text;
    peerChanged();
  }

  public void setForeground(BBrush brush)
  {
    foreground = brush;
    peerChanged();
  }

  public void setBackground(BBrush brush)
  {
    background = brush;
    peerChanged();
  }

  protected JComponent makePeer()
  {
    JLabel l = new JLabel();
    if (font != null)
      l.setFont(font.toAwt());
    l.setHorizontalAlignment(halign == BHalign.left ? SwingConstants.LEADING : SwingConstants.CENTER);
    return l;
  }

  protected void syncPeer()
  {
    JLabel l = (JLabel)getPeer();
    l.setText(text);
    Color fg = foreground.getColor();
    Color bg = background.getColor();
    l.setForeground(fg != null ? fg : UIManager.getColor("Label.foreground"));
    l.setBackground(bg != null ? bg : UIManager.getColor("Label.background"));
    l.setOpaque(bg != null);
    l.repaint();
  }

  private final BFont font;
  private final BHalign halign;
  private volatile String text;
  private volatile BBrush foreground = BBrush.NULL;
  private volatile BBrush background = BBrush.NULL;
}
