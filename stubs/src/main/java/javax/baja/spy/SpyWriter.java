package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class SpyWriter
  extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }
}
