package com.tridium.ui.theme;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Color;

import javax.baja.gx.BBrush;
import javax.swing.UIManager;

// The colours of one kind of widget, from the look and feel's defaults
// "<kind>.background" and "<kind>.foreground".
public class WidgetTheme
{
  WidgetTheme(String kind) { this.kind = kind; }

  public BBrush getControlBackground() { return brush(kind + ".background", "control"); }

  public BBrush getTextBrush() { return brush(kind + ".foreground", "controlText"); }

  // A plain colour, not the look and feel's own resource, so that a widget
  // given it keeps it.
  private static BBrush brush(String key, String fallbackKey)
  {
    Color c = UIManager.getColor(key);
    if (c == null)
      c = UIManager.getColor(fallbackKey);
    if (c == null)
      throw new IllegalStateException("The look and feel has no colour " + key);
    return BBrush.make(new Color(c.getRGB(), true));
  }

  private final String kind;
}
