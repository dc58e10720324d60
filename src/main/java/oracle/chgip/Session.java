package oracle.chgip;

import com.oracle.cfw.chgipconfigurer.ConfigList;
import com.oracle.cfw.chgipconfigurer.ConfigToolTypeImpl;
import com.oracle.cfw.chgipconfigurer.ParamTypeImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.ldap.util.OUILdap;

import org.apache.ecs.xml.XML;
import org.apache.ecs.xml.XMLDocument;

/**
 * This class is the heart of the ChgIP functionality. Any operation performed
 * on <OH>/config/hostname.lst, <OH>/config/hostname_bpel.lst, 
 * <OH>/config/hostname_short.lst, <OH>/config/hostname_bpel_short.lst
 * <OH>/config/domainname.lst, and <OH>/config/ip.lst are done by this class. 
 * <p>
 * In this class we create the configtool XML file and fix the parameters.
 * The session mode (Infrastructure or Middle Tier) is checked against the
 * install type before any operation is done.
 * </p>
 */
                                                                        

public final class Session {

  /**
   * m_InterfaceManager : This is the instance of InterfaceManager that is
   * obtained for the session type.
   */

  protected InterfaceManager m_InterfaceManager = null;

  /**
   * m_lConfigToolCommands. Holds commands that are to be executed for
   * specific IP/hostname modifications.  These are read in from
   * the config tool XML file.
   */
  
  protected List m_lConfigToolCommands = null;
  

  /**
   * m_logger. The information containers that have informations which
   * would be logged. 
   */
  
  protected static Logger m_logger = CHGIPLogManager.getLogger();

  /**
   * m_files. A Vector containing names the files that are to be updated.
   * These are read from the .lst files under ORACLE_HOME.
   */
  
  protected Vector m_files = null;

  /**
   * m_InstallType. The installation type, e.g. OCS or the type reported by
   * the InterfaceManager.
   */
  
  protected String m_InstallType = null;

  /**
   * m_bInfraUsed. Tells us if the Middle Tier is using the Infrastructure
   * Database.
   */
  
  protected static boolean m_bInfraUsed = false;

  /**
   * m_sSessionType. This holds information about the session mode. Whether we
   * are trying to modify the IP/host Infrastructure or Middle Tier.
   * INFRA => Modifying the Infrastructure
   * MT    => Modifying the Middle - Tier
   */
  
  protected String m_sSessionType = null;
  
  /**
   * A path relative to ORACLE_HOME (see runFileFixer). The constructor adds ".exe" to it on
   * Windows.
   */
  private static String JAVA_COMMAND_NAME =CHGIPConstants.JAVA_COMMAND;

  /**
   * Creates a new Session. The Session type is determined from the "mid"
   * and "idm" startup flags. This would determine if we are 
   * trying to update the infrastructure or the middle tier.
   */
  
  public Session () {
    
    setJAVA_COMAND_NAME();
    
    // Precondition: "mid" and "idm" must be present as Booleans, because unboxing a missing value
    // fails.
    if (((Boolean)StartUp.m_hBoolProperties.get("mid")).booleanValue()) {      
      m_sSessionType = "MT";
      // We set the Instance to a Middle-Tier Manager. 
      m_InterfaceManager = InterfaceManager.getInterfaceManager(m_sSessionType);
      String ocsProperties = Session.getOracleHome()+File.separator +
                             CHGIPConstants.OCS_PROPERTIES;
      File ocsPropFile = new File (ocsProperties);
      
      // If we have ocs.properties then we are running on an OCS install type
      if(ocsPropFile.exists()) {
        // The existence of ocs.properties alone makes this an OCS install, whatever the
        // InterfaceManager reports.
        m_InstallType = "OCS";
      }
      else {
        m_InstallType = m_InterfaceManager.getInstallType();
      }      
    }
    else if(((Boolean)StartUp.m_hBoolProperties.get("idm")).booleanValue()){
      // The idm flag also uses the MT manager. initialize then requires the install type to be
      // Infrastructure_ID.
      m_sSessionType = "MT";
      m_InterfaceManager = InterfaceManager.getInterfaceManager(m_sSessionType);
      m_InstallType = m_InterfaceManager.getInstallType();
    }
    else {
      // The INFRA session is used only when neither flag is set.
      m_sSessionType = "INFRA";
      m_InterfaceManager = InterfaceManager.getInterfaceManager(m_sSessionType);
      m_InstallType = m_InterfaceManager.getInstallType();
    } // if not MID or IDM then we have INFRA.
  } // End Session.
  
  /**
    * Initializes the Session by gathering the necessary
    * information. This method is responsible for gathering the
    * necessary information and dependent on the mode of operation,
    * that is given.
    * @exception InterfaceIOException if any read or write fails to a component.
    * @exception NoOpException if the wrong mode was selected or the configtool
    *            template is missing.
    */

   public void initialize()
       throws InterfaceIOException, NoOpException {

     // These four checks together allow only three pairings: an MT session with an install type
     // other than Infrastructure or Infrastructure_ID, Infrastructure with an INFRA session, and
     // Infrastructure_ID with the idm flag.
     if (m_InstallType.equals("Infrastructure") && m_sSessionType.equals("MT")) {     
       throw new NoOpException(
         CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "WRONG_MODE"));
     }

