package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;

// The link to one device: a serial-over-TCP bridge at "host:port". A receive
// thread turns each link message into a message for the listener, merging
// the pieces of fragmented messages first.
public class NComm
{
  public NComm(String portName, NLinkMessageFactory links, IMessageFactory messages, ICommListener listener)
  {
    this.portName = portName;
    this.links = links;
    this.messages = messages;
    this.listener = listener;
  }

  public synchronized void open() throws Exception
  {
    int colon = portName.lastIndexOf(':');
    if (colon < 0)
      throw new IllegalArgumentException("portName must be host:port, not \"" + portName + '"');
    socket = new Socket(portName.substring(0, colon), Integer.parseInt(portName.substring(colon + 1)));
    out = socket.getOutputStream();
    final InputStream in = socket.getInputStream();
    receiver = new Thread("NComm receive " + portName)
    {
      public void run() { receive(in); }
    };
    receiver.setDaemon(true);
    receiver.start();
  }

  /** Closes the link once what was sent has gone and the device has closed its end, or after a second. */
  public void close()
  {
    Socket s;
    synchronized (this)
    {
      s = socket;
      socket = null;
    }
    if (s == null)
      return;
    try
    {
      s.shutdownOutput();
      receiver.join(1000);
      s.close();
    }
    catch (Exception e)
    {
      log.error(e.toString());
    }
  }

  public synchronized void sendMessage(NMessage msg) throws Exception
  {
    if (socket == null)
      throw new IllegalStateException("Comm is not open: " + portName);
    log.trace("send " + msg.toTraceString());
    msg.toOutputStream(out);
    out.flush();
  }

  public void spy(SpyWriter out)
  {
    out.println("NComm " + portName + (socket == null ? " closed" : " open"));
  }

  void receive(InputStream in)
  {
    Map<Object, IFragmentable> firsts = new HashMap<Object, IFragmentable>();
    Map<Object, Long> times = new HashMap<Object, Long>();
    while (true)
    {
      try
      {
        LinkMessage link = links.createLinkMessage();
        if (!link.receive(in))
          return;
        NMessage msg = messages.makeMessage(link);
        if (msg == null)
          continue;
        if (msg.isFragmentable())
        {
          IFragmentable piece = (IFragmentable)msg;
          boolean last = piece.isFinalFragment();
          NMessage ack = piece.getFragmentAck();
          if (ack != null)
            sendMessage(ack);
          Object hash = piece.getHash();
          IFragmentable first = firsts.remove(hash);
          Long since = times.remove(hash);
          if (first != null && System.currentTimeMillis() - since > first.getTimeout())
          {
            first = null;
            since = null;
          }
          if (first == null)
            first = piece;
          else
            first.merge(piece);
          if (!last)
          {
            firsts.put(hash, first);
            times.put(hash, since == null ? System.currentTimeMillis() : since);
            continue;
          }
          msg = (NMessage)first;
        }
        listener.receiveMessage(msg);
      }
      catch (Exception e)
      {
        if (socket == null)
          return;
        log.error("receive: " + e);
      }
    }
  }

  private static final Log log = Log.getLog("ndriver");

  private final String portName;
  private final NLinkMessageFactory links;
  private final IMessageFactory messages;
  private final ICommListener listener;
  private Socket socket;
  private OutputStream out;
  private Thread receiver;
}
