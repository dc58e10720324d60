package oracle.chgip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.security.misc.Checksum;

/**
 * The InterfaceManager class handles all the input and output read and write
 * functions.  There are two subclasses of this class which handle the separate
 * ways that the program can interact with the user, one for an interactive and
 * one for a silent session.  This way the rest of the code does not have to 
 * depend upon how the I/O is handled.
 * This class also has various static helper methods to help in the program
 * functions.
 */
public abstract class InterfaceManager
{
  /**
   * The actual specific instance of this class.
   * This can be one of the two subclasses of InterfaceManager.
   * This can be InteractiveInterfaceManager or SilentInterfaceManager.
   */
  private static InterfaceManager m_interfaceManager = null;

  /**
   * The install type represented by the program.
   */
  protected String m_InstallType = null;
  
  /**
   * The primary logger of the application used by the InterfaceManager.  
   */
  protected static Logger m_logger = CHGIPLogManager.getLogger();

  /**
   * Kept as a static variable so that it is created only once.
   */
  protected static DirContext m_dirCtx = null;     

  /**
   * Kept as a static variable so that it is created only once.
   */
  private static Misc m_miscObfuscator = null;

  /**
   * The session type for this execution of chgip.  Could be "INFRA" or "MT".
   */
  protected String m_sSessionType = null;

  /**
   * Creates an InterfaceManager object.
   * This method determines the install type by parsing the properties file
   * if the user has not passed it in on the command line.
   * @param sessType String
   */
  protected InterfaceManager(String sessType)
  {
    // findInstallType runs before m_sSessionType is assigned, so neither it nor any override of it
    // can rely on the session type.
    m_InstallType = findInstallType(Session.getOracleHome() +
                                    File.separator +
                                    CHGIPConstants.IAS_PROPERTIES);
    m_sSessionType = sessType;
  } 

  /**
   * Returns the instance of InterfaceManager that the rest of the code works
   * this interprets what the user wants and then directs all IO through here.
   * @return InterfaceManager
   */
  public static InterfaceManager getInterfaceManager(String sessType)
  {
    // Only the first call creates the instance, so the sessType of every later call is ignored and
    // the first session type stays in force.
    if(m_interfaceManager == null)
    {
      createInterfaceManager(sessType);
    }
    
    return m_interfaceManager;
  }

  /**
   * Instantiates the appropriate subclass of the InterfaceManager class based
   * on the data in the StartUp class.  
   */
  protected static void createInterfaceManager(String sessType)
  {
    // The "silent" key must be present in m_hBoolProperties, since unboxing a missing entry throws
    // NullPointerException.
    boolean silent = 
      ((Boolean)(StartUp.m_hBoolProperties.get("silent"))).booleanValue();

    if(silent)
    {
      m_interfaceManager = new SilentInterfaceManager(sessType);
    }
    else
    {
      m_interfaceManager = new InteractiveInterfaceManager(sessType);
    }
  }

  /**
   * Returns the install type of this process.
   * The install type is determined once at construction and stored.
   */
  public String getInstallType()
  {
    return m_InstallType;
  }
  
  /**
   * Determines the install type according to the following logic.<br>
   * 1. Look at the command line arguments and obtain the one named installType
   *    which would indicate the user has gone ahead and set the installationType 
   *    explicitly.<br>
   * 2. Parse the config file and look for the installation Type variable.<br>
   * 3. If none of the above and there is no installation Type then set it to 
   *    Core.
   * @param file The file to look for the prop in.
   * @return The installation type.
   */
  protected String findInstallType(String file)
  {
    // A value given on the command line always wins; the file is read only when none was given.
    String installType = (String)(StartUp.m_hStringProperties.get("installType"));

    if(installType == null && file != null)
    {
      //we couldn't find it so use the file
      installType = 
        getParam(file,
                 CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                               "INSTALL_TYPE_PROP"));
    }

