package javax.baja.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComponent;

public class BFolder
  extends BComponent
{
}
