package oracle.chgip;

import java.io.File;

/**
 *
 * Contains CHGIP Constants
 */
public final class CHGIPConstants
{
  /**
   * Relative path to CHGIP config file
   */
  public final static String CHGIP_CONFIG =
    "chgip" + File.separator + "config" + File.separator + "chgip.config";

  /**
   * Relative path to ias.properties file
   */
  public final static String IAS_PROPERTIES =
    "config" + File.separator + "ias.properties";

  /**
   * Relative path to ocs.properties file
   */
  public final static String OCS_PROPERTIES =
    "config" + File.separator + "ocs.properties";

  /**
   * Relative path to dads.conf file
   */
  public final static String DADS_CONF =
    "Apache" + File.separator + "modplsql" + File.separator + "conf" +
    File.separator + "dads.conf";

  /**
   * Relative path to tnsnames.ora file
   */
  public final static String TNSNAMES_ORA =
    "network" + File.separator + "admin" + File.separator + "tnsnames.ora";

  /**
   * Relative path to portlist.ini file
   */
  public final static String PORTLIST_INI = "install" + File.separator + "portlist.ini";

  /**
   * Relative path to CHGIP properties file
   */
  public final static String CHGIP_PROPERTIES =
    "chgip" + File.separator + "config" + File.separator + "chgip.properties";

  /**
   * Relative path to uddi.sql file
   */
  public final static String UDDI_SQL =
    "chgip" + File.separator + "config" + File.separator + "uddi.sql";

  /**
   * Relative path to wurchgip.sql file
   */
  public final static String WURCHGIP_SQL =
    "uddi" + File.separator + "admin" + File.separator + "wurchgip.sql";

  /**
   * Relative path to hostname.lst file - contains the FQDN only
   */
  public final static String HOSTNAME_LST =
    "chgip" + File.separator + "config" + File.separator + "hostname.lst";

  /**
   * Relative path to hostname_short.lst file - contains the hostname
   */
  public final static String HOSTNAME_SHORT_LST =
    "chgip" + File.separator + "config" + File.separator + "hostname_short.lst";

  /**
   * Relative path to domainame.lst file - contains the domainname (without the hostname)
   */
  public final static String DOMAINNAME_LST =
    "chgip" + File.separator + "config" + File.separator + "domainame.lst";

  /**
   * Relative path to ip.lst file
   */
  public final static String IP_LST =
    "chgip" + File.separator + "config" + File.separator + "ip.lst";

  /**
   * Relative path to hostname_bpel.lst file
   */
  public final static String HOSTNAME_BPEL_LST =
    "chgip" + File.separator + "config" + File.separator + "hostname_bpel.lst";

  /**
   * Relative path to configtool.xml file
   */
  public final static String CONFIG_TOOL_XML = "chgip" + File.separator + "config" +
                                                                File.separator +
                                                                "configtool.xml";

  /**
   * Relative path to configtool.xml.tmpl file
   */
  public final static String CONFIG_TOOL_XML_TMPL = "chgip" + File.separator +
                                                               "config" +
                                                               File.separator +
                                                               "configtool.xml.tmpl";

  /**
   * Relative path to restore.xml file
   */
  public final static String RESTORE_TOOL_XML = "chgip" + File.separator + "config" +
                                                                File.separator +
                                                                "restore.xml";

  /**
   * Relative path to restore.xml.tmpl file
   */
  public final static String RESTORE_TOOL_XML_TMPL = "chgip" + File.separator +
                                                               "config" +
                                                               File.separator +
                                                               "restore.xml.tmpl";

  /**
   * Relative path to java command
   */
  public final static String JAVA_COMMAND = "jdk" + File.separator + "bin" + File.separator + "java";

  /**
   * Default ldapsearch command
   */
  public final static String LDAP_SEARCH_COMMAND =
    "bin" + File.separator +
    "ldapsearch -p {0} -h {1} -D cn=orcladmin -w {2} -b orclresourcename={3}, orclreferencename={4},cn=ias infrastructure databases, cn=ias, cn=products, cn=oraclecontext" +
    " -s base (objectclass=orclResourceDescriptor) orclpasswordattribute ";
  /**
   * Relative path to ldapbind command
   */
  public final static String LDAP_BIND_COMMAND = "bin" + File.separator +
                                                           "ldapbind";