    if(installType == null)
    {
      //if install type is null then it's a Core install
      String args[] = new String[2];
      args[0] = Session.getOracleHome()+File.separator+CHGIPConstants.CHGIP_CONFIG;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "INSTALL_TYPE_PROP");

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND",
                                                  args));

      // Reached when neither the command line nor the file gave a value.
      installType = "Core";
    }

    return installType;
  }


  /**
   * Returns the default value of the new hostname.
   * This can be used when the user cannot be prompted for input (silent mode).
   * Determine the new hostname by taking the 
   * FQN of the machine that the program is being run on.
   * using java.net.InetAddress.getLocalHost().getCanonicalHostName().
   * As to prevent null being the default value.
   * @return The default value of new hostname.
   */
  public static String getNewHostnameDefault()
  {
    String fqdnHint = null;

    try
    {
      InetAddress localInetAddress = null;
      localInetAddress = InetAddress.getLocalHost();
      // When the reverse lookup fails, the canonical name is the address text, so the default may
      // be an IP rather than a name.
      fqdnHint = localInetAddress.getCanonicalHostName();
    }
    catch(java.net.UnknownHostException e)
    {
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                          "CANNOT_DETERMINE_DEFAULT",
                                          new String[]{"destination hostname"})+
                   e.getMessage());

      // "Unknown" is the sentinel returned by all the default getters when nothing could be
      // determined.
      fqdnHint = "Unknown";
    }

    return fqdnHint;
  }

  /**
   * Returns the default value of the old hostname.
   * This can be used when the user cannot be prompted for input (silent mode).
   * This parses the old hostname from properties
   * @return The default value of the old hostname.
   */
  public static String getOldHostnameDefault()
  {
    String def = null;
    // The old hostname comes from the virtual hostname property in the install properties file,
    // not from this machine.
    def = getParam(Session.getOracleHome()+File.separator+CHGIPConstants.IAS_PROPERTIES,
                           CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "VIRTUAL_HOSTNAME_PROP"));
    if(def == null)
    {
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                          "CANNOT_DETERMINE_DEFAULT",
                                          new String[]{"source hostname"}));

      def = "Unknown";
    }

    return def;
  }

  /**
   * Returns the default value of the new IP.
   * This can be used when the user cannot be prompted for input (silent mode).
   * The hostname can be set in the chgip.properties with the parameter newhost
   * which is the same parameter used for the new hostname.<br>
   * If the hostname cannot be obtained from chgip.properties the default hostanme
   * can be queried.
   * Once a hostname is known then we must get the ip associated with it
   * @return The default value of the new IP.
   */
  public static String getNewIPDefault()
  {
    String newHost = (String)(StartUp.m_hStringProperties.get("newhost"));
    String ip = null;
    InetAddress inet = null;

    // An empty newhost is treated the same as a missing one.
    if(newHost == null || newHost.length() == 0)
    {
      //we don't have a good value from the properties file so get one
      newHost = getNewHostnameDefault();
    }

    try
    {
      // A literal IP is returned as is by getByName, without a name lookup.
      inet = InetAddress.getByName(newHost);
      ip = inet.getHostAddress();
    }
    catch(UnknownHostException e)
    {
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                          "CANNOT_DETERMINE_DEFAULT",
                                          new String[]{"destination IP"})+
                   e.getMessage());

      ip = "Unknown";
    }

    return ip;
  }

  /**
   * Returns the default value of the old IP.
   * This can be used when the user cannot be prompted for input (silent mode).
   * The hostname can be set in the chgip.properties with the parameter oldhost
   * which is the same parameter used for the old hostname.<br>
   * If the hostname cannot be obtained from chgip.properties the default hostanme
   * can be queried.
   * Once a hostname is known then we must get the ip associated with it
   * @return The default value of the old IP.
   */
  public static String getOldIPDefault()
  {
    String oldHost = (String)(StartUp.m_hStringProperties.get("oldhost"));
    String ip = null;
    InetAddress inet = null;

    // An empty oldhost is treated the same as a missing one, falling back to the virtual hostname
    // from the properties file.
    if(oldHost == null || oldHost.length() == 0)
    {
      //we don't have a good value from the properties file so get one
      oldHost = getOldHostnameDefault();
    }

    try
    {
      inet = InetAddress.getByName(oldHost);
      ip = inet.getHostAddress();
    }
    catch(UnknownHostException e)
    {
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                          "CANNOT_DETERMINE_DEFAULT",
                                          new String[]{"source IP"})+
                   e.getMessage());

      ip = "Unknown";
    }

    return ip;
  }

  /**
   * Checks whether or not the ip supplied is valid in form.
   * @param ip The ip to check.
   * @return boolean True if the ip is in a valid form.  False otherwise.
   */
  public static boolean isValidIP(String ip)
  {
    if(ip == null)
    {
      return false;
    }
    
    boolean ret = true;

    Pattern p = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+");
    Matcher m = p.matcher(ip);

    if(m.matches())
    {
      // Because the regex already matched, the split yields exactly four numeric parts.
      String[] array = ip.split("\\.", 4);
      for(int i=0; i < 4; i++)
      {
        // The regex admits digit runs of any length, and parseInt throws NumberFormatException for
        // a run beyond int range; this method does not catch it. Leading zeros are accepted, so
        // "010" counts as 10.
        int d = Integer.parseInt(array[i]);
        if(d > 255)
        {
          ret = false;
        }
      }
    }
    else 
    {
      ret = false;
    }

    return ret;
  }

  /**
   * Checks whether or not the hostname supplied is a valid form for a host.
   * @param hostname The hostname to check.
   * @return boolean True if the hostname is in valid form.  False otherwise.
   */
  public static boolean isValidHostname(String hostname)
  {
    if(hostname == null)
    {
      return false;
    }
    
    Pattern p = Pattern.compile("[a-zA-Z_0-9-]+\\.[.a-zA-Z_0-9-]+");
    Matcher m = p.matcher(hostname);
    

    return m.matches();
  }

  /**
   * Checks whether or not the supplied ip is a real ip on the network.
   * isIPOfValidHost checks that the resolved-hostname of the IP is an actual
   * hostname or not. If not, then return false.  Return true otherwise
   * @param ip The ip to check.
   * @return boolean True if the ip is on the network.  False otherwise.
   */
  public static boolean isIPOfValidHost(String ip)
  {
    // first check if the IP is in a valid form
    boolean valid = false;
    String hostname = null;
    if(isValidIP(ip))
    {
      // ip is in a valid form and everything is good so far
      try{
        InetAddress inet = InetAddress.getByName(ip);
        hostname = inet.getCanonicalHostName();
      }catch(UnknownHostException uhe){
        m_logger.log(Level.CONFIG,
                     CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                            "UNKNOWN_HOST",
                                            new String[]{ip}),
                                            uhe);
      }

      /* check if we have hostname and not alphanumerical ip in the canonical */               
      if(hostname != null && !ip.equalsIgnoreCase(hostname))
      {
        // we have a hostname which is not the same as the 'ip' string
        valid = true;
      }
    }
    return valid;
  }

  /**
   * Checks whether or not the hostname supplied is a valid hostname on the
   * network.
   * @param hostname The hostname to check.
   * @return boolean True if the hostname is on the network.  False otherwise.
   */
  public static boolean isHostNameOfValidHost(String hostname)
  {
    // first check if the hostname is in a valid form
    boolean valid = false;
    InetAddress inet = null;
    if(isValidHostname(hostname))
    {
      // hostname is in a valid form and everything is good so far
      try{
        inet = InetAddress.getByName(hostname);
      }catch(UnknownHostException uhe){
        m_logger.log(Level.CONFIG,
                     CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                            "UNKNOWN_HOST",
                                            new String[]{hostname}),
                                            uhe);
      }

      /* check if we caught an inet object or not */
      if(inet!=null)
      {
        // we cought an inet object
        valid = true;
      }
    }
    return valid;
  }

  /**
   * Checks to see that the hostname and ip reference the same machine.
   * @param hostname A hostname.
   * @param ip An IP.
   * @return True if the hostname and ip reference the same machine.  
   * False otherwise.
   */
  public static boolean isHostNameMatchingIP(String hostname, String ip)
  {
    boolean match = false;

    // if hostname/ip are null or null string -> return false;
    if(hostname == null || ip == null ||
       hostname.trim().length() == 0 || ip.trim().length() == 0)
     {
      return false;
     }
    try{
      // InetAddress.equals compares addresses only, and getByName returns just one address per
      // name, so a host with several addresses matches only on the one returned first. The ip is
      // trimmed but the hostname is passed as given.
      match = InetAddress.getByName(hostname).
        equals(InetAddress.getByName(ip.trim()));
    }catch(UnknownHostException uhe){
      m_logger.log(Level.CONFIG,
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                          "UNKNOWN_HOST",
                                          new String[]{hostname}),
                                          uhe);
    }

    return match;
  }

  /**
   * Parses a file looking for a parameter and returns the value or null
   * if it cannot be found.
   * @param file The file to parse.
   * @param param The parameter to find the value of.
   * @return The value found.  null if the parameter cannot be found.
   */
  public static String getParam(String file, String param)
  {
    String value = null;
    
    try
    {
      String line = null;
      FileReader fr = null;
      fr = new FileReader(file);
      BufferedReader in = new BufferedReader(fr);
      
      while((line = in.readLine()) != null)
      {
        // The parameter is matched as a substring anywhere in the line, so a longer key that
        // contains it also matches. The loop never breaks, so the last matching line wins, and a
        // later match with an empty value resets an earlier value to null.
        if(line.indexOf(param) != -1)
        {
          // The value is everything after the first '=' on the line, even if that '=' comes before
          // the parameter name.
          int index = line.indexOf("=");
          if(index != -1)
          {
            value = line.substring(index + 1, line.length());
            value = value.trim();
            if(value.length() == 0)
            {
              value = null;
            }
          }
        }//end of index of param hostname if block.
      }//end of while file read block.
      
      in.close();
      fr.close();
    }
    catch(IOException io)
    {
      // A missing file raises FileNotFoundException, an IOException, so it is logged and yields
      // null like an absent parameter.
      value = null;
      String args[] = new String[2];
      args[0] = param;
      args[1] = file;
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "ERROR_GETTING_PARAM",
                                                 args)+
                   io.getMessage());
                   
    }//end of catch block.

    return value;
  }

  /**
   * Gets the connect string used by db_tns.
   * @param file The file to parse.
   * @return The db_tns.
   */
  public static String getConnectString(String file)
  {
    // The result stays "Unknown" if the file is unreadable or has no matching line.
    String value = "Unknown";
    
    try
    {
      String line = null;
      FileReader fr = null;
      fr = new FileReader(file);
      BufferedReader in = new BufferedReader(fr);
      
      while((line = in.readLine()) != null)
      {
        if(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                      "CONNECT_STRING_PROP")) != -1)
        {
          // "cn=" is searched only from where the property name starts, and the value ends at the
          // first space; "... cn=orcl,cn=x rest" gives "cn=orcl,cn=x".
          int index = line.indexOf("cn=", 
                                   line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                                              "CONNECT_STRING_PROP")));
          if(index != -1)
          {
            value = line.substring(index).split(" ")[0];
            value = value.trim();
            if(value.length() == 0)
            {
              value = "Unknown";
            }
          }
          else
          {
            if(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                      "DB_CONNECT_STRING_PROP")) != -1)
            {
              // This takes everything after the CONNECT_STRING_PROP text, not after the DB
              // property name or an '='.
              value = 
                line.substring(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                                                          "CONNECT_STRING_PROP")) + 
                               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                             "CONNECT_STRING_PROP").length());
              value = value.trim();
              if(value.length() == 0)
              {
                value = "Unknown";
              }
            }
          }
        }//end of connect string if
      }//end of while
      
      in.close();
      fr.close();
    }
    catch(IOException io)
    {
      String args[] = new String[2];
      args[0] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                              "CONNECT_STRING_PROP");
      args[1] = file;

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "ERROR_GETTING_PARAM",
                                                 args)+
                   io.getMessage());
      
    }//end of catch block

    return value;
  }

  /**
   * When db_tns parmeter in iasconfig.xml is set in ldap format, this method
   * should be used to get orclnetdescstring atrribute for db_tns <gdb> from
   * Oracle Internet Directory, using a JNDI LDAP lookup.
   * @param oidPort OID port
   * @param oidHost OID host
   * @param oidAdminPassword orcladmin password
   * @param gdb The global database name.
   * @return The db_tns.
   */
   public static String getConnectStringUsingLdapSearch(String oidPort, 
      String oidHost, String oidAdminPassword, String gdb)
   {
    String connectString = null;

    try
    {
      // The context is created once and kept in m_dirCtx, which ldapSearch shares, so after the
      // first successful call from either method the host, port and password passed here are
      // ignored.
      if(m_dirCtx == null)
      {
        // create DirContext here
        Hashtable hashtable = new Hashtable();
        hashtable.put(Context.INITIAL_CONTEXT_FACTORY, 
                      "com.sun.jndi.ldap.LdapCtxFactory");
        hashtable.put(Context.PROVIDER_URL, "ldap://"+oidHost+":"+oidPort+"/");
        hashtable.put(Context.SECURITY_AUTHENTICATION, "simple");
        hashtable.put(Context.SECURITY_PRINCIPAL, "cn=orcladmin");
        hashtable.put(Context.SECURITY_CREDENTIALS, oidAdminPassword);
        m_dirCtx = new InitialDirContext(hashtable);
      }
      
      // The domain is dropped before building the DN; gdb "orcl.example.com" looks up "cn=orcl,
      // cn=oraclecontext".
      if(gdb.indexOf(".") != -1)
      {
        gdb = gdb.substring(0, gdb.indexOf("."));
      }

      String dn = "cn="+gdb+", cn=oraclecontext";
      String[] reqAttr = { "orclnetdescstring"};
      Attributes attrs = m_dirCtx.getAttributes(dn,reqAttr);
      // A null attribute value is mapped to the "Unknown" sentinel like a lookup failure.
      connectString = (String) attrs.get("orclnetdescstring").get();
    
      if(connectString == null)
      {
        connectString = "Unknown";
      }
    }
    catch(NamingException ne)
    {
      m_logger.log(Level.SEVERE,
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                   "LDAP_FAILED",
                   new String[]{CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                                              "CONNECT_STR")}));
      // Any naming failure, including a failed bind, is logged and yields "Unknown" rather than
      // propagating.
      connectString = "Unknown";
    }

    return connectString;
  }

  /**
   * Gets the connect string used by db_tns.
   * This one also parses for once the GDB and strips off the domain because
   * the OID will store word_name_only by default unless specified otherwise 
   * (Provided the Word Name is the same as in the connect string).
   * @param file The file to parse.
   * @return The db_tns.
   */
  public static String getDBConnectString(String file)
  {
    // The result stays "Unknown" if the file is unreadable or has no matching line.
    String value = "Unknown";
    
    try
    {
      String line = null;
      FileReader fr = null;
      fr = new FileReader(file);
      BufferedReader in = new BufferedReader(fr);
      
      while((line = in.readLine()) != null)
      {
        if(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                      "DB_CONNECT_STRING_PROP")) != -1)
        {
          int index = line.indexOf("=", line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                                                                 "DB_CONNECT_STRING_PROP")));
          if(index != -1)
          {
            // The value runs from the '=' after the key to the first ')', and the domain is cut at
            // the first '.'; "= orcl.example.com)" gives "orcl". The break makes the first line
            // with a value win.
            value = line.substring(index+1).split("\\)", 2)[0];
            value = value.trim();
            if(value.length() == 0)
            {
              value = "Unknown";
            }
            else
            {
              if(value.indexOf(".") != -1)
              {
                //need to strip off the domain
                value = value.substring(0, value.indexOf("."));
              }
            }
            // Stops at the first line that has an '=' after the key; a key without '=' lets the
            // search continue.
            break;
          }
        }
      }

      in.close();
      fr.close();
    }
    catch(IOException io)
    {
      String args[] = new String[2];
      args[0] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                   "DB_CONNECT_STRING_PROP");
      args[1] = file;

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "ERROR_GETTING_PARAM",
                                                 args)+
                   io.getMessage());
      
    }//end of catch block

    return value;
  }


  /**
   * Returns the Global Database name used by the 
   * default db_tns, from the file specified.
   * @param file The file to parse.
   * @return The gdb.
   */
  public static String getGDB(String file)
  {
    // The result stays "Unknown" if the file is unreadable or has no matching line.
    String value = "Unknown";
    
    try
    {
      String line = null;
      FileReader fr = null;
      fr = new FileReader(file);
      BufferedReader in = new BufferedReader(fr);
      
      while((line=in.readLine())!=null)
      {
        if(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                      "CONNECT_STRING_PROP")) != -1)
        {
          int index = line.indexOf("=", 
                                   line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                                              "CONNECT_STRING_PROP")));
                                                                                  
          // A comma after the '=' is required for this branch; "key= orcl, cn=x" gives "orcl".
          // Without one, the line is tried as the DB connect string form below.
          if(index != -1 && line.indexOf(",", index+1)!=-1)
          {
            value = line.substring(index+1, line.indexOf(",", index+1));
            value = value.trim();
            if(value.length() == 0)
            {
              value = "Unknown";
            }
          }
          else 
          {
            if(line.indexOf(CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                          "DB_CONNECT_STRING_PROP")) != -1)
            {
              // The resource text is placed into the regular expression as is, so any regex
              // metacharacters in it are interpreted rather than matched literally. The
              // replacement keeps only what follows the key and its '='.
              value = 
                line.replaceAll(".*" 
                                +CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                               "DB_CONNECT_STRING_PROP")
                                +"\\s*=\\s*(.*)", 
                                "$1");
              
              // The name is cut at the first '.', or failing that at the first ')'; "orcl)" gives
              // "orcl", and with neither the whole text is kept. Later matching lines overwrite
              // earlier ones.
              int indexAfterGDB = value.indexOf(".");
              if(indexAfterGDB == -1)
              {
                // no domain part, so search for the closing ")"
                indexAfterGDB = value.indexOf(")");
              }
              if(indexAfterGDB != -1)
              {
                // We require only the string upto the domain name
                // or the closing ")"
                value = value.substring(0,indexAfterGDB);
              }
              value = value.trim();
              if(value.length() == 0)
              {
                value = "Unknown";
              }
            }
          }
        }
      }
      
      in.close();
      fr.close();
    }
    catch(IOException io)
    {
      String args[] = new String[2];
      args[0] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                              "CONNECT_STRING_PROP");
      args[1] = file;

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                                 "ERROR_GETTING_PARAM",
                                                 args)+
                   io.getMessage());
      
    }//end of catch block

    return value;
  }

  /**
   * Checks with chgip.properties to see if the component the user wished
   * to launch actually was launched.
   * @param file The file to check.
   * @param component The component to check.
   * @return boolean True if the component launched ok.  False otherwise.
   */
  protected boolean isComponentLaunchSuccess(String file, String component)
  {
    String found = 
      getParam(file, 
               component+"."+
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                             "LAUNCH_SUCCESS"));

    boolean ret = false;

    // A missing launch key counts as launched. A value other than true or false, in any case,
    // leaves the result false.
    if(found == null)
    {
      //assume it launched
      ret = true;
      String args[] = new String[2];
      args[0] = component+"."+
                CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                              "LAUNCH_SUCCESS");
      args[1] = file;

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND",
                                                 args));
    }
    else if(found.equalsIgnoreCase("true"))
    {
      ret = true;
    }
    else if(found.equalsIgnoreCase("false"))
    {
      ret = false;
    }

    return ret;
  }


  /**
   * Returns the portnumber to use for http protocols based on
   * the file passed in.
   * @param file The file to parse.
   * @return The default HttpPort.
   */
  public static String getHttpPort(String file)
  {
    String httpPort = null;

    httpPort = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "HTTP_PORT_PROP"));

    if(httpPort == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                              "CONNECT_STRING_PROP");
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND",
                                                 args));
      // A missing port is returned as the "Unknown" sentinel rather than null.
      httpPort = "Unknown";
    }

    return httpPort;
  }

  /**
   * Returns the portnumber to use for SSL protocols based on
   * the file passed in.
   * @param file The file to parse.
   * @return The OCA_SSL_PORT.
   */
  public static String getOCASSLPort(String file)
  {
    String ocaSslPort = null;

    ocaSslPort = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "OCA_SSL_PORT_PROP"));

    if(ocaSslPort == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                              "CONNECT_STRING_PROP");
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND", 
                                                 args));
      ocaSslPort = "Unknown";
    }

    return ocaSslPort;
  }
  /**
   * * get the instance name
   * @return String
   */
  public static String getInstanceName(String file)
  {
    String instanceName = null;
    instanceName = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "INSTANCE_NAME_PROP"));
    if(instanceName == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                              "INSTANCE_NAME_PROP");

      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND", 
                                                 args));
      // A missing instance name is returned as the "Unknown" sentinel rather than null.
      instanceName = "Unknown";
    }
    return instanceName;
  }
  
  /**
   * infra option to disable infra changes
   * @return boolean
   */
  public static boolean isInfraUsed(String file)
  {
      // Always false, whatever file is passed.
      return false;
  }

  /**
   * getProtocol Name
   * @return Protocol
   */
  public static String getProtocolType(String file)
  {
    String protocolType=null;
    
    protocolType=getParam(file,
                             CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                           "PROTOCOL_TYPE"));
    if(protocolType == null)
    {
      protocolType = "http";
      // protocol_port is written into the shared string properties on every path, as "Unknown"
      // whenever no protocol could be parsed.
      StartUp.m_hStringProperties.
        put( "protocol_port" , "Unknown"); 
    }
    else
    {
      
      // The value from getParam is already the text after the first '=', so it must hold two more
      // '=' to reach the quoted parts; for a port="7777" protocol="https" the pieces are [a port,
      // "7777" protocol, "https"], giving protocol https and port 7777.
      String[] temp =protocolType.split("=");
      if (temp.length > 2)
      {
        // Both temp[1] and temp[2] must contain a double-quoted part, because index 1 of each
        // quote split is read.
        String [] tempVal = temp[2].split("\"");
        protocolType = tempVal[1];
        String[] tmp = temp[1].split("\"");
        String ProtocolPort = tmp[1];
        StartUp.m_hStringProperties.
          put( "protocol_port" , ProtocolPort);
      }
      else 
      {
        protocolType = "http";
        StartUp.m_hStringProperties.
          put( "protocol_port" , "Unknown");
      }
    }

    return protocolType;
  }
    /**
     * Returns the value of the given parameter from the file, or "Unknown"
     * if the file cannot be read.
     * @param file
     * @param param
     * @return
     */
  public static String getRemoteOhsPort(String file,String param){
    String ohsPort = null;
    try {
      
      String line = null;
      FileReader fr = null;
      fr = new FileReader(file);
      
      BufferedReader in = new BufferedReader(fr);
      while((line = in.readLine()) != null)
      {
        if(line.indexOf(param) != -1)
        {
          // Unlike getParam, the first matching line wins, the value is not trimmed and may be
          // empty, absence gives null, and any exception, not only IOException, gives "Unknown".
          int index = line.indexOf("=");
          if(index != -1)
          {
            ohsPort = line.substring(index + 1, line.length());
            break;
          }
        }//end of index of param hostname if block.
      }//end of while file read block.
      
      in.close();
      fr.close();
    } catch(Exception e){
      ohsPort = "Unknown";
    }
    return ohsPort;
  }
  
  /**
   * Returns if bpel server is launched or not
   * @param file The file to parse.
   * @return boolean
   */
  public static boolean isBpelLaunched(String file)
  {
    String bpelLaunched = null;

    bpelLaunched = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "BPEL_LAUNCH_PROP"));

    if(bpelLaunched == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                              "BPEL_LAUNCH_PROP");
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND", 
                                                 args));
      
    }
    // A missing value or any value other than "true", in any case, means not launched.
    if((bpelLaunched != null)&& bpelLaunched.equalsIgnoreCase("true"))
    {
      return true;
    }
    else 
    {
      return false;
    }
  }
