package com.tridium.ndriver.poll;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.driver.util.BPollFrequency;

public interface BINPollable
{
  void doPoll();

  BPollFrequency getPollFrequency();
}
