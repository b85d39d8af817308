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

    int sum1 = 0;
    int sum2 = 0;

    for (int i = 0; i < b.length; i++)
    {
      sum1 = (sum1 + (b[i] & 0xFF)) % 255;

      sum2 = (sum2 + sum1) % 255;
    }

    int check1 = 255 - (sum1 + sum2) % 255;
    int check2 = 255 - (sum1 + check1) % 255;

    // Example: "A" gives sums 65 and 65, check bytes 125 and 65, so 0x7D41 and "7D41".
    int checksum = (check1 << 8) | check2;

    String cs = Integer.toString(checksum, 16).toUpperCase();

    // Pads to four hex digits, so 0xA1 becomes "00A1".
    while (cs.length() < 4)
      cs = '0' + cs;

    return cs;
  }
}
