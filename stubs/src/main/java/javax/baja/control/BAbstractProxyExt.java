package javax.baja.control;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComponent;

// What a control point reads its value through.
public abstract class BAbstractProxyExt
  extends BComponent
{
}
