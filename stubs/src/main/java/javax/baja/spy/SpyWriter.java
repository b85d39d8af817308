package javax.baja.spy;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter
  extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }
}
