package oracle.chgip;

/**
 *
 * NoOp exception thrown if there is an NoOpException
 */
public final class NoOpException extends Exception
{

  public NoOpException(String msg)
  {
    super(msg);
  }

  public NoOpException(Exception ex)
  {
    super(ex.getMessage());
    m_ex = ex;
  }

  public Exception getException()
  {
    return m_ex;
  }

  Exception m_ex = null;
}
