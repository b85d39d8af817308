package com.tridium.ndriver.poll;

import javax.baja.driver.util.BPollFrequency;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public interface BINPollable
{
  void doPoll();

  BPollFrequency getPollFrequency();
}