     if (!m_InstallType.equals("Infrastructure") && m_sSessionType.equals("INFRA")) {     
       throw new NoOpException(
         CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "WRONG_MODE"));
     }
     
     if(((Boolean)StartUp.m_hBoolProperties.get("idm")).booleanValue() && 
        !m_InstallType.equals("Infrastructure_ID")){ 
       throw new NoOpException(
         CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "WRONG_MODE"));
     }
     
     if(!((Boolean)StartUp.m_hBoolProperties.get("idm")).booleanValue() && 
     m_InstallType.equals("Infrastructure_ID")){ 
         throw new NoOpException(
                 CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "WRONG_MODE"));
     }
          
       // Check if this files is either provided or present under the
       // in the config directory under
       // ORACLE_HOME
       String configtoolTmplFile = (String)StartUp.m_hStringProperties.get("configtoolTemplate");
       if (configtoolTmplFile == null ||configtoolTmplFile.equals("")) {
         configtoolTmplFile = Session.getOracleHome()+File.separator +
                              CHGIPConstants.CONFIG_TOOL_XML_TMPL;
         // The default is written back so that doOperation reads the same template path.
         StartUp.m_hStringProperties.put("configtoolTemplate", configtoolTmplFile);
       }
       
      // A missing template is tolerated only when "noconfig" is set.
      if(!(new File(configtoolTmplFile)).exists() &&
    		  !((Boolean)StartUp.m_hBoolProperties.get("noconfig")).booleanValue() ) {      
        throw new NoOpException(CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", "MISSING_FILE",
            new String[]{configtoolTmplFile}));
      }
      
      InterfaceManager.isOWSMLaucnhed(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES);


     
     // Component information is gathered only after every mode check has passed.
     m_InterfaceManager.gatherInfo();
  
  } // End initialize.
   
  /**
   * Simple accessor method to get the ORACLE_HOME
   * @return ORACLE HOME.
   */
  
  public static String getOracleHome() {
    // Read from a Java system property, not the environment, so it is null when the launcher does
    // not set it.
    return System.getProperty("ORACLE_HOME");
  } 

  /**
   * This method does a combination of fixing files, running the
   * configuration tool and doing a post configuration tool operations.
   * @param fixFiles Flag to fix files. If true will execute fixfiles
   *                 or else would pass on.
   * @param runConfig Flag to run configtool. If true will execute
   *        configtool else would pass on.
   * @param  preConfig  Flag to run configtool to execute the commands that are 
   *                    to be run before any of the files are patched.
   * @return             0 => Success else failure.
   * @exception MissingConfigurationError 
   *                     If any of the information containers does not exist.
   * @exception SessionException if there is an error in reading the xml file.
   */
  
  public int doOperation(boolean fixFiles, boolean runConfig, boolean preConfig)
  throws SessionException, MissingConfigurationError {
    

    // OID is checked over LDAP only when this home uses the infrastructure and OID is not launched
    // here. A failed check returns -1 before any file is touched.
    if (InterfaceManager.isInfraUsed(Session.getOracleHome()+File.separator+
        CHGIPConstants.IAS_PROPERTIES) && 
        !m_InterfaceManager.isComponentLaunchSuccess(
            Session.getOracleHome() + File.separator + CHGIPConstants.IAS_PROPERTIES,
            "OID") ) {
      
      if(!validateOID()) {
        m_logger.log(Level.SEVERE, CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", "OID_VALIDATION_FAILED"));      
        return -1;
      }
      else{
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", "OID_VALIDATION_SUCCESSFUL"));
      }
    }
    else{
      m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
          "oracle.chgip.CHGIPRes", "OID_VALIDATION_NOT_REQUIRED"));
    }   
    
    int ret=0; // stores the return value of called functions.
    int ffRet=0; // stores the return value of called functions.
    String newHostname = (String)StartUp.m_hStringProperties.get("newhost");
    String oldHostname = (String)StartUp.m_hStringProperties.get("oldhost");
    String newIP = (String)StartUp.m_hStringProperties.get("newip");
    String oldIP = (String)StartUp.m_hStringProperties.get("oldip");
    String imHostName = InterfaceManager.getParam(
        Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
        CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_HOST_PROP"));

 
    if(runConfig ||preConfig) {

      String vars[] = new String[16];
      vars[0] = "old_hostname=" + oldHostname;
      vars[1] = "new_hostname=" + newHostname;
      vars[2] = "new_ip=" + newIP;
      vars[3] = "old_ip=" + oldIP;
      // Doubles every backslash in ORACLE_HOME. Example: C:\oracle\oh becomes C:\\oracle\\oh.
      vars[4] = "oracle_home=" + Session.getOracleHome().replaceAll("\\\\", "\\\\\\\\");
      vars[5] = "http_port=" + StartUp.m_hStringProperties.get("httpPort");
      vars[6] = "instance_name=" + StartUp.m_hStringProperties.get("instanceName");
      vars[7] = "connect_string=" + StartUp.m_hStringProperties.get("connectString");
      vars[8] = "obf_oid_password=" + StartUp.m_hStringProperties.get("obfOIDPassword");
      vars[9] = "gdb=" + StartUp.m_hStringProperties.get("gdb");
      vars[10] = "userDN=cn=orcladmin";
      vars[11] = "oid_hostname=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_HOST_PROP"));
      vars[12] = "oid_port=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_PORT_PROP"));
      vars[13] = "oid_ssl_port=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_SSL_PORT_PROP"));
      vars[14] = "oca_ssl_port=" + StartUp.m_hStringProperties.get("ocaSslPort");
      vars[15] = "db_connect_string=" + StartUp.m_hStringProperties.get("DBConnectString");
      runFileFixer(
          (String)StartUp.m_hStringProperties.get("configtoolTemplate"),
          Session.getOracleHome()+File.separator+CHGIPConstants.CONFIG_TOOL_XML,
          vars);
      
    } 
    

    // Pre-config commands run before any file is fixed. loadPreConfigToolCommands clears the
    // shared list, so pre and post commands never mix.
    if (preConfig) {
      try {
        loadPreConfigToolCommands("com.oracle.cfw.chgipconfigurer", 
                    Session.getOracleHome()+File.separator+
                        CHGIPConstants.CONFIG_TOOL_XML);
      }
      catch (JAXBException je) {
        je.printStackTrace();
        throw new SessionException(je);

      }
      // A failed pre-config command sets -1, and the merge rule below keeps that value through all
      // file fixing.
      if (m_lConfigToolCommands.size() > 0 && !runConfigTools()) {
        ret = -1;
      }
    }

    if (fixFiles) {       
      if (m_files == null) m_files = new Vector();
      try{        
        // Backups are written before any list is fixed. Right after this, shortHostname is set to
        // "Unknown": getOperation reads that property unguarded, and only the remote-OHS BPEL
        // short list may use the "short" pattern.
        createBackUpOfFiles();

        /**
         * Set the shortHostname to default 'Unknown' to avoid processing short hostname 
         * twice.
         */
        StartUp.m_hStringProperties.put("shortHostname", "Unknown");
        
        String  xmlFile = null;       
        
        if (m_sSessionType.equalsIgnoreCase("MT")) {
          
          /**
           * Execute the HOSTNAME_LST file. 
           */        
          xmlFile = (String)StartUp.m_hStringProperties.get("hostnameXml"); 

          if (xmlFile == null || !(new File(xmlFile)).exists()) {
            xmlFile = generateFileListXML(
                Session.getOracleHome()+File.separator + CHGIPConstants.HOSTNAME_LST, 
                oldHostname,
                newHostname);
          }        
         
          ffRet = runFileFixer(xmlFile);
          // Merge rule used after every FileFixer run: a -1 already in ret, such as a pre-config
          // failure, is kept. Otherwise the latest non-zero result replaces ret, which is 1 for an
          // ignorable FileFixer exit or -1 for a failure.
          if ( ret != -1 && ffRet != 0) {
            ret = ffRet;
          }  

          /**
           * In case of remote OHS, there is no need to handle the 
           * HOSTNAME_BPEL_LST file.
           */          
          if (!((String)StartUp.m_hStringProperties.get(
              "remoteohs")).equals("true")) {
            /**
             * If OHS is running remotely then we are nothing to do 
             * here as this file will contain the /bpel/... but in 
             * remote OHS case there isn't any bpel directory under
             * ORACLE_HOME.
             */
            xmlFile = (String)StartUp.m_hStringProperties.get("hostnamebpel");
            if (xmlFile == null || !(new File(xmlFile)).exists()) {     
              xmlFile = generateFileListXML(
                  Session.getOracleHome() + File.separator + CHGIPConstants.HOSTNAME_BPEL_LST,         
                  oldHostname, 
                  newHostname);     
              
            }            
          
            ffRet = runFileFixer(xmlFile);
            if ( ret != -1 && ffRet != 0) {
              ret = ffRet;
            }         
          }      
          
          /**
           * Now we are going to handle the problems associated with Short Hostname i.e. hostname without
           * domain.
           */
          String src = oldHostname.split("\\.")[0];
          // The short name is the text before the first dot. Example: "host.example.com" gives
          // "host". A name without a dot is used whole.
          String dest = newHostname.split("\\.")[0];
    

          /**
           * Handle the HOSTNAME_SHORT_LST file. 
           */

          xmlFile = (String)StartUp.m_hStringProperties.get("hostnameShortXml");
          if (xmlFile == null || !(new File(xmlFile)).exists()) {           
            xmlFile = generateFileListXML(
                Session.getOracleHome()+File.separator + CHGIPConstants.HOSTNAME_SHORT_LST, 
                src,
                dest);
          }

          ffRet = runFileFixer(xmlFile);        
             
          if ( ret != -1 && ffRet != 0) {
            ret = ffRet;
          }

          /**
           * Handle the HOSTNAME_BPEL_SHORT_LST file.
           */

          xmlFile = (String)StartUp.m_hStringProperties.get("hostnameBpelShortXml");
          if (xmlFile == null || !(new File(xmlFile)).exists()) {
             /**
              * Set this flag to signal the use of short name instead of the .* notation.
              * As this reflects a change in the formating of ORACLE_HOME.
              */
            if (((String)StartUp.m_hStringProperties.get("remoteohs")).equals("true")) {
              /**
               * This is for the remoteOHS case were there is not bpel but we get /opmn/bbs/...
               */
              StartUp.m_hStringProperties.put("shortHostname", "short") ;            
            }
            // "shortHostname" is set to "short" only on the remote-OHS path above, and it is reset
            // to "Unknown" after this list is processed. That way no other list gets the tighter
            // pattern.
            xmlFile = generateFileListXML(
                Session.getOracleHome()+File.separator +
                    CHGIPConstants.HOSTNAME_BPEL_SHORT_LST, 
                src,
                dest);              
          }
          ffRet = runFileFixer(xmlFile);        
            
          if ( ret != -1 && ffRet != 0) {
            ret = ffRet;
          }

          //Reset the  shortHostname to default 'Unknown'
          StartUp.m_hStringProperties.put("shortHostname", "Unknown") ;

          /**
           * Correct the files again when the new short hostname contains the
           * old short hostname.
           */
         if (dest.indexOf(src) != -1) {       
          
           // Correction pass for when the new short name contains the old one. The short-name pass
           // matches the old short name anywhere it is not preceded by a dot, so it also hits text
           // the full-hostname pass already rewrote. Example: old "host.example.com" and new
           // "host2.example.com". The first pass writes "host2.example.com", then the short pass
           // turns that into "host22.example.com". Here dest.replaceAll(src, dest) gives "host22",
           // which is then mapped back to "host2". This reuses HOSTNAME_SHORT_LST, so its
           // generated .xml file is overwritten.
           xmlFile = (String)StartUp.m_hStringProperties.get("supersetCorrectionXml");
           if (xmlFile == null || !(new File(xmlFile)).exists()) {
         
          xmlFile = generateFileListXML(
              Session.getOracleHome() + File.separator + CHGIPConstants.HOSTNAME_SHORT_LST,  
              dest.replaceAll(src, dest), 
              dest);   
           }
          ffRet = runFileFixer(xmlFile);        
          if ( ret != -1 && ffRet != 0) {
            ret = ffRet;
          }
         }
          /**
           * Now we are going to handle the problem associated with Different Domains. There may be wide
           * possibility when the user might decide to move the ORACLE_HOME to a different domain. We take care
           * of this case below.
           */
          src = null;
          dest = null;
          
          
          if (InterfaceManager.isValidHostname(oldHostname) &&
              InterfaceManager.isValidHostname(newHostname)) {          

          // The limit of 2 keeps everything after the first dot as the domain. Example:
          // "host.a.example.com" gives "a.example.com". These lines run only when isValidHostname
          // accepts both names.
          src = oldHostname.split("\\.",2)[1];
          dest = newHostname.split("\\.",2)[1];


          /**
           * Handle the DOMAIN_LST file.
           */

          xmlFile = (String)StartUp.m_hStringProperties.get("domainXml");        
          if (xmlFile == null || !(new File(xmlFile)).exists()) {                
            xmlFile = generateFileListXML(
                Session.getOracleHome()+File.separator +
                    CHGIPConstants.DOMAINNAME_LST, 
                src, dest);                      
          }
          ffRet = runFileFixer(xmlFile);
          
          if ( ret != -1 && ffRet != 0) {
            ret = ffRet;
          }
          

          }

          // The restore-tool template is instantiated and run only when the old hostname is the
          // OID host from ias.properties and OID is not marked as launched in this home.
          if (oldHostname.equalsIgnoreCase(imHostName) && 
              !m_InterfaceManager.isComponentLaunchSuccess(
                  Session.getOracleHome()+File.separator +
                  CHGIPConstants.IAS_PROPERTIES, "OID")) {
            String vars[] = new String[3];
            vars[0] = "oracle_home=" + Session.getOracleHome().replaceAll("\\\\", "\\\\\\\\");
            vars[1] = "old_hostname=" + oldHostname;
            vars[2] = "new_hostname=" + newHostname;
            runFileFixer(Session.getOracleHome() + File.separator +
                             CHGIPConstants.RESTORE_TOOL_XML_TMPL, 
                         Session.getOracleHome() + File.separator +
                         CHGIPConstants.RESTORE_TOOL_XML, vars);          
            ffRet  = runFileFixer(
                Session.getOracleHome() + File.separator +
                    CHGIPConstants.RESTORE_TOOL_XML);
            if ( ret != -1 && ffRet != 0) {
              ret = ffRet;
            }
          }
          
        }        
        /**
         * Now we handle the cases that occur for both Infrastructure and Middle Tier
         * i.e. IP Addresses.
         */

        xmlFile = (String)StartUp.m_hStringProperties.get("ipXml");
        if (xmlFile == null || !(new File(xmlFile)).exists()) {                  
          xmlFile = generateFileListXML(
              Session.getOracleHome()+File.separator + CHGIPConstants.IP_LST, 
              oldIP+"(?![.0-9])",
              newIP);       
        }
        ffRet = runFileFixer(xmlFile);
        if ( ret != -1 && ffRet != 0) {
          ret = ffRet;
        }
        
        
        // For remote OHS, j2ee.hostname in the BPEL property file is set to the new short
        // hostname.
        if (((String)StartUp.m_hStringProperties.get("remoteohs")).equals("true")) {
          String param = "j2ee.hostname";
          String replaceString = newHostname.split("\\.")[0];
          fix_j2ee_home(Session.getOracleHome()+File.separator+
              CHGIPConstants.BPEL_PROPERTY_FILE, param, replaceString);
        }
        
      }   
      
      catch (IOException io) {
        throw new SessionException(io);
      }

    } // End Do file fixing.


            
    
    if (runConfig) {


      
      if (m_lConfigToolCommands == null) m_lConfigToolCommands = new Vector();

      // Same sixteen variables as the pre-config block above. Both arrays instantiate the same
      // template into CONFIG_TOOL_XML, so they must be kept in step.
      String vars[] = new String[16];
      vars[0] = "old_hostname=" + oldHostname;
      vars[1] = "new_hostname=" + newHostname;
      vars[2] = "new_ip=" + newIP;
      vars[3] = "old_ip=" + oldIP;
      vars[4] = "oracle_home=" + Session.getOracleHome().replaceAll("\\\\", "\\\\\\\\");
      vars[5] = "http_port=" + StartUp.m_hStringProperties.get("httpPort");
      vars[6] = "instance_name=" + StartUp.m_hStringProperties.get("instanceName");
      vars[7] = "connect_string=" + StartUp.m_hStringProperties.get("connectString");
      vars[8] = "obf_oid_password=" + StartUp.m_hStringProperties.get("obfOIDPassword");
      vars[9] = "gdb=" + StartUp.m_hStringProperties.get("gdb");
      vars[10] = "userDN=cn=orcladmin";
      vars[11] = "oid_hostname=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_HOST_PROP"));
      vars[12] = "oid_port=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_PORT_PROP"));
      vars[13] = "oid_ssl_port=" + InterfaceManager.getParam(
          Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
          CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_SSL_PORT_PROP"));
      vars[14] = "oca_ssl_port=" + StartUp.m_hStringProperties.get("ocaSslPort");      
      vars[15] = "db_connect_string=" + StartUp.m_hStringProperties.get("DBConnectString");      
      // CONFIG_TOOL_XML is instantiated again here, after file fixing, and the post-config
      // commands are loaded from this copy.
      runFileFixer(
          (String)StartUp.m_hStringProperties.get("configtoolTemplate"),
          Session.getOracleHome()+File.separator+CHGIPConstants.CONFIG_TOOL_XML,
          vars);      
        
      
      try {
        loadConfigToolCommands("com.oracle.cfw.chgipconfigurer", 
                    Session.getOracleHome()+File.separator+
                        CHGIPConstants.CONFIG_TOOL_XML);
      }
      catch (JAXBException je) {
        je.printStackTrace();
        throw new SessionException(je);

      }
      if (m_lConfigToolCommands.size() > 0 && !runConfigTools()) {
        ret = -1;
      }
    }

    return ret;
  } // end doOperation
    
  
  /**
   * fix_j2ee_home() replaces the value of the given parameter in the given
   * file with replaceString. The file is written to a ".out" copy which then
   * replaces the original. Called from doOperation when OHS is remote.
   */
  protected static void fix_j2ee_home(String file, String param,String replaceString ) {  
        
    try {
      String line = null;
      FileReader fr = null;
      FileWriter fw = null;  
      fr = new FileReader(file);
      fw = new FileWriter(file + ".out");
      BufferedReader in = new BufferedReader(fr);
      BufferedWriter out = new BufferedWriter(fw);
      while ((line = in.readLine()) != null) {
        // Any line that contains param anywhere is rewritten, not only the line that defines it.
        if (line.indexOf(param) != -1) {
          int index = line.indexOf("=");
          if (index != -1) {
            // Everything after the first "=" is replaced. A matching line without "=" is copied
            // unchanged.
            line = line.substring(0, index + 1) + replaceString;
          }
        }
        out.write(line);
        // Lines are always ended with "\n", whatever the platform.
        out.write("\n");      
      }    
      in.close();
      fr.close();       
      out.close();
      fw.close();
      // The original is deleted before the rename. If renameTo fails, the new content exists only
      // in the ".out" file and the log asks for a manual restore.
      File orgFile = new File(file);
      File outFile = new File(file + ".out");
      //Delete the original file
      orgFile.delete();
      // Rename
      boolean success = outFile.renameTo(orgFile);
      
      if (!success){
          m_logger.log(Level.INFO,"Unable to move file OH/bepl/utilities/ant-orabpel.properties.out to OH/bepl/utilities/ant-orabpel.properties: Please Restore this file manually ");
       
      }       
    }
    catch (java.io.IOException io) {      
      io.printStackTrace();
      String args[] = new String[2];
      args[0] = param;           
      args[1] = file;
      
      m_logger.log(Level.INFO,  CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "ERROR_GETTING_PARAM",args) + io.getMessage()  );
    }
    catch (SecurityException _sec){
      
      m_logger.log(Level.INFO,  _sec.getMessage()  );
    }
    catch (NullPointerException _nlp){
      
      m_logger.log(Level.INFO,  _nlp.getMessage()  );
    }
}


  /**
   * Validate whether OID connection is working properly or not .
   * @return boolean value which indicates to do the actual Operations (if TRUE) or not (if FALSE)
   */
  protected boolean validateOID() {  
    
    boolean result = true;
    String[] params = new String[5];
    
    params[0] = InterfaceManager.getParam(
        Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
        CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_HOST_PROP"));
    params[1] = InterfaceManager.getParam(
        Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
        CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OID_PORT_PROP"));
    params[2] = "cn=orcladmin";
    params[3] = (String)StartUp.m_hStringProperties.get("OIDPassword");
    params[4] = "";
    
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "VALIDATING_OID"));
    // retVals[0] is read as an exit code, where 0 is success. retVals[1], when present, is the
    // command output.
    String[] retVals = OUILdap.runLdapQuery(8, params);
    if ( (retVals != null) && (retVals.length > 0) ) {
      try {
        // A non-numeric exit code counts as failure. A null or empty result also fails, below.
        result = (Integer.parseInt(retVals[0]) == 0);
      } catch(NumberFormatException e) {
        result = false;
      }
      if (!result) {
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "EXIT_VALUE") + retVals[0]);
        if ( retVals.length > 1 ) 
          m_logger.log(Level.WARNING, CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", "OUTPUT_COMMAND") + retVals[1]);
      }
    } else {
      result = false;
    }
    
    return result;
  }
  
  
  /**
   * This would get the size of Configuration list. This list is
   * generated by the reading from the xml config tool file.
   * @return Integer 
   */
  
  public int getConfigToolListSize() {
    // Precondition: one of the load methods must already have run, because the list starts out
    // null.
    return m_lConfigToolCommands.size();
  } // End getConfigToolListSize.
  
  
  /**
   * getOperation. This method returns an xml that can be used by the file
   * fixer.
   */
  
  protected XML getOperation (String srcPattern, String replacePattern) {
    // Group 1 has to be one character that is not a dot, so a name that directly follows a dot is
    // never matched. Group 2 is the srcPattern match, and that is why value_ref below is "2".
    // Example: with srcPattern "host", "=host:80" matches with group 2 "host", but "a.host" does
    // not match. (?i) makes the match case-insensitive.
    XML pattern = new XML("cfw:pattern").addElement (
        "value", "(?i)([^.])(" + srcPattern + ")");

    // If we are using a short hostname then we need to change the value
    // of the pattern.
    
    if((((String)StartUp.m_hStringProperties.get("shortHostname")).equals(
        "short"))) {
      // Short-hostname form, used only while shortHostname is "short". It also needs one non-dot
      // character after the name, plus any trailing whitespace. Example: "host/" matches but
      // "host.example" does not. The "shortHostname" property must be non-null here, because
      // equals is called on it directly.
      pattern = new XML("cfw:pattern").addElement (
          "value", "(?i)([^.])(" + srcPattern + ")([^.][\\s]*)");
    }
    
    XML value_ref = new XML("cfw:value_ref").addElement ("value", "2");
    XML newValue = new XML("cfw:new_value").addElement(
        "value", replacePattern);
    XML [] files = new XML[m_files.size() - 1];
    int k = 0;
    for (int i = 1; i < m_files.size(); ++i) {
      XML e = new XML("cfw:file").addXMLAttribute ("path",
                                                  (String)m_files.get(i));
      files[k++] = e;
    }
    XML replaceComm = new XML("cfw:replaceCommand").addElement(
        pattern).addElement(value_ref).addElement(newValue);
    XML replace = new XML("replace").addXMLAttribute ("file_name",
                                                      (String)m_files.get(0));
    
    for (int j = 0; j < files.length; ++j) {
      replace.addElement(files[j]);
    }
    replace.addElement(replaceComm);

    XML operation = new XML("cfw:operation").addElement (replace);

    operation.setPrettyPrint(true);
    replace.setPrettyPrint(true);
    for (int j = 0; j < files.length; ++j) {
      files[j].setPrettyPrint(true);
    }
    replaceComm.setPrettyPrint(true);
    pattern.setPrettyPrint(true);
    value_ref.setPrettyPrint(true);
    newValue.setPrettyPrint(true);

    return operation;

  } // End getOperation.

  /**
   * generateFileListXML. This method converts a X.lst file into a X.lst.xml
   * file. This new xml file can then be used by FileFixer to do the actual
   * fixing of files.
   * @param fileList.String name of the xx.lst file. xx here can be any of the
   *                  above mentioned files in the header description.
   * @param srcPattern.String The pattern to be matched against and to be
   *                  replaced in the file.
   * @param replacePattern.String The new pattern which would replace the
   *                  default one indicated by srcPattern.
   * @exception IOException. A Simple IOException during reading/writing of
   *                         the files.
   * @exception MissingConfigurationError.
   *                         The information container does not exist with the
   *                         information.
   */
  
  protected String generateFileListXML(
      String fileList, String srcPattern, String replacePattern)
      throws IOException, MissingConfigurationError {

    // The list is cleared, so each generated XML covers exactly one .lst file.
    if (m_files == null) m_files = new Vector();

    m_files.clear();

    loadFiles(fileList);

    // With no files listed, the .lst path itself is returned unchanged and no .xml file is
    // written.
    if (m_files.size() == 0) return fileList;
    
    XMLDocument document = new XMLDocument(1.0, false, "UTF-8");
    
    // Example: a list file named "hostname.lst" produces "hostname.lst.xml" beside it, overwriting
    // any earlier one.
    String fileListXML = fileList + ".xml";
    
    XML xml = new XML("cfw:script").addXMLAttribute(
        "xsi:schemaLocation", "http://www.oracle.com/cfw/FileFixer\tFileFixer.xsd")
        .addXMLAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance")
        .addXMLAttribute("xmlns:cfw","http://www.oracle.com/cfw/FileFixer");
    xml.setPrettyPrint(true);

    xml.addElement(getOperation (srcPattern, replacePattern));
    document.addElement(xml);
    FileOutputStream fileListOut = new FileOutputStream(fileListXML);
    document.output(fileListOut);
    fileListOut.close();
    m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
        "oracle.chgip.CHGIPRes", "FILE_CREATED", new String[]{fileListXML}));
    return fileListXML;
  } // End generateFileListXML.

  /**
   * This would load fileList into the internal data structures. The internal
   * data structures would be used by generateFileListXML.
   * @param fileList.String The file which has those ".lst".
   * @exception IOException if there is any reading error on the file.
   * @exception MissingConfigurationError 
   *                        if the container does not have the list of files.               
   */
  
  protected void loadFiles (String fileList)
      throws IOException, MissingConfigurationError  {
    BufferedReader  br = null;
    try {
      // A missing list file becomes MissingConfigurationError, which aborts the whole fixing step.
      br = new BufferedReader(new FileReader(fileList));
    }
    catch (FileNotFoundException e) {
      throw new MissingConfigurationError(CHGIPResourceBundle.getString(
          "oracle.chgip.CHGIPRes", "MISSING_FILE", new String[]{fileList}));
    }
    // Lines starting with "#" and blank lines are skipped. Every other entry is made relative to
    // ORACLE_HOME.
    while (br.ready() ) {
      String file = br.readLine();
      file = file.trim();
      if (file.startsWith("#") || file.length() == 0) continue;
      // Entries are appended, not replaced, which lets createBackUpOfFiles gather several lists
      // into one vector.
      m_files.add(Session.getOracleHome()+File.separator+file);
    }
    br.close();
  } // End loadFiles.

  /**
   * loadConfigToolCommands.
   * Load the config tool commands into memory from xml file passed to it as a
   * parameter.
   * @param schemaPackageName The name of the package in which the schema is
   *                          stored.
   * @param scriptFileName    The name of the xml file from which the config
   *                          tool commands are to be read.
   * @exception JAXBException The execption messing with the XML methods.
   */
  
  protected void loadConfigToolCommands(String schemaPackageName,
                                        String scriptFileName)
      throws JAXBException {

    // Clearing is always done first, so an early return leaves an empty list rather than stale
    // commands.
    if (m_lConfigToolCommands == null) m_lConfigToolCommands = new Vector();
      m_lConfigToolCommands.clear();

    if ((null == schemaPackageName) ||
        (schemaPackageName.length() == 0) ||
        (null == scriptFileName) ||
        (scriptFileName.length() == 0))
      return;

    /**
     * From here on we do the JAXB xml stiching.
     */
    String cmd = null;
    cmd = (String)StartUp.m_hStringProperties.get("runTools");
    String runTools[] = null;
    if (cmd != null) {
      runTools = cmd.split(",");
    }

    JAXBContext jc = JAXBContext.newInstance(schemaPackageName);
    Unmarshaller u = jc.createUnmarshaller();

    ConfigList confList = null;
    try{
      // A missing script file becomes MissingConfigurationError. That is an unchecked path out of
      // this method, besides JAXBException.
      confList = (ConfigList)u.unmarshal(new FileInputStream(scriptFileName));
    }
    catch(FileNotFoundException e){
      throw new MissingConfigurationError(e.getMessage());
    }

    if (confList == null) return;


    List tool = confList.getConfigTool();
    Iterator tools = tool.iterator();
    ConfigToolTypeImpl myToolTypeImpl = null;
    String command = null;

    // The index only bounds the loop, and the iterator supplies the elements, so both walk the
    // same list in step.
    for(int i=0; i<tool.size(); i++){
      myToolTypeImpl = (ConfigToolTypeImpl)tools.next();

      boolean found = false;
      // Only Include tools that are listed within the -runTools list.
      for (int j=0; cmd != null && j < runTools.length; j++) {
       // The runTools names are trimmed and compared without case. When runTools is not set, every
       // tool passes this filter.
       if (runTools[j].trim().equalsIgnoreCase(myToolTypeImpl.getName())) {
         found = true;
         break;
       }
      }
      if ((!found) && (cmd != null)) continue;

      // Include only those of the same install type.
      if (myToolTypeImpl.getInstallType().equalsIgnoreCase(m_InstallType)) {
        // The install type match ignores case, but the OCS and Infrastructure_ID branches below
        // compare it exactly.
        if (m_InstallType.equals("OCS")) {
          if (!this.m_InterfaceManager.isComponentLaunchSuccess(
              Session.getOracleHome()+File.separator + CHGIPConstants.OCS_PROPERTIES,
                  myToolTypeImpl.getName()))
          {
             m_logger.log(Level.CONFIG,
                 CHGIPResourceBundle.getString(
                     "oracle.chgip.CHGIPRes", 
                     "LAUNCHSUC_NOT_TRUE",
                     new String[]{myToolTypeImpl.getName()}),
                 CHGIPResourceBundle.getString(
                     "oracle.chgip.CHGIPRes", 
                     "SKIP_CONFIGTOOL"));
            continue;
          }
        } else {
          /**
           * For Infrastructure_ID the tool is skipped unless its component
           * was launched successfully according to ias.properties.
           */          
          if (m_InstallType.equals("Infrastructure_ID")){
            // Infrastructure_ID tools also need their own name marked as launched in
            // ias.properties.
            if (!this.m_InterfaceManager.isComponentLaunchSuccess(
              Session.getOracleHome()+File.separator + CHGIPConstants.IAS_PROPERTIES,
                  myToolTypeImpl.getName())) {
               m_logger.log(Level.CONFIG,CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                   "LAUNCHSUC_NOT_TRUE",new String[]{myToolTypeImpl.getName()}),
                   CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes", 
                       "SKIP_CONFIGTOOL"));
              continue;
            }
          }
        }

        // Check the launch success
        // If any components in launchSuccessTrue list are true or in 
        // launchSuccessFalse list are false, then we have to check the commands.
        // The components can be obtained from ias.properties or ocs.properties
        // or user defined file.
        String launchSuccessTrueComponents=
            myToolTypeImpl.getLaunchSuccessTrue();
        String 
        launchSuccessFalseComponents=myToolTypeImpl.getLaunchSuccessFalse();
        String launchSuccessFile=null;
        
        // A launch-success file is resolved only when the tool has one of the two component lists.
        if ( (launchSuccessTrueComponents!=null) ||
             (launchSuccessFalseComponents!=null) ) {
          launchSuccessFile=myToolTypeImpl.getLaunchSuccessFile();
          // A blank or missing file name falls back to ocs.properties for OCS tools and
          // ias.properties for all others. A named file that does not exist under ORACLE_HOME
          // falls back the same way, with a warning.
          if ( (launchSuccessFile==null)||(launchSuccessFile.trim().equals("")))
          {
            if (myToolTypeImpl.getInstallType().equalsIgnoreCase("OCS"))
              launchSuccessFile = CHGIPConstants.OCS_PROPERTIES;
            else
              launchSuccessFile = CHGIPConstants.IAS_PROPERTIES;
          } else {
            launchSuccessFile=launchSuccessFile.trim();
            
            if(!(new File(
                Session.getOracleHome()+File.separator +
                    launchSuccessFile)).exists()) {
              m_logger.log(Level.WARNING, CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "MISSING_FILE", 
                  new String[]{launchSuccessFile}));
              
              if (myToolTypeImpl.getInstallType().equalsIgnoreCase("OCS"))
                launchSuccessFile = CHGIPConstants.OCS_PROPERTIES;
              else
                launchSuccessFile = CHGIPConstants.IAS_PROPERTIES;
              
              m_logger.log(Level.INFO,
                           CHGIPResourceBundle.getString(
                              "oracle.chgip.CHGIPRes", 
                              "USING_DEFAULT", new String[]{launchSuccessFile}));              
             
            }
            
          }
          // Every launch-success file, default or named, is relative to ORACLE_HOME.
          launchSuccessFile = Session.getOracleHome()+File.separator+
                              launchSuccessFile;
        }
        
        // 1. Check launchSuccess=true
        if (launchSuccessTrueComponents != null) {          
          // Every listed component must be launched, or the tool is skipped. Empty entries such as
          // those from "a,,b" are ignored.
          String[] components = launchSuccessTrueComponents.split(",");
          boolean isAllComponentsLaunchSuccess = true;
          for(int k=0; k<components.length; k++){
            components[k] = components[k].trim();
            
            if (!"".equals(components[k])) {
              if (!this.m_InterfaceManager.isComponentLaunchSuccess(launchSuccessFile, components[k])){
                isAllComponentsLaunchSuccess = false;
                m_logger.log(Level.CONFIG,
                    CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", 
                        "LAUNCHSUC_NOT_TRUE",
                        new String[]{components[k]}),
                    CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", 
                        "SKIP_CONFIGTOOL"));
                break;
              }
            }
          }
          if (!isAllComponentsLaunchSuccess){continue;}
        }
        
        // 2. Check launchSuccess=false
        if (launchSuccessFalseComponents != null) {
          // Every listed component must not be launched. The first launched one skips the tool.
          String[] components = launchSuccessFalseComponents.split(",");
          boolean isAllComponentsLaunchFailed = true;
          for(int k=0; k<components.length; k++){
            components[k] = components[k].trim();
            
            if (!"".equals(components[k])) {
              if (this.m_InterfaceManager.isComponentLaunchSuccess(launchSuccessFile, components[k])){
                isAllComponentsLaunchFailed = false;
                m_logger.log(Level.CONFIG,
                    CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", 
                        "LAUNCHSUC_NOT_FALSE",
                        new String[]{components[k]}),
                    CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", 
                        "SKIP_CONFIGTOOL"));
                break;
              }
            }
          }
          if (!isAllComponentsLaunchFailed){continue;}
        }
        
        /**
         * If we have an infraUse attribute then we check the state of
         * IAS_PROPERTIES. A tool with infraUse="false" is skipped when infra
         * is used, one with infraUse="true" is skipped when infra is not used.
         */
        
        if (myToolTypeImpl.getInfraUse() != null) {
          // With infraUse "false" the tool is skipped when the infrastructure is used, and with
          // "true" when it is not. Any other value applies no filter.
          if (myToolTypeImpl.getInfraUse().equalsIgnoreCase("false")) {
            if (InterfaceManager.isInfraUsed(Session.getOracleHome()+
                File.separator+CHGIPConstants.IAS_PROPERTIES)){
              continue;
            }
          }
          if (myToolTypeImpl.getInfraUse().equalsIgnoreCase("true")) {
            if (!InterfaceManager.isInfraUsed(Session.getOracleHome()+
                File.separator+CHGIPConstants.IAS_PROPERTIES)){
              continue;
            }
          }
        } 

        // Include only those that are to be run after the file fixer has been run.
        // Tools with preConfig="true" are run before and are excluded here.
        if ((myToolTypeImpl.getPreConfig() != null) && 
            (myToolTypeImpl.getPreConfig().equals("true"))) continue;
        
        // Parameters are appended as " name value" pairs in XML order.
        command = myToolTypeImpl.getCommand();

        List paramList = myToolTypeImpl.getParameter();
        Iterator paramIterator = paramList.iterator();

        while(paramIterator.hasNext()){
          ParamTypeImpl myParamTypeImpl = (ParamTypeImpl)paramIterator.next();
          command += " " + myParamTypeImpl.getName() + " " +
                     myParamTypeImpl.getValue();
        }
        
        // command still holds placeholders rather than passwords, and only the masked copy is
        // logged.
        String logCommand=passwordReplace(command);

        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", 
            "COMMAND_RETREIVED", new String[]{logCommand}));

        ConfigToolCommand commandObj = new ConfigToolCommand(command);
        String successMandatory = myToolTypeImpl.getSuccessMandatory();
        if ((successMandatory != null) && 
            (successMandatory.trim().equalsIgnoreCase("true"))) {
          commandObj.setSuccessMandatory(true);
        }
        
        String retryCountStr = myToolTypeImpl.getRetryCount();        
        if (retryCountStr != null && !retryCountStr.trim().equalsIgnoreCase("")) {
          int retryCount = 0;
          try {
            // An unparseable retry count is logged and treated as 0, which means no retry.
            retryCount = Integer.parseInt(retryCountStr);
          }
          catch (NumberFormatException e){
            m_logger.log(Level.CONFIG,
                CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", 
                    "INVALID_NUMBER",
                    new String[]{"RetryCount"}),e);
          }
          // The setter is called only for a non-blank value, so an absent attribute leaves the
          // default of 0.
          commandObj.setRetryCount(retryCount);
        }
        
        String retryTimeStr = myToolTypeImpl.getRetryWaitTime();
        if (retryTimeStr != null && !retryTimeStr.trim().equalsIgnoreCase("")) {
          long retryTime = 0;
          try {
            retryTime = Long.parseLong(retryTimeStr);
          }
          catch (NumberFormatException e){
            m_logger.log(Level.CONFIG,
                CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", 
                    "INVALID_NUMBER",
                    new String[]{"RetryWaitTime"}),e);
          }
          commandObj.setRetryWaitTime(retryTime);
        }
        
        m_lConfigToolCommands.add(commandObj);
      } // Only add if these are of the same installation
    } // End for

  } // End loadConfigToolCommands.

  /**
   * loadPreConfigToolCommands.
   * Load the config tool commands into memory from xml file passed to it as a
   * parameter. It filters the commands to contain only the pre tool operation
   * commands where the attribute preConfig="true".
   * @param schemaPackageName The name of the package in which the schema is
   *                          stored.
   * @param scriptFileName    The name of the xml file from which the config
   *                          tool commands are to be read.
   * @exception JAXBException The execption messing with the XML methods.
   */
  
  protected void loadPreConfigToolCommands(String schemaPackageName,
                                        String scriptFileName)
      throws JAXBException {

    // Clearing is always done first, so an empty or failed load leaves no commands from an earlier
    // load.
    if (m_lConfigToolCommands == null) m_lConfigToolCommands = new Vector();
      m_lConfigToolCommands.clear();

    if ((null == schemaPackageName) ||
        (schemaPackageName.length() == 0) ||
        (null == scriptFileName) ||
        (scriptFileName.length() == 0))
      return;

    /**
     * From here on we do the JAXB xml stiching.
     */
    
    JAXBContext jc = JAXBContext.newInstance(schemaPackageName);
    Unmarshaller u = jc.createUnmarshaller();

    ConfigList confList = null;
    try{
      confList = (ConfigList)u.unmarshal(new FileInputStream(scriptFileName));
    }
    catch(FileNotFoundException e){
      throw new MissingConfigurationError(e.getMessage());
    }

    if (confList == null) return;

    List tool = confList.getConfigTool();
    Iterator tools = tool.iterator();
    ConfigToolTypeImpl myToolTypeImpl = null;
    String command = null;

    for(int i=0; i<tool.size(); i++){
      myToolTypeImpl = (ConfigToolTypeImpl)tools.next();

      // Include only those of the same install type.
      if (myToolTypeImpl.getInstallType().equalsIgnoreCase(m_InstallType))
      {
      // Pre-config tools are filtered only by install type and the preConfig flag. The runTools,
      // launch-success and infraUse filters do not apply here.
      if ((myToolTypeImpl.getPreConfig() != null) &&
            (myToolTypeImpl.getPreConfig().equals("true"))) {
        command = myToolTypeImpl.getCommand();

        List paramList = myToolTypeImpl.getParameter();
        Iterator paramIterator = paramList.iterator();

        while(paramIterator.hasNext()){
          ParamTypeImpl myParamTypeImpl = (ParamTypeImpl)paramIterator.next();
          command += " " + myParamTypeImpl.getName() + " " + 
                     myParamTypeImpl.getValue();
        }
        
        passwordReplace(command);

        m_logger.log(Level.INFO, "COMMAND---" + command + "---");
        m_lConfigToolCommands.add(new ConfigToolCommand(command));
      }
    }
   } // End for loadPreConfigToolCommands.
  } // End Method

  /**
   * This method creates a backup of the files that are to be modified.
   * The backup would have a .bak flavour at the end.
   */
  
  protected void createBackUpOfFiles() throws IOException,
  MissingConfigurationError{

    if (m_files == null) m_files = new Vector();

    m_files.clear();

    // Five lists are gathered for backup, and HOSTNAME_BPEL_SHORT_LST is not among them. A file
    // named in more than one list is copied more than once.
    loadFiles((Session.getOracleHome()+File.separator + 
        CHGIPConstants.HOSTNAME_LST));
    
    loadFiles((Session.getOracleHome()+File.separator + 
        CHGIPConstants.HOSTNAME_SHORT_LST));
    
    loadFiles((Session.getOracleHome()+File.separator + 
        CHGIPConstants.DOMAINNAME_LST));  
    
    loadFiles((Session.getOracleHome()+File.separator + 
        CHGIPConstants.IP_LST));
    
    loadFiles((Session.getOracleHome()+File.separator + 
        CHGIPConstants.HOSTNAME_BPEL_LST));
      
    // A file that cannot be copied is skipped without a log entry. An existing ".bak" is
    // overwritten on every run.
    if((m_files != null) && (m_files.size() > 0)) {              
      for (int i = 0; i < m_files.size(); ++i) {  
        String srcLine;
        
        try {          
          String fn = (String)m_files.get(i);
          File orgFile = new File(fn);
          File bakFile = new File(fn+".bak");          
                  
          BufferedReader in = new BufferedReader(new FileReader(orgFile));
          PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(bakFile)));     
          
          // The copy goes line by line through println, so the backup's line endings are the
          // platform's.
          for(srcLine = in.readLine(); srcLine != null; 
              srcLine   = in.readLine()) { 
            out.println(srcLine);      
          }                    
          in.close();
          in=null;          
          out.flush();
          out.close();
          out=null;          
          
        }
        catch (IOException io) {          
          // Files that cannot be copied are not backed up.
        }
      }
    } 
  } // End createBackUpOfFiles()
  
  /**
   * runConfigTools. This method does the job of running the configtool.
   * Here we run each of the commands that are specified in the configtool
   * xml file.
   * @return boolean returns true or false depending on the success of failure
   *                 of the commands.
   */
  
  protected boolean runConfigTools() {
    Iterator commands = m_lConfigToolCommands.iterator();
    boolean ret = true;
    ConfigToolCommand myCommObj = null;
    String myComm = null;
    while (commands.hasNext()) {
      myCommObj = (ConfigToolCommand) commands.next();
      myComm = myCommObj.getCommand();
      // Only -1 is failure. An ignorable exit of 1 counts as success.
      if (execute(myComm) == -1) {
        // Kept so that a later successful retry can undo only this command's failure.
        boolean oldRet = ret;
        ret = false;
        int retryCount = myCommObj.getRetryCount();
        // See if retrying needed
        if (retryCount > 0) {
          // Retries happen only when both retryCount and retryWaitTime are positive. Example: a
          // retryCount of 3 with a wait of 5000 ms gives up to four runs in all and about 15
          // seconds of sleeping.
          long waitTime = myCommObj.getRetryWaitTime();
          if (waitTime > 0) {
            // Retry after waitTime
            m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "COMMAND_RETRY_WAIT"));
            System.out.println(CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "COMMAND_RETRY_WAIT"));
            boolean retrySuccess = false;
            for (int i=0; i< retryCount; i++) {
              m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "RETRY_DELAY",
                  new String[]{String.valueOf(waitTime)}));
              try {
                // An interrupted sleep is ignored and the retry goes ahead at once.
                Thread.sleep(waitTime);
              }
              catch (java.lang.InterruptedException e) {
              }
              retrySuccess = (execute(myComm) != -1);
              if (retrySuccess) break;
            }
            // A successful retry restores ret to its value before this command, so earlier
            // failures still count.
            if (retrySuccess) {
              ret = oldRet;
              m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "RETRY_SUCCESS"));
              System.out.println(CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "RETRY_SUCCESS"));
              continue;
            } else {
              m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "RETRY_FAILURE"));
              System.out.println(CHGIPResourceBundle.getString(
                  "oracle.chgip.CHGIPRes", "RETRY_FAILURE"));
            }
          }
        }
        
        // A failed mandatory command stops the remaining commands. A failed optional one only
        // makes the result false.
        if (myCommObj.isSuccessMandatory()) {
          m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
              "oracle.chgip.CHGIPRes", "MANDATORY_CMD_FAILED") +
                CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                    "EXITING"));
          break;
        }
      }
    }
    return ret;
  } // runConfigTools

  /**
   * This method calls a command to run the FileFixer on this host/IP.
   * We assume that there is a xml file that has already been created which
   * has the fixes that need to be done.
   * @param targetScript.String The xml file which has the specs to run
   *                    FileFixer.
   * @return int  : 0 => Successful completion else unsuccessful completion
   */
  
  protected int runFileFixer(String targetScript) {
    String fixCommand = null;

    /* Back slashes in the oracle home path are doubled so that they survive
     * being used as a replacement string.
     */
     String oh=Session.getOracleHome();
     // oh is used as a regex replacement string, in which "\" is an escape. Each backslash is
     // doubled so it comes out single. Example: C:\oh is passed as C:\\oh and lands in the
     // classpath as C:\oh.
     String cp = CHGIPConstants.FF_CLASSPATH.replaceAll("ORACLE_HOME",
         oh.replaceAll("\\\\", "\\\\\\\\"));
   
    fixCommand = Session.getOracleHome() + File.separator + JAVA_COMMAND_NAME +
                 " -cp " + cp +
                 " oracle.sysman.cloneutils.filefixer.FileFixer" +
                 " -package " + "oracle.sysman.cloneutils.filefixer.oraxdk" +
                 " -targetScript " + targetScript +
                 " -debug"; 
    
    return execute (fixCommand);
  }
  
  /**
   * This method calls a command to run the FileFixer on instantiation only
   * on this host/IP. We assume that template script has already been created 
   * for instantiation .
   * @param templateScript The xml template file which consists the specs 
   *                    for running FileFixer
   * @param targetScript The xml file to be generated.
   * @param vars Variables passed to the instantiation.
   * @return int  : 0 => Successful completion else unsuccessful completion
   */
  protected int runFileFixer(String templateScript, String targetScript, 
    String vars[]) {
      String fixCommand = null;   
      String varList = " ";
      
      for (int i=0; i < vars.length; i++) {
        // Each var is one "name=value" token. Because exec splits on spaces, a value containing a
        // space breaks into separate arguments.
        varList = varList + " " + vars[i]; 
      }     
     
    /* Back slashes in the oracle home path are doubled so that they survive
     * being used as a replacement string.
     */
     String oh=Session.getOracleHome();
     String cp = CHGIPConstants.FF_CLASSPATH.replaceAll("ORACLE_HOME",
         oh.replaceAll("\\\\", "\\\\\\\\"));
     
      fixCommand = Session.getOracleHome() + File.separator + JAVA_COMMAND_NAME +
                   " -cp " + cp +
                   " oracle.sysman.cloneutils.filefixer.FileFixer " +
                   " -instantiateOnly " +                 
                   " -targetScript " + targetScript +
                   " -templateScript " + templateScript +
                   varList;   
      return execute(fixCommand);    
  } // End runFileFixer

  /**
   * passwordCheck. This method would be used to check if there are any
   * passwords in the command to be executed. If there are then the method
   * would replace passwords in ChgIPConstants.PASSWORDS_TO_INSTANTIATE with
   * the passwords that were provided at startup.
   * @param command String to search for occurrences of HP_PASSWORDS
   * @return     String.
   */
  
  protected static String passwordCheck(String command) {
    String com = command;
    for (int i = 0; i < CHGIPConstants.PASSWORDS_TO_INSTANTIATE.length; ++i) {
      if (command.indexOf(
          CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i].toUpperCase()) != -1) {
        // The placeholder is the upper-cased entry of PASSWORDS_TO_INSTANTIATE, and the value
        // comes from the property keyed by the entry as written. quoteReplacement makes "$" and
        // "\" in a password literal.
        com = com.replaceAll(
            CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i].toUpperCase(), 
            Matcher.quoteReplacement((String)StartUp.m_hStringProperties.get(
                (CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i]))));
        // The check happens after the replacement, but any required password still "Unknown" makes
        // the whole command null.
        if (((String)StartUp.m_hStringProperties.get(
            (CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i]))).equalsIgnoreCase(
                "Unknown")) {
          /**
           * If any of the required password is unknown then return null.
           */
          com = null;
          return com;
        }
      }    
    }
    return com;
  } // End passwordCheck
  
  
  /**
   * passwordReplace. This method would be used to check if there are any
   * passwords in the command to be executed.. 
   * and replace it with '*' for showing them to the user.
   * we will use this while log this information
   * @param command String to search for occurrences of HP_PASSWORDS
   * @return     String.
   */
  
  protected static String passwordReplace(String command) {
    String com = command;
    for (int i = 0; i < CHGIPConstants.PASSWORDS_TO_INSTANTIATE.length; ++i) {
      if (command.indexOf(
          CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i].toUpperCase()) != -1) {
        // The masked copy is for logging only. The real command keeps its placeholders until
        // execute calls passwordCheck.
        com = com.replaceAll(
            CHGIPConstants.PASSWORDS_TO_INSTANTIATE[i].toUpperCase(), 
            "*");
      }
    }
    return com;
  } // End passwordReplace
  
