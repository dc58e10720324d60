package oracle.chgip;

/**
 *
 * Exception thrown when error occurs during session
 */
public final class SessionException extends Exception
{

  public SessionException(String msg)
  {
    super(msg);
  }

  public SessionException(Exception e)
  {
    super(e.getMessage());
    m_ex = e;
  }

  public Exception getException()
  {
    return m_ex;
  }

  Exception m_ex = null;
}
