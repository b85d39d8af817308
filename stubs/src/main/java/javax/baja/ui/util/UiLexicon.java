package javax.baja.ui.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.util.Lexicon;

public class UiLexicon
  extends Lexicon
{
  public UiLexicon(Class<?> c) { super(c); }
}