/**
  * Returns if owsm is Laucnhed  or not
  * @param file The file to parse.
  * @return boolean
  */
  public static boolean isOWSMLaucnhed(String file)
  {
    String owsmLaunched = null;

    owsmLaunched = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "OWSM_LAUNCH_PROP"));

    if(owsmLaunched == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                              "OWSM_LAUNCH_PROP");
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND", 
                                                 args));
      
    }
    // Besides returning the result, this records it in the shared string properties under
    // "owsmLaunch".
    if((owsmLaunched != null)&& owsmLaunched.equalsIgnoreCase("true"))
    {
      StartUp.m_hStringProperties.put( "owsmLaunch", "true");
      return true;
    }
    else 
    {
      StartUp.m_hStringProperties.put( "owsmLaunch", "false");
      return false;
    }
  }

/**
  * Returns if Apache  Laucnhed  or not
  * @param file The file to parse.
  * @return boolean
  */
  public static boolean isApacheLaunch(String file)
  {
    String apacheLaunched = null;

    apacheLaunched = 
      getParam(file,
               CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                             "APACHE_LAUNCH_PROP"));

    if(apacheLaunched == null)
    {
      String args[] = new String[2];
      args[0] = file;
      args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                              "APACHE_LAUNCH_PROP");
      m_logger.log(Level.INFO, 
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                 "PARAM_NOT_FOUND", 
                                                 args));

    }
    // A missing value or any value other than "true", in any case, means not launched.
    if((apacheLaunched != null)&& apacheLaunched.equalsIgnoreCase("true"))
    {
      return true;
    }
    else 
    {
      return false;
    }
  }
  /**
   * This method will perform the LDAP Search under the given dn attributes as 
   * passed
   * @param oidPort OID port
   * @param oidHost OID Host
   * @param oidAdminPassword orcladmin password 
   * @param refName refname in OID for the reference story i.e 
   *        refName=refName is passed to this method
   * @param gdb The global database name.
   * @return the Password of the reference
   */

   public static String ldapSearch(String oidPort, String oidHost, 
    String oidAdminPassword, String refName, String gdb)
  {
    String pass = null;
    try
    {
      // The context is created once and shared with getConnectStringUsingLdapSearch, so later
      // calls reuse the first bind whatever host, port and password they pass.
      if(m_dirCtx == null)
      {
        // create DirContext here
        Hashtable hashtable = new Hashtable();
        hashtable.put(Context.INITIAL_CONTEXT_FACTORY, 
                      "com.sun.jndi.ldap.LdapCtxFactory");
        hashtable.put(Context.PROVIDER_URL, "ldap://"+oidHost+":"+oidPort+"/");
        hashtable.put(Context.SECURITY_AUTHENTICATION, "simple");
        hashtable.put(Context.SECURITY_PRINCIPAL, "cn=orcladmin");
        hashtable.put(Context.SECURITY_CREDENTIALS, oidAdminPassword);
        m_dirCtx = new InitialDirContext(hashtable);
      }
      
      // Unlike getConnectStringUsingLdapSearch, gdb is used here without its domain stripped, so
      // refName "x" and gdb "orcl" give "orclresourcename=x, orclreferencename=orcl,cn=ias
      // infrastructure databases, cn=ias, cn=products, cn=oraclecontext".
      String dn = 
        "orclresourcename="+refName+", orclreferencename="+
        gdb+",cn=ias infrastructure databases, cn=ias, "
+"cn=products, cn=oraclecontext"; 
      String[] reqAttr = { "orclpasswordattribute"};
      Attributes attrs = m_dirCtx.getAttributes(dn,reqAttr);
      // A null attribute value is mapped to "Unknown", the same sentinel as a failed lookup.
      pass = (String) attrs.get("orclpasswordattribute").get();
    
      if(pass == null)
      {
        pass = "Unknown";
      }
    }
    catch(NamingException ne)
    {
      m_logger.log(Level.SEVERE,
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                   "LDAP_FAILED",
                   new String[]{CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                                              "PASSWORD",
                                       new String[]{refName})}));
      pass = "Unknown";
    }

    return pass;
  }

  /**
   * Returns the value of the the SYS user/password
   * @return The SYS password.
   */
  protected String getSYSPassword()
  {
    String pass = null;

    // The plain property takes precedence over the obf one. A null or empty result, including a
    // failed decrypt, becomes "Unknown", so callers cannot tell that sentinel from a real password
    // of that text.
    if(StartUp.m_hStringProperties.get("SYSPassword") != null)
    {
      pass = (String)(StartUp.m_hStringProperties.get("SYSPassword"));
    }
    else if(StartUp.m_hStringProperties.get("obfSYSPassword") != null)
    {
      pass = (String)(StartUp.m_hStringProperties.get("obfSYSPassword"));
      pass = decrypt(pass);
    }

    if(pass == null || pass.length() == 0)
    {
      pass = "Unknown";
    }

    return pass; 
  }


  /**
   * Returns the value of the Oracle Delegated Admin user/password
   * @return The DS gateway password.
   */
  protected String getDSGPassword()
  {
    String pass = null;

    // Same precedence as getSYSPassword: the plain property first, then the decrypted obf one, and
    // "Unknown" when neither gives a non-empty value.
    if(StartUp.m_hStringProperties.get("DSGatewayPassword") != null)
    {
      pass = (String)(StartUp.m_hStringProperties.get("DSGatewayPassword"));
    }
    else if(StartUp.m_hStringProperties.get("obfDSGatewayPassword") != null)
    {
      pass = (String)(StartUp.m_hStringProperties.get("obfDSGatewayPassword"));
      pass = decrypt(pass);
    }
    
    if(pass == null || pass.length() == 0)
    {
      pass = "Unknown";
    }

    return pass;
  }


  /**
   * This method creates the UDDI sql script in the ORACLE_HOME directory,
   * defining the old and new host and ip and calling the UDDI chgip script.
   */
  protected void createUDDISql()
  {
    try
    {
      FileWriter fw = 
        new FileWriter(Session.getOracleHome()+File.separator+CHGIPConstants.UDDI_SQL);

      // A property that is not set is written as the text "null" by string concatenation.
      // FileWriter replaces any existing file.
      fw.write("define oldhost="+
               StartUp.m_hStringProperties.get("oldhost")+"\n");
      fw.write("define newhost="+
               StartUp.m_hStringProperties.get("newhost")+"\n");

      fw.write("define oldip="+
               StartUp.m_hStringProperties.get("oldip")+"\n");
      fw.write("define newip="+
               StartUp.m_hStringProperties.get("newip")+"\n");
      
      // The defines are written before the @ call so that the called script sees them; "exit" ends
      // the session after it.
      fw.write("@"+Session.getOracleHome()+File.separator+
               CHGIPConstants.WURCHGIP_SQL+"\n");
      fw.write("exit");
      fw.close();
    }
    catch(IOException io)
    {
      m_logger.log(Level.CONFIG, io.getMessage());
    }
  }

  /**
   * Creates the mod.ldif file for this session.
   * it will be put in the ORACLE_HOME directory.
   */
  protected void createModLdif()
  {
    try
    {
      FileWriter fw = 
        new FileWriter(Session.getOracleHome()+File.separator+CHGIPConstants.MOD_LDIF);
      
      // This is an LDIF modify record replacing orcldasurlbase. An unset newhost or httpPort is
      // written as "null".
      fw.write("dn:cn=OperationURLs,cn=DAS,cn=Products,cn=OracleContext\n");
      fw.write("changetype:modify\n");
      fw.write("replace:orcldasurlbase\n");
      fw.write("orcldasurlbase:");
      fw.write("http://"+StartUp.m_hStringProperties.get("newhost")); 
      fw.write(":"+StartUp.m_hStringProperties.get("httpPort")+"/\n");
      fw.close();
    }
    catch(IOException io)
    {
      m_logger.log(Level.CONFIG, io.getMessage());
    }
  }

  /**
   * Gathers the information for this session.
   * The session type determines the work that is done: an "INFRA" session
   * gathers infrastructure information, any other gathers middle tier
   * information.
   * @exception InterfaceIOException
   * @see InterfaceManager#gatherInfraInfo
   * @see InterfaceManager#gatherMTInfo
   */
  protected void gatherInfo() throws InterfaceIOException, NoOpException
  {
    // m_sSessionType must be non-null; any value other than "INFRA", in any case, runs the middle
    // tier path.
    if(m_sSessionType.equalsIgnoreCase("INFRA"))
    {
      gatherInfraInfo();
    }
    else
    {
      gatherMTInfo();
    }
  }

  protected abstract void gatherMTInfo() throws InterfaceIOException, NoOpException;
  protected abstract void gatherInfraInfo() throws InterfaceIOException, NoOpException;
  
  /**
   * Miscellunaus Obyfuscator
   */
  private final static class Misc {

    private byte[] key = null;

    public Misc()
    {
      try
      {
        key = "KEY_PLACEHOLDER".getBytes();

      }catch (Exception e) {
      }
    }

    public String encode(String in) throws Exception
    {
      byte[] b_out = Checksum.MD5(in.getBytes(),key);
      String s_out = byteToHex(b_out);
      return s_out;
    }

    public String decode(String hexIn) throws Exception
    {
      byte[] b_in = hexToByte(hexIn);
      byte[] b_out = Checksum.SHA(b_in,key);
      String s_out = new String(b_out);
      return s_out;
    }

    /**
     * Output is always lower case; hexToByte accepts either case.
     */
    private char[] HEX_DIGIT = {'0','1','2','3','4','5','6','7','8',
                                '9','a','b','c','d','e','f'};
    /**
     * Convert an array of bytes to a hex string
     */
    public String byteToHex(byte[] data)
    {
      if (data==null) return null;
      int len = data.length;
      StringBuffer buf = new StringBuffer(len*2);
      for (int pos = 0;pos<len;pos++)
        buf.append(HEX_DIGIT[(data[pos]>>>4)&0x0f])
          .append(HEX_DIGIT[data[pos]&0x0f]);
      return buf.toString();
    }


    /**
     * Convert a hex string to an array of bytes
     */
    public byte[] hexToByte(String hexString)
    {
      // Null input gives an empty array, whereas byteToHex returns null for null input.
      if (hexString==null) return new byte[0];
      int len = hexString.length();
      char[] hex = hexString.toCharArray();
      byte[] buf = new byte[len/2];
      for (int pos=0;pos<len/2;pos++)
      {
        // Each pair of characters forms one byte, high nibble first; "a3" gives (10<<4)|3 = 0xA3.
        // An odd trailing character is dropped by len/2, and a non-hex character yields -1 from
        // toData, which the masks turn into nibble 0xF.
        buf[pos]=(byte)((toData(hex[2*pos])<<4)&0xf0|toData(hex[2*pos+1])&0xf);
      }
      return buf;
    }

    private byte toData(char c)
    {
      // The offsets are the character codes of '0', 'a' and 'A'; 'c' gives 0x63-0x61+10 = 12.
      if ('0'<=c && c<='9')
        return (byte)(((byte)c)-0x30);
      if ('a'<=c && c<='f')
        return (byte)(((byte)c)-0x61+10);
      if ('A'<=c && c<='F')
        return (byte)(((byte)c)-0x41+10);
      return (byte)-1;
    }

  }


  /**
   * Encrypting the sting using MD5.
   */
  protected static String encrypt(String in)
  {
    // One instance is created lazily and shared by encrypt and decrypt.
    if (m_miscObfuscator==null)
    {
      m_miscObfuscator = new Misc();
    }

    // Null input or any exception yields the "Unknown" sentinel.
    String ret = "Unknown";

    try
    {
      if(in != null)
      {
        ret = m_miscObfuscator.encode(in);
      }
    }catch(Exception e)
    {
      m_logger.log(Level.SEVERE, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                               "ENCRYPTION_FAILED"));
    }

    return ret;
  }


  /**
   * Decrypting the sting using SHA.
   */
  protected static String decrypt(String in)
  {
    if (m_miscObfuscator==null)
    {
      m_miscObfuscator = new Misc();
    }

    // Null input or any exception yields the "Unknown" sentinel.
    String ret = "Unknown";

    try
    {
     if(in != null)
     {
       ret = m_miscObfuscator.decode(in);
     }
    }catch(Exception e)
    {
      m_logger.log(Level.SEVERE, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                                                               "DECRYPTION_FAILED"));
    }

    return ret;
  }


}
