package com.tridium.dmp.util;

public final class FletcherChecksum
{
  /*
   * This method takes a String command as an argument, and returns a String
   * representing the hex value of the checksum. The final '\n' should not be
   * included in the command.
   */

  public static final String getFletcherChecksum(String s)
  {
    byte[] b = s.getBytes();

    int i1 = 0;
    int i2 = 0;

    for (int i = 0; i < b.length; i++)
    {
      i1 = (i1 + (b[i] & 0xFF)) % 255;

      i2 = (i2 + i1) % 255;
    }

    int pos1 = 255 - (i1 + i2) % 255;
    int pos2 = 255 - (i1 + pos1) % 255;

    int checksum = (pos1 << 8) | pos2;

    String cs = Integer.toString(checksum, 16).toUpperCase();

    while (cs.length() < 4)
      cs = '0' + cs;

    return cs;
  }
}
