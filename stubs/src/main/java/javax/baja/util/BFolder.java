package javax.baja.util;

import javax.baja.sys.BComponent;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class BFolder
  extends BComponent
{
}
