package javax.baja.control;

import javax.baja.sys.BComponent;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// What a control point reads its value through.
public abstract class BAbstractProxyExt
  extends BComponent
{
}
