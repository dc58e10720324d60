/*
 * Fills the shared StartUp.m_hStringProperties map with the values a host or IP change needs,
 * without prompting the user. A key already set in the map wins; a missing or empty one is read
 * from a properties file or given a default, and the result is written back to the map.
 * gatherMTInfo collects hostnames, IPs, protocol, a remote-server flag, instance name, ports and,
 * when infrastructure is used, connect strings, gdb and passwords, then calls createUDDISql and
 * createModLdif. gatherInfraInfo collects only the two IPs. Bad or mismatched values are logged as
 * warnings and the run goes on.
 */
package oracle.chgip;

import java.io.File;
import java.util.logging.Level;

/**
 * SilentInterfaceManager gathers session information in silent mode,
 * from session properties and property files only.
 * <p>
 */

public final class SilentInterfaceManager extends InterfaceManager {

  /**
    * constructor
    * <p>
    * @param sessType session type
    */
  public SilentInterfaceManager(String sessType) {
    // The session type is passed straight to InterfaceManager.
    super(sessType);
  }


  /**
   * gatherMTInfo gathers all middle tier information needed for the change
   * <p>
   */
  @Override
  protected void gatherMTInfo() throws NoOpException {
    String Hostname;
    String protocoltype;
    boolean hostAndIPValid = true;

    // The session value wins, and retrieveHostname runs only when it is null or empty. The result
    // is put back so later steps that read "newhost" from the map see it.
    Hostname = (String)StartUp.m_hStringProperties.get("newhost");
    if ((Hostname == null) || (Hostname.length() == 0))
    {
      Hostname = retrieveHostname(CHGIPResourceBundle
        .getString("oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP"), null);
      StartUp.m_hStringProperties.put("newhost", Hostname);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP") + ":" + Hostname);
    // Validity is checked on the value stored in the map. A failure only clears hostAndIPValid and
    // logs a warning, so gathering continues with the bad value.
    if (!isHostNameOfValidHost((String)StartUp.m_hStringProperties.get("newhost")))
    {
      hostAndIPValid = false;
      m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_VALID_HOST", new String[] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP")}));
    }

    // The old hostname is resolved the same way as the new one, but it gets no validity check.
    Hostname = (String)StartUp.m_hStringProperties.get("oldhost");
    if ((Hostname == null) || (Hostname.length() == 0))
    {
      Hostname = retrieveHostname(CHGIPResourceBundle
        .getString("oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP"), null);
      StartUp.m_hStringProperties.put("oldhost", Hostname);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP") + ":" + Hostname);

    protocoltype = (String)StartUp.m_hStringProperties.get("protocol");
    // Only null triggers the file lookup; an empty protocol string from the session is kept as is,
    // unlike the host and IP keys.
    if (protocoltype == null)
    {
      protocoltype = getProtocolType(Session.getOracleHome() + File.separator + CHGIPConstants.OC4J_FILE);
      StartUp.m_hStringProperties.put("protocol", protocoltype);
    }

    // Decides "remoteohs": ajp with Apache launched gives false; http without Apache compares
    // ports when BPEL is launched; ajp without Apache gives true; every other case gives false.
    // isApacheLaunch may read the same file up to three times here.
    if ((protocoltype.equals("ajp")) && (isApacheLaunch(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES)))
    {
       StartUp.m_hStringProperties.put("remoteohs", "false");
    } else if ((protocoltype.equals("http")) && (!isApacheLaunch(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES)))
    {
       // Example: an http.port of 7777 and a protocol_port of 7778 give "true", equal ports give
       // "false", and either side being "Unknown" gives "false". The code expects "protocol_port"
       // to be in the map already, because it is trimmed without a null check.
       if (isBpelLaunched(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES)) {
         String search = "http.port";
         String ohsPort = getRemoteOhsPort(Session.getOracleHome() + File.separator + CHGIPConstants.BPEL_PROPERTY_FILE, search);
         ohsPort = ohsPort.trim();
         String bpelPort = ((String)StartUp.m_hStringProperties.get("protocol_port")).trim();
         if ((!ohsPort.equals("Unknown")) && (!bpelPort.equals("Unknown"))) {
           if (!bpelPort.equals(ohsPort)) {
             StartUp.m_hStringProperties.put("remoteohs", "true");
           } else  {
             StartUp.m_hStringProperties.put("remoteohs", "false");
           }
         } else {
           StartUp.m_hStringProperties.put("remoteohs", "false");
         }
       } else {
        StartUp.m_hStringProperties.put("remoteohs", "false");
       }
    } else if ((protocoltype.equals("ajp")) && (!isApacheLaunch(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES)))
    {
       StartUp.m_hStringProperties.put("remoteohs", "true");
    } else
    {
       StartUp.m_hStringProperties.put("remoteohs", "false");
    }

    String IP = (String)StartUp.m_hStringProperties.get("newip");
    if ((IP == null) || (IP.length() == 0))
    {
      IP = retrieveIP(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP"), null);
      StartUp.m_hStringProperties.put("newip", IP);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP") + ":" + IP);
    // The new IP is checked like the new hostname and clears the same flag.
    if (!isIPOfValidHost((String)StartUp.m_hStringProperties.get("newip")))
    {
      hostAndIPValid = false;
      m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_VALID_HOST", new String[] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP")}));
    }
    // The host/IP match is tested only when both passed their own checks, so a bad value is not
    // reported twice.
    if ((hostAndIPValid) && (!isHostNameMatchingIP((String)StartUp.m_hStringProperties.get("newhost"), (String)StartUp.m_hStringProperties.get("newip"))))
    {
      m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_HOSTNAME_IP_NO_MATCH"));
    }

    IP = (String)StartUp.m_hStringProperties.get("oldip");
    if ((IP == null) || (IP.length() == 0))
    {
      IP = retrieveIP(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP"), null);
      StartUp.m_hStringProperties.put("oldip", IP);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP") + ":" + IP);
    // The warning fires only when both the IP and the hostname are unchanged; changing just one of
    // them passes quietly. All four keys are non-null here because each was stored above.
    if ((StartUp.m_hStringProperties.get("oldip").equals(StartUp.m_hStringProperties.get("newip"))) && (StartUp.m_hStringProperties.get("oldhost").equals(StartUp.m_hStringProperties.get("newhost"))))
    {
      m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_DEST_IDENTICAL"));
    }

    // retrieve InstanceName
    String instanceName = (String)StartUp.m_hStringProperties.get("instanceName");
    // The instance name, like the protocol, is looked up only when the key is null.
    if (instanceName == null)
    {
      instanceName = getInstanceName(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES);
      StartUp.m_hStringProperties.put("instanceName", instanceName);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "INSTANCE_NAME_PROP") + ":" + instanceName);

    // Retrieve HTTPPort
    String httpPort = (String)StartUp.m_hStringProperties.get("httpPort");
    // The HTTP port and the OCA SSL port are never read from a file; an absent key simply becomes
    // "Unknown".
    if (httpPort == null)
    {
      httpPort = "Unknown";
      StartUp.m_hStringProperties.put("httpPort", httpPort);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "HTTP_PORT_PROP") + ":" + httpPort);

    // Retrieve OCA SSL Port
    String ocaSslPort = (String)StartUp.m_hStringProperties.get("ocaSslPort");
    if (ocaSslPort == null)
    {
      ocaSslPort = "Unknown";
      StartUp.m_hStringProperties.put("ocaSslPort", ocaSslPort);
    }
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OCA_SSL_PORT_PROP") + ":" + ocaSslPort);

    // Everything below, including the password handling and the SQL and LDIF output, runs only
    // when isInfraUsed reports true.
    if (isInfraUsed(Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES))
    {
      // retrieve connectstring
      String connstring = (String)StartUp.m_hStringProperties.get("connectString");
      if (connstring == null)
      {
        connstring = getConnectString(Session.getOracleHome() + File.separator + CHGIPConstants.DADS_CONF);
      }
      // The value is stored even when it came from the session, so the map holds the final choice;
      // the same holds for DBConnectString and gdb.
      StartUp.m_hStringProperties.put("connectString", connstring);
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP") + ":" + connstring);

      // retrieve db connectstring
      String dbConnstring = (String)StartUp.m_hStringProperties.get("DBConnectString");
      if (dbConnstring == null)
      {
        dbConnstring = getDBConnectString(Session.getOracleHome() + File.separator + CHGIPConstants.TNSNAMES_ORA);
      }
      StartUp.m_hStringProperties.put("DBConnectString", dbConnstring);
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DB_CONNECT_STRING_PROP") + ":" + dbConnstring);

      // retrieve gdb
      String gdb = (String)StartUp.m_hStringProperties.get("gdb");
      if (gdb == null)
      {
          gdb = getGDB(Session.getOracleHome() +  File.separator + CHGIPConstants.DADS_CONF);
      }
      StartUp.m_hStringProperties.put("gdb", gdb);
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "GDB_PROP") + ":" + gdb);

      // retrieve SYS password
      String SYSPassword = getSYSPassword();
      // retrieve DSG password
      String DSGPassword = getDSGPassword();
      // The SYS and DSG values are stored now and may be replaced by LDAP lookups further down.
      StartUp.m_hStringProperties.put("SYSPassword", SYSPassword);
      StartUp.m_hStringProperties.put("DSGatewayPassword", DSGPassword);

      // Retrieve OID password
      String oidPasswordString = null;

      if (StartUp.m_hStringProperties.get("OIDPassword") != null)
      {
         // Use oidPassword value from the session properties
         oidPasswordString = (String)StartUp.m_hStringProperties.get("OIDPassword");
      }
      else if (StartUp.m_hStringProperties.get("obfOIDPassword") != null)
      {
        // Use obfOIDPassword value from the session properties
        oidPasswordString = decrypt((String)StartUp.m_hStringProperties.get("obfOIDPassword"));
      }
      if ((oidPasswordString == null) || (oidPasswordString.length() == 0) || oidPasswordString.equalsIgnoreCase("Unknown"))
      {
        // try oidPassword from the properties file
        oidPasswordString = retrievePassword(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_PASSWD_PROP"), null);
        // retrievePassword never returns null, so this call cannot fail on a missing key.
        if (oidPasswordString.equalsIgnoreCase("Unknown"))
        {
          // Retrieve obfOIDPassword from the properties file
          oidPasswordString = retrievePassword(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OBF_OID_PASSWD_PROP"), null);
          // The file value is decrypted only when one was found; "Unknown" is kept as the final
          // value.
          if (!oidPasswordString.equalsIgnoreCase("Unknown"))
          {
             oidPasswordString = decrypt(oidPasswordString);
          }
        }
      }
      // The final password is stored in both keys, with the second freshly encrypted, so the two
      // entries agree for later steps.
      StartUp.m_hStringProperties.put("OIDPassword", oidPasswordString);
      StartUp.m_hStringProperties.put("obfOIDPassword", encrypt(oidPasswordString));

      // Any of these three may be null. That only logs an informational message, and the nulls are
      // still passed to the LDAP calls below.
      String oidPort = getParam(Session.getOracleHome() +  File.separator + CHGIPConstants.IAS_PROPERTIES, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_PORT_PROP"));
      String oidHost = getParam(Session.getOracleHome() +  File.separator + CHGIPConstants.IAS_PROPERTIES, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_HOST_PROP"));
      String gdbFromProperty =  getParam(Session.getOracleHome() +  File.separator + CHGIPConstants.IAS_PROPERTIES, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "GDB_PROP"));
      if ((oidPort == null) || (oidHost == null) || (gdbFromProperty == null))
      {
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_INFO_NOT_FOUND"));
      }

      // For Portals and Business installs, look up the connect string through LDAP
      if ((m_InstallType.equals("Portals")) || (m_InstallType.equals("Business")))
      {
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "LDAP_SEARCH_RETRIEVE", new String [] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP")}));
        // The LDAP result is accepted only if it is not "Unknown" and contains the DB
        // connect-string key text; otherwise the earlier connstring stays and a revert message is
        // logged.
        String connRetrieved = getConnectStringUsingLdapSearch(oidPort, oidHost, oidPasswordString, gdbFromProperty);
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP") + ":" + connRetrieved);
        if ((!connRetrieved.equals("Unknown")) && (connRetrieved.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DB_CONNECT_STRING_PROP")) != -1))
        {
          connstring = connRetrieved.trim();
          StartUp.m_hStringProperties.put("connectString", connstring);
          m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "LDAP_SEARCH_RETRIEVE", new String [] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "GDB_PROP")}));

          // The greedy ".*" keeps the text after the last "KEY = " occurrence. The text is then
          // cut at its first '.', or at its first ')' if there is no dot. Example: "...KEY =
          // orcl.example.com)" gives "orcl.example.com)" and then "orcl", and "...KEY=orcl)" also
          // gives "orcl".
          gdb = connstring.replaceAll(".*" + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DB_CONNECT_STRING_PROP") + "\\s*=\\s*(.*)", "$1");
          int firstDot = gdb.indexOf(".");
          if (firstDot == -1)
          {
            firstDot = gdb.indexOf(")");
          }
          if (firstDot != -1)
          {
             gdb = gdb.substring(0, firstDot);
          }
          gdb = gdb.trim();
          // An empty result is stored as "Unknown" rather than as an empty string.
          if (gdb.length() == 0)
          {
             gdb = "Unknown";
          }
          StartUp.m_hStringProperties.put("gdb", gdb);
          m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "GDB_PROP") + ":" + gdb);
        } else
        {
          m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "REVERT_VALUE", new String [] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP")}) + ":" + connstring);
        }
      }
      // Try LDAP search only if we didn't find SYS password on disk
      if ((!connstring.equals("Unknown")) && (SYSPassword.equalsIgnoreCase("Unknown")) && ((m_InstallType.equals("Portals")) || (m_InstallType.equals("Business"))))
      {
        SYSPassword = ldapSearch(oidPort, oidHost, oidPasswordString, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "UDDISYS_REF_NAME"), gdbFromProperty);
        StartUp.m_hStringProperties.put("SYSPassword", SYSPassword);
      }

      // The DSG password follows the same three conditions as SYS, but looks up a different
      // reference name.
      if ((!connstring.equals("Unknown")) && (DSGPassword.equalsIgnoreCase("Unknown")) && ((m_InstallType.equals("Portals")) || (m_InstallType.equals("Business"))))
      {
        DSGPassword = ldapSearch(oidPort, oidHost, oidPasswordString, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DSGATEWAY_REF_NAME"), gdbFromProperty);
        StartUp.m_hStringProperties.put("DSGatewayPassword", DSGPassword);
      }
      // Both are called only in the infrastructure branch, after every put above.
      createUDDISql();
      createModLdif();
    }
  }

  /**
   * gatherInfraInfo
   *
   * gather all information needed to produce file modification output
   * These are retrieved from the session properties or from property files
   */
  @Override
  protected void gatherInfraInfo() throws NoOpException {
      // retrieve ip information
      String IP = (String)StartUp.m_hStringProperties.get("newip");
      // Same rule as in gatherMTInfo: the session value wins, and the file is read only when it is
      // null or empty.
      if ((IP == null) || (IP.length() == 0))
      {
         IP = retrieveIP(CHGIPResourceBundle
                         .getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP"),
                         null);
         StartUp.m_hStringProperties.put("newip", IP);
      }
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP") + ":" + IP);
      // An invalid IP is only logged; there is no hostname to cross-check here.
      if (!isIPOfValidHost((String)StartUp.m_hStringProperties.get("newip")))
      {
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_VALID_HOST", new String[] {CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP")}));
      }

      IP = (String)StartUp.m_hStringProperties.get("oldip");
      if ((IP == null) || (IP.length() == 0))
      {
        IP = retrieveIP(CHGIPResourceBundle
                             .getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP"),
                             null);
        StartUp.m_hStringProperties.put("oldip", IP);
      }
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP") + ":" + IP);

      // Only the IPs are compared; hostnames play no part in this path.
      if (((String)StartUp.m_hStringProperties.get("oldip")).equals(StartUp.m_hStringProperties.get("newip")))
      {
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_DEST_IDENTICAL"));
      }
  }

  /**
   * The file is chosen in this order: the argument, then the session's "propertiesFile" entry,
   * then the default file under the session home. Unlike the hostname and IP readers, this method
   * does not check that the file exists first.
   */
  String retrievePassword(String type, String file)
  {
    String propFile = file;
    String pass = null;

    if (propFile == null)
    {
      propFile = ((String)StartUp.m_hStringProperties.get("propertiesFile"));
    }
    if ((propFile == null) || (propFile.length() == 0))
    {
      propFile = Session.getOracleHome() + File.separator + CHGIPConstants.CHGIP_PROPERTIES;
    }
    pass = getParam(propFile, type);

    // A missing or empty key logs a warning and becomes "Unknown", so callers never get null.
    if ((pass == null) || (pass.length() == 0))
    {
      m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_SPECIFIED", new String[] {type}));
      pass = "Unknown";
    }

    return pass;
  }

  private String getHostnameDefault(String which)
  {
    String def = "Unknown";

    // The key name is compared ignoring case; any text other than the source hostname key gets the
    // new-host default.
    if (which.equalsIgnoreCase(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP")))
     {
        def = getOldHostnameDefault();
     }
     else
     {
        def = getNewHostnameDefault();
     }
     return def;
  }

  /**
   * Resolves the properties file in the same order as retrievePassword, then reads the source or
   * destination key depending on which.
   */
  protected String retrieveHostname(String which, String file)
  {
    String propFile = file;
    String def = null;

    if (propFile == null)
    {
      propFile = ((String)StartUp.m_hStringProperties.get("propertiesFile"));
    }
    if ((propFile == null) || (propFile.length() == 0))
    {
      propFile = Session.getOracleHome() + File.separator + CHGIPConstants.CHGIP_PROPERTIES;
    }
    // check if file exist
    File fProp = new File(propFile);
    // A missing file gives "Unknown" directly, with no default lookup and no not-specified
    // warning.
    if (fProp.exists())
    {
       // Retrieve from property file if present
       if (which.equalsIgnoreCase(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP")))
       {
          def = getParam(propFile, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP"));
       }
       else
       {
          def = getParam(propFile, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP"));
       }

      // If nothing in property file, initialize with default value
      if ((def == null) || (def.length() == 0))
      {
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_SPECIFIED", new String[] {which}));
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "USING_DEFAULT", new String[] {which}));

         def = getHostnameDefault(which);
      }
    }
    else
    {
       def = "Unknown";
    }
    // Invalid values are still returned after the warning; the caller decides what to do with
    // them.
    if (!isValidHostname(def))
    {
      m_logger.log(Level.WARNING, "Invalid " + which + " retrieved:" + def);
    }

    return def;
  }

  private String getIPDefault(String which)
  {
    String def = "Unknown";

     // The choice works like getHostnameDefault, but uses the source IP key.
     if (which.equalsIgnoreCase(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP")))
     {
        def = getOldIPDefault();
     }
     else
     {
        def = getNewIPDefault();
     }
    return def;
  }
  /**
   * Mirrors retrieveHostname but uses the IP keys, the IP defaults and isValidIP. The result is
   * "Unknown" when the file is missing, and an invalid value is warned about but still returned.
   */
  protected String retrieveIP(String which, String file)
  {
    String propFile = file;
    String def = null;

    if (propFile == null)
    {
      propFile = ((String)StartUp.m_hStringProperties.get("propertiesFile"));
    }
    if ((propFile == null) || (propFile.length() == 0))
    {
      propFile = Session.getOracleHome() + File.separator + CHGIPConstants.CHGIP_PROPERTIES;
    }
    // check if file exist
    File fProp = new File(propFile);
    if (fProp.exists())
    {
       // Retrieve from property file if present
       if (which.equalsIgnoreCase(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP")))
       {
          def = getParam(propFile, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "SRC_IP_PROP"));
       }
       else
       {
          def = getParam(propFile, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "DEST_IP_PROP"));
       }
       // If nothing in property file, initialize with default value
       if ((def == null) || (def.length() == 0))
       {
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "NOT_SPECIFIED", new String[] {which}));
         m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "USING_DEFAULT", new String[] {which}));

         def = getIPDefault(which);
       }
    }
    else
    {
      def = "Unknown";
    }

    if (!isValidIP(def))
    {
      m_logger.log(Level.WARNING, "Invalid " + which + " retrieved:" + def);
    }

    return def;
  }
}
