package javax.baja.control;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// The proxy ext of a point that reads from nothing.
public class BNullProxyExt
  extends BAbstractProxyExt
{
}
