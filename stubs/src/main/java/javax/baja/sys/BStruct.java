package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public abstract class BStruct
  extends BComplex
{
}
