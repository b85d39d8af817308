package javax.baja.log;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.logging.Level;
import java.util.logging.Logger;

// A named log, written through java.util.logging under the same name.
public final class Log
{
  public static Log getLog(String name) { return new Log(Logger.getLogger(name)); }

  public boolean isTraceOn() { return logger.isLoggable(Level.FINE); }

  public void trace(String msg) { logger.fine(msg); }
  public void message(String msg) { logger.info(msg); }
  public void warning(String msg) { logger.warning(msg); }
  public void error(String msg) { logger.severe(msg); }

  private Log(Logger logger) { this.logger = logger; }

  private final Logger logger;
}
