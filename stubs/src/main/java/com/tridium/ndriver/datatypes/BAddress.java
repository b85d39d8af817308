package com.tridium.ndriver.datatypes;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;

// Where a message comes from or goes to; a serial link has one peer and needs none.
public abstract class BAddress
  extends BValue
{
}
