package javax.baja.ui.util;

import javax.baja.util.Lexicon;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class UiLexicon
  extends Lexicon
{
  public UiLexicon(Class<?> c) { super(c); }
}
