// Stand-in for a DMP intrusion panel (a device, not rebuilt): it listens on a
// loopback TCP port, as the serial-over-TCP bridge to a panel would, and answers
// the driver's commands (connect, hold, status, zone report, arm, disarm, bypass,
// reset) from its own zones, areas and system conditions, loaded from a small
// text file. See stubs/example-panel.txt for the file format.
package panel;

import com.tridium.dmp.util.FletcherChecksum;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DmpPanel
{
  private static final int MAX_FRAME = 250;
  // STX, '@', six account characters, sign and "WB"; then digit, 4 hex digits and CR
  private static final int MAX_WB_DATA = MAX_FRAME - 11 - 6;
  private static final List<String> NO_CHECKSUM = Arrays.asList("V", "H", "E", " ");
  private static final Pattern SYSTEM_LINE = Pattern.compile("system\\s+([NT-])\\s+([NT-])\\s+([NT-])\\s+([NT-])");
  private static final Pattern ITEM_LINE =
    Pattern.compile("(zone\\s+(\\d{1,3})\\s+([NOSLXM])|area\\s+(\\d{1,2})\\s+([AD]))(\\s+(.*))?");
  private static final String NAME = "[\\x20-\\x7E&&[^-]]{0,32}";

  // A zone (state N O S L X M) or an area (state A armed, D disarmed, and its zones).
  private static class Item
  {
    int num;
    char state;
    String name;
    List<Item> zones = new ArrayList<Item>();
  }

  private final String account;
  private final char[] conditions = { 'N', 'N', 'N', 'N' };
  private final List<Item> zones24 = new ArrayList<Item>();
  private final List<Item> areas = new ArrayList<Item>();
  private final List<Item> allZones = new ArrayList<Item>();
  private final List<String> received = new CopyOnWriteArrayList<String>();
  private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
  private ServerSocket server;
  private PrintStream log;

  public DmpPanel(String account, Reader panelFile) throws IOException
  {
    if (account == null || !account.matches("\\d{5}"))
      throw new IllegalArgumentException("account must be five digits: " + account);
    this.account = account;
    BufferedReader in = new BufferedReader(panelFile);
    String line;
    for (int lineNo = 1; (line = in.readLine()) != null; lineNo++)
    {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      Matcher m = SYSTEM_LINE.matcher(line);
      if (m.matches())
      {
        for (int i = 0; i < 4; i++)
          conditions[i] = m.group(i + 1).charAt(0);
        continue;
      }
      m = ITEM_LINE.matcher(line);
      String name = m.matches() && m.group(7) != null ? m.group(7).trim() : "";
      if (!m.matches() || !name.matches(NAME))
        throw new IOException("panel file line " + lineNo + ": not a system, zone or area line, or a name not"
          + " printable ASCII, over 32 characters or holding '-': " + line);
      boolean zone = m.group(2) != null;
      Item it = new Item();
      it.num = Integer.parseInt(zone ? m.group(2) : m.group(4));
      it.state = (zone ? m.group(3) : m.group(5)).charAt(0);
      it.name = name;
      if (find(zone ? allZones : areas, it.num) != null)
        throw new IOException("panel file line " + lineNo + ": duplicate " + (zone ? "zone: " : "area: ") + line);
      if (zone)
      {
        allZones.add(it);
        (areas.isEmpty() ? zones24 : areas.get(areas.size() - 1).zones).add(it);
      }
      else
        areas.add(it);
    }
  }

  private static Item find(List<Item> items, int num)
  {
    for (Item it : items)
      if (it.num == num)
        return it;
    return null;
  }

  public synchronized char zoneState(int zone)
  {
    Item z = find(allZones, zone);
    return z == null ? 0 : z.state;
  }

  public synchronized void setZoneState(int zone, char state)
  {
    Item z = find(allZones, zone);
    if (z == null || "NOSLXM".indexOf(state) < 0)
      throw new IllegalArgumentException("no zone " + zone + " or bad state " + state);
    z.state = state;
  }

  public synchronized boolean areaArmed(int area)
  {
    Item a = find(areas, area);
    return a != null && a.state == 'A';
  }

  public synchronized void setCondition(int index, char value)
  {
    if (index < 0 || index > 3 || "NT-".indexOf(value) < 0)
      throw new IllegalArgumentException("condition index must be 0..3 and value N, T or -");
    conditions[index] = value;
  }

  public List<String> received()
  {
    return new ArrayList<String>(received);
  }

  public int start(int port) throws IOException
  {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(() -> acceptLoop(), "dmp-panel-accept");
    t.setDaemon(true);
    t.start();
    return server.getLocalPort();
  }

  public void stop()
  {
    close(server);
    for (Socket s : sockets)
      close(s);
  }

  private void acceptLoop()
  {
    while (!server.isClosed())
    {
      try
      {
        final Socket s = server.accept();
        s.setTcpNoDelay(true);
        sockets.add(s);
        Thread t = new Thread(() -> new Connection().serve(s), "dmp-panel-conn");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        // server closed, or one failed accept
      }
    }
  }

  private static void close(Closeable c)
  {
    try
    {
      if (c != null)
        c.close();
    }
    catch (IOException e)
    {
      // already closed
    }
  }

  private void log(String line)
  {
    if (log != null)
      log.println(line);
  }

  private static String visible(String s)
  {
    return s.replace("\u0002", "<STX>").replace("\u001e", "<RS>").replace("\r", "<CR>").replace("\n", "<LF>");
  }

  private String frame(char sign, String code, String data, char digit)
  {
    StringBuilder sb = new StringBuilder();
    sb.append('\u0002').append('@').append(String.format("%6s", account)).append(sign).append(code).append(data);
    if (!NO_CHECKSUM.contains(code))
      sb.append(digit).append(FletcherChecksum.getFletcherChecksum("" + sign + code + data + digit));
    return sb.append('\r').toString();
  }

  // The system status data: five characters the driver skips, AC, battery, one skipped, tamper, printer.
  private synchronized String systemStatus()
  {
    return "00000" + conditions[0] + conditions[1] + '0' + conditions[2] + conditions[3];
  }

  // The zone report's records from the current state: 24-hour zones, then each area and its zones.
  private synchronized List<String> reportRecords()
  {
    List<String> records = new ArrayList<String>();
    for (Item z : zones24)
      records.add(String.format("L%03d%c%s", z.num, z.state, z.name));
    for (Item a : areas)
    {
      records.add(String.format("A%03d%c%s", a.num, a.state, a.name));
      for (Item z : a.zones)
        records.add(String.format("L%03d%c%s", z.num, z.state, z.name));
    }
    return records;
  }

  // Arms or disarms the two-digit areas listed; false (and no change) if any is missing.
  private synchronized boolean setArmed(String list, boolean armed)
  {
    if (!list.matches("(\\d\\d)*"))
      return false;
    for (int i = 0; i < list.length(); i += 2)
      if (find(areas, Integer.parseInt(list.substring(i, i + 2))) == null)
        return false;
    for (int i = 0; i < list.length(); i += 2)
      find(areas, Integer.parseInt(list.substring(i, i + 2))).state = armed ? 'A' : 'D';
    return true;
  }

  private synchronized boolean bypass(int zone, boolean on)
  {
    Item z = find(allZones, zone);
    if (z == null)
      return false;
    z.state = on ? 'X' : 'N';
    return true;
  }

  // One connection from the driver, with the records left of each zone report, by its request's sequence digit.
  private class Connection
  {
    Map<Character, List<String>> reports = new HashMap<Character, List<String>>();

    void serve(Socket s)
    {
      try
      {
        InputStream in = new BufferedInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0)
        {
          if (b != '\r')
          {
            line.append((char) b);
            continue;
          }
          String raw = line.toString();
          line.setLength(0);
          int at = raw.indexOf('@');
          if (at < 0)
            continue;
          // the command ends at its '\n' (the hold command brings a second one)
          int nl = raw.indexOf('\n', at);
          String text = raw.substring(at, nl >= 0 ? nl : raw.length());
          int i = 1;
          while (i < text.length() && text.charAt(i) != '!' && text.charAt(i) != '?')
            i++;
          String cmd = text.substring(i);
          received.add(cmd);
          log("received: " + visible(text));
          if (cmd.isEmpty())
            continue;
          String reply = answer(cmd);
          log("sent: " + visible(reply));
          out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
          out.flush();
        }
      }
      catch (IOException e)
      {
        // connection closed
      }
      finally
      {
        close(s);
        sockets.remove(s);
      }
    }

    String answer(String cmd)
    {
      if (cmd.equals("!V0"))
        return frame('+', "V", "", '0');
      if (cmd.equals("!H"))
        return frame('+', "H", "", '0');
      String code = codeOf(cmd);
      int n = cmd.length();
      if (n < 7 || !Character.isDigit(cmd.charAt(n - 5)))
        return frame('-', code, "", '0');
      String body = cmd.substring(0, n - 4);
      char d = body.charAt(body.length() - 1);
      if (!FletcherChecksum.getFletcherChecksum(body).equals(cmd.substring(n - 4)))
        return frame('-', code, "", d);
      String x = body.substring(0, body.length() - 1);
      if (x.startsWith("!V2") || x.equals("!V0"))
        return frame('+', "V", x.startsWith("!V2") ? "XR500" : "", d);
      if (x.equals("? "))
        return frame('+', " ", "208", d);
      if (x.equals("!E010208"))
        return frame('+', "E", "208", d);
      if (x.equals("!T0"))
        return frame('+', "T0", "", d);
      if (x.equals("?WS"))
        return frame('+', "WS", systemStatus(), d);
      if (x.equals("?WB**Y001"))
      {
        reports.put(d, reportRecords());
        return nextReportMessage(d);
      }
      if (x.equals("?WB"))
        return reports.containsKey(d) ? nextReportMessage(d) : frame('-', "WB", "", d);
      if (x.startsWith("!C") && x.endsWith(",YN"))
        return frame(setArmed(x.substring(2, x.length() - 3), true) ? '+' : '-', "C", "", d);
      if (x.startsWith("!O") && x.endsWith(","))
        return frame(setArmed(x.substring(2, x.length() - 1), false) ? '+' : '-', "O", "", d);
      if (x.matches("![XY]\\d{3}"))
        return frame(bypass(Integer.parseInt(x.substring(2)), x.charAt(1) == 'X') ? '+' : '-', code, "", d);
      if (x.equals("!Q000O") || x.startsWith("!M"))
        return frame('+', code, "", d);
      return frame('-', code, "", d);
    }

    // The next message of the report of this digit: whole records up to the frame limit, or "-" at the end.
    String nextReportMessage(char digit)
    {
      List<String> report = reports.get(digit);
      StringBuilder data = new StringBuilder();
      if (report.isEmpty())
      {
        reports.remove(digit);
        data.append('-');
      }
      while (!report.isEmpty() && data.length() + report.get(0).length() + 1 <= MAX_WB_DATA)
        data.append(report.remove(0)).append('\u001e');
      return frame('+', "WB", data.toString(), digit);
    }
  }

  // The reply code for a command, read as the driver reads codes: WB, WS and T0 take two characters.
  private static String codeOf(String cmd)
  {
    if (cmd.length() < 2)
      return "?";
    char c = cmd.charAt(1);
    char c1 = cmd.length() > 2 ? cmd.charAt(2) : 0;
    if ((c == 'W' && (c1 == 'B' || c1 == 'S')) || (c == 'T' && c1 == '0'))
      return "" + c + c1;
    return String.valueOf(c);
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length != 3)
    {
      System.err.println("usage: panel.DmpPanel port account panelFile");
      System.exit(2);
    }
    DmpPanel panel;
    try (Reader r = new FileReader(args[2]))
    {
      panel = new DmpPanel(args[1], r);
    }
    panel.log = System.out;
    int port = panel.start(Integer.parseInt(args[0]));
    System.out.println("DMP panel stand-in, account " + args[1] + ", listening on "
      + panel.server.getInetAddress().getHostAddress() + ":" + port);
    Thread.currentThread().join();
  }
}
