package javax.baja.driver;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BDeviceFolder
  extends BFolder
{
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
}
