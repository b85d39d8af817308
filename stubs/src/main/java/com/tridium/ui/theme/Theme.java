package com.tridium.ui.theme;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// The themes of the widgets, read from the Swing look and feel in use.
public final class Theme
{
  public static WidgetTheme label() { return new WidgetTheme("Label"); }

  private Theme()
  {
  }
}