  /**
   * Class name of filefixer
   */
  public final static String FILEFIXER_COMMAND =
    "oracle.sysman.cloneutils.filefixer.FileFixer";

  /**
   * Oracle Home property name
   */
  public final static String ORACLE_HOME = "ORACLE_HOME";

  /**
   * CLASS_PATH to be used for filefixer (and configtool)
   */
  public final static String FF_CLASSPATH =
    ORACLE_HOME + File.separator + "chgip" + File.separator + "jlib" + File.separator +
    "chgipconfigurer.jar" + File.pathSeparator +
    ORACLE_HOME + File.separator + "xdk" + File.separator + "lib" + File.separator + "xml.jar" +
    File.pathSeparator +
    ORACLE_HOME + File.separator + "chgip" + File.separator + "jlib" + File.separator + "filefixer.jar" +
    File.pathSeparator +
    ORACLE_HOME + File.separator + "lib" +
    File.separator + "xmlparserv2.jar" +
    File.pathSeparator +
    ORACLE_HOME + File.separator + "lib" +
    File.separator + "xschema.jar";

  /**
   * Relative path to chgip.log.properties file
   */
  public final static String LOG_PROPERTIES =
    "chgip" + File.separator + "config" + File.separator + "chgip.log.properties";

  /**
   * Relative path to log directory
   */
  public final static String LOG_DIR = "chgip" + File.separator + "log";

  /**
   * Relative path to mod.ldif
   */
  public final static String MOD_LDIF =
    "chgip" + File.separator + "config" + File.separator + "mod.ldif";

  /**
   * Type of OID component
   */
  public final static String COMPONENT_TYPE_OID = "OID";

  /**
   * OPMN Start Up Command for OID
   */
  public final static String[] OID_STARTUP_COMMAND_COMPONENTS =
    {"opmnctl", "startproc", "ias-component=" + COMPONENT_TYPE_OID};

  /**
   * Package name for schema used by configtool
   */
  public final static String CONFIGTOOL_SCHEMA_PACKAGE_NAME =
    "com.oracle.cfw.chgipconfigurer";

  /**
   * Package name for schema used by filefixer
   */
  public final static String FF_SCHEMA_PACKAGE_NAME = "oracle.sysman.cloneutils.filefixer.oraxdk";

  /**
   * Resource bundle and session constants
   */
  public final static String RESOURCE_BUNDLE = "oracle.chgip.CHGIPRes";
  public final static String MT_SESSION = "MT";
  public final static String INFRA_SESSION = "INFRA";

  /**
   * Installation types
   */
  public final static String DEF_INSTALL_TYPE = "Core";

  public final static String CORE_INSTALL_TYPE = "Core";
  public final static String PW_INSTALL_TYPE = "Portals";
  public final static String BIF_INSTALL_TYPE = "BIServices";
  public final static String IDM_INSTALL_TYPE = "Infrastructure_ID";
  public final static String INFRA_INSTALL_TYPE = "Infrastructure";
  public final static String OCS_INSTALL_TYPE = "OCS";
  public final static String BUSINESS_INSTALL_TYPE = "Business";
  public final static String FR_INSTALL_TYPE = "FRServices";

  public final static String OHS_HOSTNAME_PROP = "OhsHostname";
  
  /**
   * Relative path to oc4j_opmn.xml
   */
  public final static String OC4J_FILE =
    "j2ee" + File.separator + "oc4j_opmn.xml";
   
  public final static String PROTOCOL_TYPE = "protocol";
  public final static String BPEL_PROPERTY_FILE = "bpel" + File.separator +
                                                "utilities" + File.separator +
                                                "ant-orabpel.properties";
  public final static String HOSTNAME_BPEL_SHORT_LST = "chgip" +
                                                               File.separator +
                                                               "config" +
                                                               File.separator +
                                                               "hostname_bpel_short.lst";
  public final static String PROTOCOL_PORT = "protocol_port";                                                             
  /**
   * Passwords that need the due instantiations.
   */
  public final static String[] PASSWORDS_TO_INSTANTIATE =
  {"obfSYSPassword","SYSPassword",
   "obfDSGatewayPassword","DSGatewayPassword",
   "obfOIDPassword","OIDPassword"};
   
}