/**
 * This method execute the give command and returns the exit status of the
 * command. 
 * Any function that executes shell commands through Runtime.exec()
 * is not complete without handling the output stream buffer of the
 * process being executed properly. Otherwise 
 * the lack of proper handling would result in hang-ups during
 * returning from spawn process causing unusual behaviour.
 * @param command String to be executed.
 * @return : status : 0 Successful else unsuccessful.
 */
  protected static int execute(String command) {
    Process proc = null;
    StreamPipeThread sptOut = null;
    StreamPipeThread sptErr = null;
  
    StringWriter subOutWriter = new StringWriter();
    StringWriter subErrWriter = new StringWriter();
    String logCommand=passwordReplace(command);

    m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
        "oracle.chgip.CHGIPRes", 
        "START_COMMAND", new String[]{logCommand}));

   
    Runtime rt = Runtime.getRuntime();
    try {
      
      // The masked text is logged first, and only then are the password placeholders replaced with
      // the real values. A null result means a required password is "Unknown", so nothing is
      // started.
      String com = passwordCheck(command);
      if (com == null) {
        String errMsg = CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", 
            "CANNOT_RUN_COMMAND", new String[]{logCommand});
        
        m_logger.log(Level.SEVERE, errMsg);
        return -1;
      }
      
      // Runtime.exec(String) splits the command on whitespace. Any path, classpath or variable
      // value that contains a space therefore becomes several arguments.
      proc = rt.exec(com);

      if (proc != null) {
        // Both streams are drained on their own threads before waitFor. Otherwise a child that
        // fills its pipe buffer would block and waitFor would never return.
        sptOut = new StreamPipeThread(new InputStreamReader(
            proc.getInputStream()), subOutWriter);
        sptOut.start();
        sptErr = new StreamPipeThread (new InputStreamReader(
            proc.getErrorStream()), subErrWriter);
        sptErr.start();
        int exitValue = proc.waitFor();
        try {
          // Joined after waitFor so that all child output is in the writers before the finally
          // block logs it.
          sptOut.join();
          sptErr.join();
        }
        catch ( InterruptedException ie ) {
        }
        try {
          subOutWriter.close();
          subErrWriter.close();
        }
        catch ( Exception e ) {
        }

        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                      "oracle.chgip.CHGIPRes", "EXIT_VALUE") + exitValue);        
        /**
         * An exit value of 0 is a success, an ignorable error returns 1,
         * anything else is a failure.
         */
        if ( exitValue == 0 ) {
          m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
              "oracle.chgip.CHGIPRes",  "COMPLETE_COMMAND"));          
          // Return contract: 0 for success, 1 for an ignorable exit, and -1 for any other exit, an
          // exception or a refused command. runConfigTools treats only -1 as failure.
          return 0;
        } else if ( isIgnorableError(com, exitValue) ) {
          m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
              "oracle.chgip.CHGIPRes",  "IGNORE_EXIT_VALUE", 
              new String[]{String.valueOf(exitValue)}));
          m_logger.log(Level.INFO,CHGIPResourceBundle.getString(
              "oracle.chgip.CHGIPRes",  "COMPLETE_COMMAND"));
          return 1;
        }
      }    
      
    }
    catch (Exception ex) {
      m_logger.log(Level.SEVERE, ex.getMessage(), ex);      
    } finally {
      String subOutStr = null;
      String subErrStr = null;
      if (proc != null) {
        subOutStr = subOutWriter.toString();
        subErrStr = subErrWriter.toString();
        if ( (subOutStr != null) && (!subOutStr.trim().equals("")))
          m_logger.log(Level.CONFIG, CHGIPResourceBundle.getString(
            "oracle.chgip.CHGIPRes", "OUTPUT_COMMAND") + subOutStr);  
        if ( (subErrStr != null) && (!subErrStr.trim().equals("")))
           m_logger.log(Level.WARNING, 
                        CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "ERR_COMMAND") + subErrStr);
        proc.destroy();
      }
    } // try ... finally
    
    m_logger.log(Level.SEVERE, CHGIPResourceBundle.getString(
        "oracle.chgip.CHGIPRes", "ERROR_EXECUTING", new String[]{command}));
    return -1;
  } // end execute(String command)

  /**
   * isIgnorableError. This method checks whether this is a special error
   * for the FF (i.e. files not modified) which we can safeely ignore.
   * @param command String to be executed
   * @param errorCode The error code result from the command
   * @return ignore boolean true if the error can be ignored.
   */
  protected static boolean isIgnorableError(String command, int errorCode) {
    boolean ignore = false;

    // A null command or exit code 0 always counts as ignorable.
    if ( (command == null) || (errorCode == 0) )
    {
      ignore = true;
    } else {
      // A FileFixer run is recognised by its class name inside the command string, and only exit
      // code 1 from it is ignorable.
      if ( (command.indexOf("oracle.sysman.cloneutils.filefixer.FileFixer") != -1) && (errorCode == 1) )
        ignore = true;
    }

    return ignore;
  } // isIgnorableError

  /**
   * Defaults: not mandatory, zero retries and zero wait, so a failed command runs only once.
   */
  private final class ConfigToolCommand {
    protected String command;
    protected boolean successMandatory;
    protected int retryCount;
    protected long retryWaitTime;

    public ConfigToolCommand (String c) {command = c;}

    public String getCommand() {return command;}
    public void setCommand(String c){ command = c;}

    public boolean isSuccessMandatory() {return successMandatory;}
    public void setSuccessMandatory(boolean s){ successMandatory = s;}

    public int getRetryCount() {return retryCount;}
    public void setRetryCount(int r) {retryCount = r;}

    public long getRetryWaitTime() {return retryWaitTime;}
    public void setRetryWaitTime(long t) {retryWaitTime = t;}

  } // End Inner Class ConfigToolCommand
  
  // On Windows the java command needs the .exe suffix.
  private void setJAVA_COMAND_NAME(){  
     String osName= System.getProperty("os.name");
     
    // Windows is detected by an os.name starting with "Win" or "win".
    if (osName.startsWith("Win") || osName.startsWith("win")) {
      JAVA_COMMAND_NAME = JAVA_COMMAND_NAME.trim() +".exe";
    }
    
  }
 
} // End Session.
