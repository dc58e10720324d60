package oracle.chgip;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 *
 * Copies what a reader gives into a writer until the stream ends, so that
 * the output of a process started by the Session does not block it.
 */
public final class StreamPipeThread extends Thread
{
  private Reader m_reader = null;
  private Writer m_writer = null;

  public StreamPipeThread(Reader reader, Writer writer)
  {
    m_reader = reader;
    m_writer = writer;
  }

  public void run()
  {
    try
    {
      m_reader.transferTo(m_writer);
    }
    catch (IOException e)
    {
      CHGIPLogManager.getLogger().log(java.util.logging.Level.WARNING,
                                      e.getMessage());
    }
  }
}
