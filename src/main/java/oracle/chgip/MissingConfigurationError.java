package oracle.chgip;

/**
 *
 * Exception thrown if there if any of the configuration files are missing
 */
public final class MissingConfigurationError extends Error
{
  public MissingConfigurationError(String msg)
  {
    super(msg);
  }
}
