package oracle.chgip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 *
 * Initialize logging framework
 */
public final class CHGIPLogManager
{
  /**
   * Static logger used by CHGIP
   */
  private static Logger m_logger = null;

  static
  {
    /**
     * System logging properties are stored in chgip.log.properties
     * If there are any issues with this file, we use the default Java Properties.
     */
    String dir = System.getProperty(CHGIPConstants.ORACLE_HOME) +
                 File.separator + CHGIPConstants.LOG_DIR;
    File logdir = new File(dir);
    if (!logdir.exists())
      logdir.mkdir();

    LogManager manager = LogManager.getLogManager();
    FileInputStream iStream = null;
    String chgip_log_prop =
      System.getProperty(CHGIPConstants.ORACLE_HOME) + File.separator +
      CHGIPConstants.LOG_PROPERTIES;

    try
    {
      iStream = new FileInputStream(chgip_log_prop);
      manager.readConfiguration(iStream);
    }
    catch (Exception e)
    {
      System.err.println("Error initializing CHGIP log setting. Default setting will be used");
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (iStream != null)
        {
          iStream.close();
        }
      }
      catch (Exception e)
      {
      }
    }

    m_logger = Logger.getLogger("oracle.chgip");
    manager.addLogger(m_logger);

    // Check permissions on the logging directories
    // If anything fails, revert to default

    if (! checkLogPermission()) // (perm failure)
    {
      // print a warning
      try
      {
        System.err.println(
            CHGIPResourceBundle.getString(CHGIPConstants.RESOURCE_BUNDLE,"LOG_LOAD_ERROR",
            new String[]{manager.getProperty("java.util.logging.FileHandler.pattern")}));
        System.err.println(CHGIPResourceBundle.getString(CHGIPConstants.RESOURCE_BUNDLE, "REINIT_LOG"));
        manager.readConfiguration();
      }
      catch (IOException i)
      {
        System.err.println(i.getLocalizedMessage());
      }
     }
  }
 /**
     * Check whether we have permission on the log files.
     * This fails if we do not have permission for write to the directory containing the logs.
   * @return true if the log file can be written
   */
  protected static boolean checkLogPermission()
  {
    LogManager manager = LogManager.getLogManager();
    boolean logFileCheck = true;
    File logDir = new File(System.getProperty(CHGIPConstants.ORACLE_HOME) +
                           File.separator + CHGIPConstants.LOG_DIR);
    if (!logDir.canWrite())
    {
      logFileCheck = false;
    }
    else
    {
      // On AIX a fixed log file pattern is used and its handler is attached directly
      String pattern = null;

      if (System.getProperty("os.name").equalsIgnoreCase("aix"))
      {
        pattern = System.getProperty(CHGIPConstants.ORACLE_HOME) + File.separator + CHGIPConstants.LOG_DIR + File.separator + "chgip%g.log";
        try
        {
          FileHandler f_handler = new FileHandler(pattern);
          m_logger.addHandler(f_handler);
          m_logger.setUseParentHandlers(false);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          logFileCheck = false;
          return logFileCheck;
        }
      }
      else
      {
        pattern =
        manager.getProperty("java.util.logging.FileHandler.pattern");

      }
      if (pattern == null || pattern.length() == 0)
      {
        logFileCheck = false;
      }
      else
      {
        // Besides creating a FileHandler, writability of the log file
        // is checked explicitly.
        try
        {
          new FileHandler(pattern).close();
        }
        catch (IOException ioException)
        {
          logFileCheck = false;
          return logFileCheck;
        }
        catch (SecurityException securityException)
        {
          securityException.printStackTrace();
          logFileCheck = false;
          return logFileCheck;
        }

        StringBuffer logFileBuf =
          new StringBuffer(pattern.replace('/', File.separatorChar));
        int logDirIndex = logFileBuf.indexOf(CHGIPConstants.LOG_DIR);
        if (logDirIndex != -1)
        {
          logFileBuf.delete(0,
                            logDirIndex +
                            (CHGIPConstants.LOG_DIR + File.separator).length());
        }
        for (int percentIndex = logFileBuf.indexOf("%");
             percentIndex != -1 && percentIndex < pattern.length() - 1;
             percentIndex = logFileBuf.indexOf("%", percentIndex))
        {
          String replaceStr = null;
          switch (logFileBuf.charAt(percentIndex + 1))
          {
          case 'g':
            replaceStr = "0";
            break;

          case 'u':
            replaceStr = "0";
            break;

          default:
          //Ignore any other character
          }
          // Replace
          if (replaceStr != null)
          {
            logFileBuf.replace(percentIndex, percentIndex + 2, replaceStr);
            percentIndex += replaceStr.length();
          }
          else
          {
            // Skip the ignored placeholder
            percentIndex += 2;
          }
        }

        // Find whether log file exists
        logFileBuf.insert(0,
                          System.getProperty(CHGIPConstants.ORACLE_HOME) +
                          File.separator + CHGIPConstants.LOG_DIR +
                          File.separator);
        File logFile = new File(logFileBuf.toString());
        if (!logFile.exists())
        {
          // Try to create the file to see whether user has write permissions
          try
          {
            logFile.createNewFile();
            if (!logFile.canWrite())
            {
              logFileCheck = false;
            }
          }
          catch (java.io.IOException eio)
          {
            logFileCheck = false;
          }
          finally
          {
            logFile.delete(); // Delete the file that was created above
          }
        }
        else
        { // File already exists
          if (!logFile.canWrite())
          {
            logFileCheck = false;
          }
        }
      }
    }
    if (logFileCheck) // Log Only if logFileCheck it true
    {
      try
      {
        m_logger.log(Level.INFO,
                     CHGIPResourceBundle.getString(CHGIPConstants.RESOURCE_BUNDLE,
                                                   "INIT_LOG"));
      }
      catch (Throwable t)
      {
        logFileCheck = false;
        System.err.println(t.getLocalizedMessage());
      }
    }
    return logFileCheck;
  }

  public static Logger getLogger()
  {
    return (m_logger);
  }
}
