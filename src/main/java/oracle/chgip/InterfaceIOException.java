/*
 * Checked exception carrying a message and, when built from another exception, that exception,
 * which getException returns; otherwise it returns null.
 */
package oracle.chgip;

/**
 *
 * Exception thrown if there is an InterfaceIOException
 */
public final class InterfaceIOException extends Exception
{

  public InterfaceIOException(String msg)
  {
    super(msg);
  }

  public InterfaceIOException(Exception ex)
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
