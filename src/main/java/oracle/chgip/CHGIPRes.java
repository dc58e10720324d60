/*
 * Supplies the CHGIP tool's messages and names as a list resource bundle that
 * java.util.ResourceBundle finds by class name and key. Values fall into two groups: user-facing
 * text, often MessageFormat patterns with numbered {n} placeholders filled at lookup time, and
 * entries with keys ending in _PROP, _NAME, _ATTRB or similar that hold plain names such as
 * property keys. For example, INVALID_ENTRY formatted with the arguments "IP" and the
 * RECOM_IP_FORMAT text yields " Invalid IP! " followed by a new line and "Recommended format:
 * [0-255].[0-255].[0-255].[0-255]". The only state is one static table, which getContents hands to
 * the base class.
 */
package oracle.chgip;

import java.util.ListResourceBundle;

/**
 *
 * CHGIP properties
 */

public final class CHGIPRes extends ListResourceBundle
{
  /**
   * Gives the base class the key/value table that backs every lookup in this bundle.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array when the bundle is first used and copies the pairs into
    // its own lookup map, so the array is returned as is rather than copied here.
    return contents;
  }

  /**
   * Each row is a {key, value} pair and keys must stay unique. USAGE needs seven arguments, {0} to
   * {6}, with {4} repeated as the option allowed after -{3}, -{5} or -{6}. MessageFormat reads a
   * single quote as quoting, so a literal apostrophe in a pattern would need doubling. Some keys
   * share text, such as OUTPUT_COMMAND and ERR_COMMAND, or GDB_PROP and DB_COMMON_PROP, so editing
   * one value leaves the other unchanged. Entries without placeholders come back verbatim even
   * when arguments are passed.
   */
  static final Object[][] contents =
  {
  /**
   * Message for USAGE
   */
    {"USAGE",
     "Usage:\n" +
    "{0} [-{1} | -{2} | -{3} [-{4}] | -{5} [-{4}] | -{6} [-{4}]]\n" +
    "Where:\n" +
    " -{1}  :  Shows the version of the tool\n" +
     " -{5}    :  To change IP of the Infrastructure Home\n" +
    " -{3}      :  To change hostname/IP of the Mid-tier Home\n" +
    " -{6}      :  To change hostname/IP of IM-only Home\n" +
    " -{4}   :  To run in silent mode\n"}, {
    "CHGIP_START", "Starting Change Hostname/IP...\n"}, {
    "CHGIP_END", "Change Hostname/IP completed successfully.\n"}, {
    "CHGIP_END_IP", "Change IP completed successfully.\n"}, {
    "OH_NOT_SET", "Oracle Home not set."}, {
    "MID_OR_INFRA_OR_IDM", "Must operate in one of the modes: -mid or -infra or -idm"}, {
    "MORE_THAN_ONE_MODE", "Cannot run in more than one mode. Choose one among: -mid, -infra, -idm"}, {
    "NOTHING_TODO", "Nothing to do if no files to fix AND no tools to run!"}, {
    "NO_TOOLS_IN_NOCONFIG", "No tools can be run in \"noconfig\" mode"}, {
    "CANNOT_DETERMINE_DEFAULT", "Cannot determine default {0} "}, {
    "ABORT", "Aborted by user."}, {
    "NO_CHANGE", "No change required."}, {
    "WRONG_MODE", "Argument does not match install type. You may correct the mode and run again."}, {
    "RENTER_ABORT_CONTINUE", "(R)e-enter, (A)bort, (C)ontinue ?:"}, 
    {"RENTER_ABORT", "(R)e-enter, (A)bort ?:"},
    {
    "INVALID_ENTRY", " Invalid {0}! \nRecommended format: {1}"}, {
    "MISSING_FILE", "Missing Configuration File:{0}"}, {
    "FILE_CREATED", "{0} has been successfully created"}, {
    "COMMAND_RETREIVED", "Command Retrieved:{0}"}, {
    "ERROR_EXECUTING", "Error in executing:{0}"}, {
    "INTERFACE_ERROR", "An error has occured at the chgip interface"}, {
    "SESSION_ERROR", "An error has occured during the chgip session"}, {
    "CONFIG_ERROR", "An error has occured due to missing configuration"}, {
    "START_COMMAND", "Starting Command {0}"}, {
    "COMPLETE_COMMAND", "Command Completed."}, {
    "ERROR_COMMAND", "Error in running Command."}, {
    "CANNOT_RUN_COMMAND", "Cannot run command {0} as password is unknown."}, {
    "OUTPUT_COMMAND", "Command Output:"}, 
    {"ERR_COMMAND", "Command Output:"}, 
    {
    "PASSWORD_NOT_NULL", "Password cannot be null"}, {
    "ENTER_PASSWORD", "{0} Password:"}, {
    "PARAM_NOT_FOUND", "{0} Parameter not found in {1}"}, {
    "OID_INFO_NOT_FOUND", "Could not find OID and/or DB info"}, {
    "USING_DEFAULT", "Using default {0}"},
    {"ENTER_HOSTNAME", "Enter fully qualified hostname (hostname.domainname) of "}, 
    {"ENTER_IP", "Enter valid IP Address of "},
    {"RECOM_IP_FORMAT", "[0-255].[0-255].[0-255].[0-255]"},
    {"RECOM_HOSTNAME_FORMAT", "hostname.domainname"},
    {"QUALIFIER_SRC", "source"}, {"QUALIFIER_DEST", "destination"}, 
    {"COULD_NOT_GET_PASSWORD", "Could not retrieve {0} Password"}, {
    "NOT_SPECIFIED", "No value specified for {0} "}, {
    "ERROR_GETTING_PARAM", "Error retrieving parameter {0} from {1} because:"}, {
    "LDAP_SEARCH_RETRIEVE", "Retrieving {0} from LDAP search"}, {
    "REVERT_VALUE", "Reverting to old value of {0}"}, {
    "LDAP_FAILED", "Ldap Search for {0} failed."}, {
    "PASSWORD", "password {0}"}, {
    "CONNECT_STR", "Connect string"}, {
    "CHGIP_OP_FAILED", "One(or more) of the CHGIP operations has failed.\n"}, {
    "DECRYPTION_FAILED", "Could not de-obfuscate password"}, {
    "ENCRYPTION_FAILED", "Could not obfuscate password"}, {
    "EXIT_VALUE", "Exit value of "}, {
    "LOG_LOAD_ERROR",
    "IO Error occurred while loading FileHandler for pattern:{0}"}, {
    "INIT_LOG", "Initializing ChangeIP logging."}, {
    "REINIT_LOG", "Reinitializing with default java logging properties."}, {
    "SRC_DEST_IDENTICAL", "Source and destination hostname/IP are identical."}, {
    "CONTINUE_QUES", "Continue? (y/n) "}, {
    "ORACLE_HOME", "Oracle Home:{0}"},  
    {"VALIDATING_OID", "Validating OID"}, {
    "OID_VALIDATION_FAILED", "Could not validate OID"}, {
    "OID_VALIDATION_SUCCESSFUL", "OID validation successful"}, {
    "OID_VALIDATION_NOT_REQUIRED", "OID validation is not required"}, {
    "OID_START_FAILED", "Could not start OID."}, {
    "LDAPBIND_WAIT", "Waiting for LDAP bind of OID. This may take a while. Please wait."}, {
    "LDAPBIND_SUCCESS", "LDAP bind of OID is successful."}, {
    "LDAPBIND_FAILED", "LDAP bind of OID failed."}, {
    "IGNORE_EXIT_VALUE", "Exit value {0} can be safely ignored."}, {
    "LAUNCHSUC_NOT_TRUE", "LaunchSuccess of {0} is not true."}, {
    "LAUNCHSUC_NOT_FALSE", "LaunchSuccess of {0} is not false."}, {
    "INVALID_NUMBER", "Invalid number {0}"}, {
    "SKIP_CONFIGTOOL", "Skipping config tool."}, {
    "RETRY_DELAY", "Retrying after a delay of {0} ms."}, {
    "COMMAND_RETRY_WAIT", "Retrying command. This may take a while. Please wait."}, {
    "RETRY_SUCCESS", "Command execution successful after retry."}, {
    "RETRY_FAILURE", "Command execution failed after specified number of retries."}, {
    "MANDATORY_CMD_FAILED", "A mandatory command has failed."}, {
    "EXITING", "Exiting."}, {
    "NOT_VALID_HOST", "{0} does not correspond to a valid host."}, {
    "DEST_HOSTNAME_IP_NO_MATCH", "Destination hostname and IP do not match."}, {
    "UNKNOWN_HOST", "Unknown host: {0}"}, {
    "SRC_HOSTNAME_PROP", "SourceHostname"}, {
    "DEST_HOSTNAME_PROP", "DestinationHostname"}, {
    "SRC_IP_PROP", "SourceIP"}, {
    "DEST_IP_PROP", "DestinationIP"}, {
    "OID_PASSWD_PROP", "OIDPassword"}, {
    "OBF_OID_PASSWD_PROP", "OIDObfPassword"}, {
    "INSTALL_TYPE_PROP", "InstallType"}, {
    "VIRTUAL_HOSTNAME_PROP", "VirtualHostName"}, {
    "INFRA_USE_PROP", "InfrastructureUse"}, {
    "GDB_PROP", "InfrastructureDBCommonName"}, {
    "OID_PORT_PROP", "OIDport"}, {
    "OID_SSL_PORT_PROP", "OIDsslport"}, {
    "OID_HOST_PROP", "OIDhost"}, {
    "CONNECT_STRING_PROP", "PlsqlDatabaseConnectString"}, {
    "DB_CONNECT_STRING_PROP", "SERVICE_NAME"}, {
    "DB_COMMON_PROP", "InfrastructureDBCommonName"}, {
    "INSTANCE_NAME_PROP", "IASname"}, {
    "HTTP_PORT_PROP", "Oracle HTTP Server port"}, {
    "UDDISYS_REF_NAME", "UDDISYS"}, {
    "DSGATEWAY_REF_NAME", "DSGATEWAY"}, {
    "ORCL_PASSWORD_ATTRB", "orclpasswordattribute"}, {
    "LAUNCH_SUCCESS", "LaunchSuccess"}, {
    "OCA_SSL_PORT_PROP", "Oracle Certificate Authority SSL Server Authentication port"}, {
    "BPEL_LAUNCH_PROP", "Orabpel.LaunchSuccess"}, {
    "APACHE_LAUNCH_PROP", "Apache.LaunchSuccess"}, {
    "PROTOCOL_TYPE", "protocol"}, {
    "OWSM_LAUNCH_PROP", "Wsm.LaunchSuccess"}};
}
