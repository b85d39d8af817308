package com.tridium.dmp;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.sys.BRelTime;

import com.tridium.dmp.util.BDmpPollScheduler;

import panel.DmpPanel;

/**
 * Builds what the station builds: a DmpNetwork with its device, started
 * directly (behind the station's licence check), against a panel stand-in.
 */
public final class DmpTestSupport
{
  public static final String ACCOUNT = "12345";

  /** A panel with the example panel file's state, not started yet. */
  public static DmpPanel examplePanel() throws Exception
  {
    // The path is relative, so the tests must run with the project directory as the working
    // directory.
    String text = new String(Files.readAllBytes(Paths.get("stubs/example-panel.txt")), StandardCharsets.UTF_8);
    // The panel answers as ACCOUNT, so a network set to any other account gets replies from 12345.
    return new DmpPanel(ACCOUNT, new StringReader(text));
  }

  /** A network whose device has the account and polls every pollMillis. */
  public static BDmpNetwork network(String account, int port, long pollMillis)
  {
    BDmpNetwork net = new BDmpNetwork();
    net.getDmpDevice().setAccountNumber(account);
    ((com.tridium.ndriver.datatypes.BSerialCommConfig)net.getCommConfig()).setPortName("localhost:" + port);
    BDmpPollScheduler s = net.getPollScheduler();
    // Both rates are set, so the poll interval is pollMillis whichever rate the scheduler is on.
    s.set(BDmpPollScheduler.fastRate, BRelTime.make(pollMillis), null);
    s.set(BDmpPollScheduler.normalRate, BRelTime.make(pollMillis), null);
    return net;
  }

  /** Waits up to five seconds for the condition. */
  public static void waitFor(String what, BooleanSupplier condition)
  {
    // Checks every 20 ms. The test fails only once a check made after the five seconds still
    // fails.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end)
        fail("timed out waiting for " + what);
      try
      {
        Thread.sleep(20);
      }
      catch (InterruptedException e)
      {
        // An interrupt becomes unchecked, so callers need no throws clause.
        throw new IllegalStateException(e);
      }
    }
  }

  /** Keeps the warnings and errors of the named log from now on: "dmp" or the link's, "ndriver". */
  public static List<String> captureLog(String name)
  {
    // Records arrive on the network's threads while the test reads the list.
    final List<String> messages = new CopyOnWriteArrayList<String>();
    Logger logger = Logger.getLogger(name);
    // Each call adds another handler that is never removed, so a log captured twice reports each
    // message twice.
    LOGGERS.add(logger);
    logger.addHandler(new Handler()
    {
      public void publish(LogRecord r)
      {
        // WARNING and SEVERE only. getMessage is the raw text, with no parameters filled in.
        if (r.getLevel().intValue() >= Level.WARNING.intValue())
          messages.add(r.getMessage());
      }
      public void flush() { }
      public void close() { }
    });
    return messages;
  }

  // held, so that the loggers and their handlers stay
  private static final List<Logger> LOGGERS = new CopyOnWriteArrayList<Logger>();

  private DmpTestSupport() { }
}
