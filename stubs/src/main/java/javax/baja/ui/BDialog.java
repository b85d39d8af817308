package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;

import javax.baja.log.Log;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Modal dialogs over the owner's window. Without a display (a headless JVM)
// none can be shown: error() logs, and open() takes the answer from
// headlessAnswer, which only a test sets.
public final class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int OK_CANCEL = OK | CANCEL;

  /**
   * Headless only: answers open() in place of a user, given the content
   * (which it may change, as a user would), with OK or CANCEL. Null: open() throws.
   */
  public static volatile ToIntFunction<BWidget> headlessAnswer;

  /** Shows the message as an error; logs it when there is no display. */
  public static void error(BWidget owner, String message)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      Log.getLog("ui").error(message);
      return;
    }
    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parentOf(owner), message, "Error", JOptionPane.ERROR_MESSAGE));
  }

  /**
   * Shows the content in a modal dialog with the buttons (OK, CANCEL or
   * OK_CANCEL) and waits for the user: returns OK or CANCEL (closing the
   * dialog cancels).
   */
  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      ToIntFunction<BWidget> answer = headlessAnswer;
      if (answer == null)
        throw new IllegalStateException("No display for the dialog \"" + title + "\" and no headlessAnswer");
      int a = answer.applyAsInt(content);
      if (a != OK && a != CANCEL)
        throw new IllegalArgumentException("Not OK or CANCEL: " + a);
      return a;
    }
    AtomicInteger result = new AtomicInteger(CANCEL);
    Runnable show = () ->
    {
      int option = (buttons & CANCEL) != 0 ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION;
      int r = JOptionPane.showConfirmDialog(parentOf(owner), content.getPeer(), title, option, JOptionPane.PLAIN_MESSAGE);
      result.set(r == JOptionPane.OK_OPTION ? OK : CANCEL);
    };
    if (SwingUtilities.isEventDispatchThread())
      show.run();
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(show);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
      catch (java.lang.reflect.InvocationTargetException e)
      {
        throw new IllegalStateException("The dialog \"" + title + "\" failed", e.getCause());
      }
    }
    return result.get();
  }

  private static Component parentOf(BWidget owner)
  {
    return owner == null ? null : owner.peerOrNull();
  }

  private BDialog()
  {
  }
}
