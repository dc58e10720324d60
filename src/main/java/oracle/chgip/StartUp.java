package oracle.chgip;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Starts CHGIP: reads the command line into the startup properties, checks
 * the mode and runs the Session.
 */
public final class StartUp
{
  /**
   * Version of the tool
   */
  public final static String VERSION = "10.1.3";

  /**
   * Flags given on the command line (String to Boolean)
   */
  public static Hashtable m_hBoolProperties = new Hashtable();

  /**
   * "-name value" pairs given on the command line (String to String)
   */
  public static Hashtable m_hStringProperties = new Hashtable();

  /**
   * Flags that take no value
   */
  private final static String[] FLAGS =
    {"version", "help", "mid", "infra", "idm", "silent", "noconfig"};

  public static void main(String[] args)
  {
    for (int i = 0; i < FLAGS.length; ++i)
      m_hBoolProperties.put(FLAGS[i], Boolean.FALSE);
    // Only the middle tier gathering finds out whether OHS is remote
    m_hStringProperties.put("remoteohs", "false");

    for (int i = 0; i < args.length; ++i)
    {
      String name = args[i].substring(args[i].startsWith("-") ? 1 : 0);
      if (args[i].startsWith("-") && m_hBoolProperties.containsKey(name))
        m_hBoolProperties.put(name, Boolean.TRUE);
      else if (args[i].startsWith("-") && i + 1 < args.length)
        m_hStringProperties.put(name, args[++i]);
      else
        exit(null);
    }

    if (isSet("version"))
    {
      System.out.println("chgip " + VERSION);
      System.exit(0);
    }
    if (isSet("help"))
    {
      System.out.println(usage());
      System.exit(0);
    }
    // Read it here: Session's loading starts the logging in ORACLE_HOME
    String oracleHome = System.getProperty(CHGIPConstants.ORACLE_HOME);
    if (oracleHome == null)
      exit("OH_NOT_SET");

    int modes = (isSet("mid") ? 1 : 0) + (isSet("infra") ? 1 : 0) +
                (isSet("idm") ? 1 : 0);
    if (modes == 0)
      exit("MID_OR_INFRA_OR_IDM");
    if (modes > 1)
      exit("MORE_THAN_ONE_MODE");
    if (isSet("noconfig") && m_hStringProperties.get("runTools") != null)
      exit("NO_TOOLS_IN_NOCONFIG");

    Logger logger = CHGIPLogManager.getLogger();
    logger.log(Level.INFO, CHGIPResourceBundle.getString("ORACLE_HOME",
               new String[]{oracleHome}));
    System.out.println(CHGIPResourceBundle.getString("CHGIP_START"));

    String error = null;
    Throwable cause = null;
    try
    {
      Session session = new Session();
      session.initialize();
      boolean config = !isSet("noconfig");
      if (session.doOperation(true, config, config) == -1)
      {
        System.out.println(CHGIPResourceBundle.getString("CHGIP_OP_FAILED"));
        System.exit(1);
      }
      System.out.println(CHGIPResourceBundle.getString(
          isSet("infra") ? "CHGIP_END_IP" : "CHGIP_END"));
      System.exit(0);
    }
    catch (NoOpException e)
    {
      cause = e;
    }
    catch (InterfaceIOException e)
    {
      error = "INTERFACE_ERROR";
      cause = e;
    }
    catch (SessionException e)
    {
      error = "SESSION_ERROR";
      cause = e;
    }
    catch (MissingConfigurationError e)
    {
      error = "CONFIG_ERROR";
      cause = e;
    }
    if (error != null)
      System.err.println(CHGIPResourceBundle.getString(error));
    System.err.println(cause.getMessage());
    logger.log(Level.SEVERE, cause.getMessage(), cause);
    System.exit(1);
  }

  private static boolean isSet(String flag)
  {
    return ((Boolean)m_hBoolProperties.get(flag)).booleanValue();
  }

  private static String usage()
  {
    return CHGIPResourceBundle.getString("USAGE", new String[]{"chgip",
           "version", "help", "mid", "silent", "infra", "idm"});
  }

  /**
   * Prints the message of the given key, if any, and the usage, then exits
   * with a failure.
   */
  private static void exit(String key)
  {
    if (key != null)
      System.err.println(CHGIPResourceBundle.getString(key));
    System.err.println(usage());
    System.exit(1);
  }
}
