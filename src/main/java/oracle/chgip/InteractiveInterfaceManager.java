/*
 * Collects, from a console stream, the hostname, IP and related settings needed to move an
 * installation to a new host, and records them in the shared StartUp.m_hStringProperties table.
 * gatherMTInfo and gatherInfraInfo are the entry points. They prompt only for hostnames and IPs
 * whose table entry is null or empty, calling promptForHostname or promptForIP, which choose the
 * prompt text and default and delegate to the re-prompting getHostname or getIPAddress. Doubtful
 * values go through promptForContinue, where a "no" becomes NoOpException and an abort becomes
 * InterfaceIOException. Every console read shares one lazily made BufferedReader over m_inStream,
 * which falls back to System.in unless setInputStream was called first.
 */
package oracle.chgip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

/**
 * This class is responsible for Reading all the OracleAS details from
 * User and let him know the old values
 */
public final class InteractiveInterfaceManager extends InterfaceManager
{
    /**
     * Interface to the user to read the password from the user
     * 
     * @param azPasswordPrompt
     *            actual message to the user
     * @return the password
     */
    public native String getPassword(String azPasswordPrompt);

    /** Reference to the input stream to be used to read inforation from user */
    private InputStream m_inStream;

    /** The one reader of m_inStream, which reads ahead of the line it returns */
    private BufferedReader m_reader;

    /**
     * Constructor to intialize the InteractiveInterfaceManager based on the
     * session type
     * 
     * @param azSessionType
     */
    public InteractiveInterfaceManager(String azSessionType)
    {
        // The session type goes to InterfaceManager unchanged.
        super(azSessionType);
        // A null stream defers the choice of input: the first prompt method to run substitutes
        // System.in unless setInputStream has been called by then.
        m_inStream = null;
    }

    /**
     * set the input stream to use to take user input
     */
    public void setInputStream(InputStream in)
    {
        // This may be called before prompting to read answers from another source instead of
        // System.in.
        m_inStream = in;
        // Dropping the old reader makes the next getReader call wrap the new stream; any lines the
        // old reader had already buffered are not carried over.
        m_reader = null;
    }

    /**
     * @return the reader of the input stream, made at its first use
     */
    private BufferedReader getReader()
    {
        // Callers must set m_inStream before calling this, because the reader is built around
        // whatever stream is current at the first call and is then reused for every prompt.
        if(m_reader == null)
        {
            m_reader = new BufferedReader(new InputStreamReader(m_inStream));
        }
        return m_reader;
    }

    /**
     * Ask the user for the hostname that needs to be used to change ip address.
     * This method will read the data from the input stream (if not set already
     * it uses System.in)
     * 
     * @param azPrompt
     *            display the prompt to the user
     * @param azDefault
     *            display the default value for the prompt
     * @return the user entered hostname
     * @throws IOException
     * @throws InterfaceIOException
     */
    protected String getHostname(String azPrompt, String azDefault)
            throws IOException, InterfaceIOException
    {
        // The same System.in fallback appears in each reading method and must run before
        // getReader, since the reader is built from m_inStream.
        if(m_inStream == null)
        {
            m_inStream = System.in;
        }

        String hostname = null;
        boolean valid = false;

        // Repeats the prompt until isValidHostname accepts the value or the user picks Continue,
        // in which case the rejected hostname is returned as typed.
        while(!valid)
        {
            // With prompt "Enter host" and default "h1" this prints "Enter host", a line break,
            // then " (h1)>>" with no newline, so the answer is typed on the same line.
            System.out.print(azPrompt + '\n' + " (" + azDefault + ")" + ">>");
            BufferedReader br = getReader();
            // A null result means the stream has ended.
            hostname = br.readLine();
            if(hostname != null)
            {
                hostname = hostname.trim();
                // A blank or whitespace-only answer selects the default. For example, pressing
                // Enter at the " (h1)>>" prompt yields "h1".
                if(hostname.length() == 0 || hostname.indexOf('\n') == 0)
                {
                    hostname = azDefault; // return default value
                }
            }
            else
            {
                // line is null
                hostname = azDefault;
            }

            // The default is validated like typed input. At end of stream an invalid default leads
            // to the follow-up read below, which also sees end of stream and aborts, so the loop
            // cannot spin forever.
            valid = isValidHostname(hostname); 
            if(!valid)
            {
                // INVALID_ENTRY is filled with the field label "hostname" and the recommended
                // format text.
                System.out.println(CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "INVALID_ENTRY",
                            new String[] {"hostname", 
                                          CHGIPResourceBundle.getString
                                              ("oracle.chgip.CHGIPRes","RECOM_HOSTNAME_FORMAT")}));

                // The same shared reader is reused so that input buffered by the first read is not
                // lost.
                BufferedReader b = getReader();
                // Any answer that is not Abort, Continue or Re-enter prints the question again.
                while(true)
                {
                    System.out.print(CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "RENTER_ABORT_CONTINUE"));
                    String line = b.readLine();
                    if(line == null)
                    {
                        // End of input is treated as an explicit Abort, ending the whole prompt
                        // with an exception.
                        line = "Abort"; // end of input
                    }
                    if(line != null)
                    {
                        // Accepts the whole word in any letter case, or a one-character answer
                        // whose first character is the letter. For example, "ABORT" and "a" both
                        // abort, while "ab" falls through and re-asks.
                        if(line.equalsIgnoreCase("Abort")
                                || (line.trim().length() == 1 && (line
                                        .charAt(0) == 'a' || line.charAt(0) == ('A'))))
                        {
                            throw new InterfaceIOException(CHGIPResourceBundle
                                    .getString("oracle.chgip.CHGIPRes", "ABORT"));
                        }
                        else if( line.equalsIgnoreCase("Continue")
                                 || (line.trim().length() == 1 && (line
                                        .charAt(0) == 'c' || line.charAt(0) == ('C'))))
                        {
                            // Setting valid ends the outer loop as well, so Continue keeps the
                            // hostname that failed validation.
                            valid = true;
                            break;
                        }
                        else if(line.equalsIgnoreCase("Re-enter")
                                || (line.trim().length() == 1 && (line
                                        .charAt(0) == 'r' || line.charAt(0) == ('R'))))
                        {
                            // Leaves valid false so the outer loop prints the hostname prompt
                            // again.
                            break;
                        }
                    }
                } // while
            } 
        }
        return hostname;
    }

    /**
     * Ask user for the IP address that needs to be used to change ip address
     * This method will read the data from the input stream (if not set already
     * it uses System.in)
     * 
     * @param azPrompt
     *            display the prompt to the user
     * @param azDefault
     *            display the default value for the prompt
     * @return the user entered IP address
     * @throws IOException
     * @throws InterfaceIOException
     */
    protected String getIPAddress(String azPrompt, String azDefault)
            throws IOException, InterfaceIOException
    {
        // The flow matches getHostname except that the follow-up question offers only Abort and
        // Re-enter. The method therefore returns only an IP that isValidIP accepts, or throws.
        if(m_inStream == null)
        {
            m_inStream = System.in;
        }

        String ip = null;
        boolean valid = false;

        // Loops until isValidIP accepts the typed value or the default.
        while(!valid)
        {
            System.out.print(azPrompt + '\n' + " (" + azDefault + ")" + ">>");

            BufferedReader br = getReader();
            ip = br.readLine();

            if(ip != null)
            {
                ip = ip.trim();
                // A blank answer selects azDefault, which is still checked by isValidIP below.
                if(ip.length() == 0 || ip.indexOf('\n') == 0)
                {
                    ip = azDefault; // return default value
                }
            }
            else
            {
                // line is null
                ip = azDefault;
            }

            // Even a default IP read from the installation must pass isValidIP before it is
            // returned.
            valid = isValidIP(ip);
            if(!valid)
            {
                // Placeholder arguments for INVALID_ENTRY: the field label and the recommended IP
                // format text.
                String args[] = new String[2];
                args[0] = "IP";
                args[1] = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                        "RECOM_IP_FORMAT");
                System.out.println(CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "INVALID_ENTRY", args));

                BufferedReader b = getReader();
                while(true)
                {
                    // RENTER_ABORT is a separate resource from the hostname question because there
                    // is no Continue choice here.
                    System.out
                            .print(CHGIPResourceBundle.getString(
                                    "oracle.chgip.CHGIPRes", "RENTER_ABORT"));
                    String line = b.readLine();
                    if(line == null)
                    {
                        // End of input aborts, so an invalid default at end of stream raises
                        // InterfaceIOException instead of looping.
                        line = "Abort"; // end of input
                    }
                    if(line != null)
                    {
                        // "Abort" in any case, or a single "a" or "A", throws. "Continue" or "c"
                        // is not recognised here and just re-asks.
                        if(line.equalsIgnoreCase("Abort")
                                || (line.trim().length() == 1 && (line
                                        .charAt(0) == 'a' || line.charAt(0) == ('A'))))
                        {
                            throw new InterfaceIOException(CHGIPResourceBundle
                                    .getString("oracle.chgip.CHGIPRes", "ABORT"));
                        }
                        else if(line.equalsIgnoreCase("Re-enter")
                                || (line.trim().length() == 1 && (line
                                        .charAt(0) == 'r' || line.charAt(0) == ('R'))))
                        {
                            // Returns to the outer loop to read a new IP.
                            break;
                        }
                    }
                } // while
            } // end if(!valid)
        }
        return ip;
    }

    /**
     * Promp the user for the hostname that needs to be used to change ip
     * address
     * 
     * @param azWhich
     *            display the prompt to the user
     * @return the user entered hostname
     * @throws InterfaceIOException
     */
    protected String promptForHostname(String azWhich)
            throws InterfaceIOException
    {
        String qualifier = null;
        String defHostname = null;
        String hostname = null;

        // azWhich must be non-null, because equalsIgnoreCase is called on it. Only the resource
        // text for SRC_HOSTNAME_PROP selects the source qualifier and old default; any other value
        // gets the destination qualifier and new default.
        if(azWhich.equalsIgnoreCase(CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP")))
        {
            qualifier = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                    "QUALIFIER_SRC");
            // The default comes from the inherited getOldHostnameDefault and is shown in brackets
            // and used on a blank answer.
            defHostname = getOldHostnameDefault();
        }
        else
        {
            qualifier = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                    "QUALIFIER_DEST");
            defHostname = getNewHostnameDefault();
        }

        try
        {
            // The prompt is the ENTER_HOSTNAME text with the qualifier appended directly, with no
            // separator added here.
            hostname = getHostname(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "ENTER_HOSTNAME") + qualifier,
                    defHostname);
        }
        catch(IOException io)
        {
            // Wrapping the IOException means callers handle only InterfaceIOException, whether
            // input failed or the user aborted.
            throw new InterfaceIOException(io);
        }
        return hostname;
    }

    /**
     * Promp the user for the IP address that needs to be used to change ip
     * address
     * 
     * @param azWhich
     *            display the prompt to the user
     * @return the user entered IP address
     * @throws InterfaceIOException
     */
    protected String promptForIP(String azWhich) throws InterfaceIOException
    {
        String ip = null, defIP = null;
        String qualifier = null;

        // Same selection as promptForHostname, keyed on SRC_IP_PROP: any other azWhich means the
        // destination IP with getNewIPDefault as its default.
        if(azWhich.equalsIgnoreCase(CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "SRC_IP_PROP")))
        {
            qualifier = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                    "QUALIFIER_SRC");
            defIP = getOldIPDefault();
        }
        else
        {
            qualifier = CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                    "QUALIFIER_DEST");
            defIP = getNewIPDefault();
        }

        try
        {
            // The prompt text is ENTER_IP plus the qualifier. Validation and the re-enter or abort
            // loop happen inside getIPAddress.
            ip = getIPAddress(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "ENTER_IP") + qualifier, defIP);
        }
        catch(IOException io)
        {
            // Read failures reach callers as InterfaceIOException, the same type used for a user
            // abort.
            throw new InterfaceIOException(io);
        }
        return ip;
    }

    /**
     * Gather information like Old Host information to be changed,
     * New Host Information, OldIP, New IP, Old Instance Name, Http port, Oca ssl
     * port, GDB and SYS password
     * 
     * @throws InterfaceIOException
     */
    @Override
    protected void gatherMTInfo() throws InterfaceIOException, NoOpException
    {
        // True if new hostname and/or new IP belongs to a valid host
        boolean hostAndIPValid = true;

        // Get new hostname
        String azHostname = (String)StartUp.m_hStringProperties
                .get("newhost");
        // Fills the table in a fixed order: new host, old host, protocol and remoteohs, new IP,
        // old IP, instance name, ports, then infrastructure data. Values already in the table are
        // used as given; missing hostnames and IPs are prompted for and written back. Any warning
        // the user declines at promptForContinue ends the run with NoOpException.
        if(azHostname == null || azHostname.length() == 0)
        {
            azHostname = promptForHostname(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP"));
            // Storing the answer lets the validation below and later steps read the same key; a
            // value already present is never prompted for again.
            StartUp.m_hStringProperties.put("newhost", azHostname);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "DEST_HOSTNAME_PROP") + ":"
                + azHostname);

        // Validate new hostname
        if(!isHostNameOfValidHost((String)StartUp.m_hStringProperties.get("newhost")))
        {
            // Clearing the flag makes the later hostname-to-IP match check skip, since the user
            // has already been warned about this host.
            hostAndIPValid = false;
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "NOT_VALID_HOST", new String[] { CHGIPResourceBundle
                            .getString("oracle.chgip.CHGIPRes",
                                    "DEST_HOSTNAME_PROP") });
            m_logger.log(Level.WARNING, warning);
            // Declining logs EXITING and throws NoOpException carrying the warning followed by the
            // EXITING text.
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }

        // Get old hostname
        azHostname = (String)StartUp.m_hStringProperties.get("oldhost");
        // The old hostname is taken or prompted for but is not checked for validity.
        if(azHostname == null || azHostname.length() == 0)
        {
            azHostname = promptForHostname(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP"));
            StartUp.m_hStringProperties.put("oldhost", azHostname);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "SRC_HOSTNAME_PROP") + ":"
                + azHostname);

        String protocoltype = (String)StartUp.m_hStringProperties
                .get("protocol");
        // The protocol is read from the OC4J file only when absent and is then cached in the table
        // for later steps.
        if(protocoltype == null)
        {
            protocoltype = getProtocolType(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.OC4J_FILE);
            StartUp.m_hStringProperties.put("protocol", protocoltype);
        }
        // remoteohs is decided as follows: "ajp" with isApacheLaunch true gives false; "http"
        // without it depends on the BPEL check below; "ajp" without it gives true; every other
        // combination gives false.
        if(protocoltype.equals("ajp") && isApacheLaunch(Session.getOracleHome()
                + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES))
        {
            StartUp.m_hStringProperties.put("remoteohs", "false");
        }
        else if(protocoltype.equals("http")
                && !isApacheLaunch(Session.getOracleHome()
                        + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES))
        {
            // When isBpelLaunched is true, the http.port from the BPEL property file is compared
            // with the protocol_port table value.
            if(isBpelLaunched(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES))
            {
                String search = "http.port";
                String ohsPort = getRemoteOhsPort(Session.getOracleHome()
                        + java.io.File.separator
                        + CHGIPConstants.BPEL_PROPERTY_FILE, search);

                // Both ports are trimmed so that stray spaces do not make equal ports look
                // different. "Unknown" marks a port that could not be read.
                ohsPort = ohsPort.trim();
                String bpelPort = ((String)StartUp.m_hStringProperties
                        .get("protocol_port")).trim();
                // An unknown port on either side gives false. Otherwise matching ports (for
                // example 7777 and 7777) give false, and differing ones (7777 and 7778) give true.
                if(ohsPort.equals("Unknown") || bpelPort.equals("Unknown"))
                {
                    StartUp.m_hStringProperties.put("remoteohs", "false");
                }
                else if(bpelPort.equals(ohsPort))
                {
                    StartUp.m_hStringProperties.put("remoteohs", "false");
                }
                else
                {
                    StartUp.m_hStringProperties.put("remoteohs", "true");
                }
            }
            else
            {
                StartUp.m_hStringProperties.put("remoteohs", "false");
            }
        }
        else if(protocoltype.equals("ajp")
                && !isApacheLaunch(Session.getOracleHome()
                        + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES))
        {
            StartUp.m_hStringProperties.put("remoteohs", "true");
        }
        else
        {
            StartUp.m_hStringProperties.put("remoteohs", "false");
        }

        // get new ip address
        String azIP = (String)StartUp.m_hStringProperties.get("newip");
        // The new IP is prompted for only when missing or empty, and the answer is written back
        // under "newip".
        if(azIP == null || azIP.length() == 0)
        {
            azIP = promptForIP(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "DEST_IP_PROP"));
            StartUp.m_hStringProperties.put("newip", azIP);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "DEST_IP_PROP") + ":" + azIP);

        // Validate new IP
        if(!isIPOfValidHost((String)StartUp.m_hStringProperties.get("newip")))
        {
            // As with the hostname, an IP that fails isIPOfValidHost turns off the later match
            // check and lets the user stop.
            hostAndIPValid = false;
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "NOT_VALID_HOST",
                    new String[] { CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "DEST_IP_PROP") });
            m_logger.log(Level.WARNING, warning);
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }

        // The hostname-to-IP match is tested only when both new values passed their own host
        // checks, which avoids a second warning for the same problem.
        if((hostAndIPValid)
                && !isHostNameMatchingIP((String)StartUp.m_hStringProperties
                        .get("newhost"), (String)StartUp.m_hStringProperties
                        .get("newip")))
        {
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "DEST_HOSTNAME_IP_NO_MATCH");
            m_logger.log(Level.WARNING, warning);
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }

        // Get old IP address
        azIP = (String)StartUp.m_hStringProperties.get("oldip");
        // As with the old hostname, the old IP is taken or prompted for without a validity check.
        if(azIP == null || azIP.length() == 0)
        {
            azIP = promptForIP(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "SRC_IP_PROP"));
            StartUp.m_hStringProperties.put("oldip", azIP);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "SRC_IP_PROP") + ":" + azIP);

        // Check whether source and destination are same
        if((((String)StartUp.m_hStringProperties.get("oldip"))
                .equals(StartUp.m_hStringProperties.get("newip")))
                && ((String)StartUp.m_hStringProperties.get("oldhost"))
                .equals(StartUp.m_hStringProperties.get("newhost")))
        {
            // This warning is raised only when both the IP pair and the hostname pair are equal; a
            // change in either one is enough to skip it.
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "SRC_DEST_IDENTICAL");
            m_logger.log(Level.WARNING, warning);
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }

        // Get Instance Name
        String instanceName = (String)StartUp.m_hStringProperties
                .get("instanceName");
        // A missing instance name is read from the IAS properties file and cached.
        if(instanceName == null)
        {
            instanceName = getInstanceName(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES);
            StartUp.m_hStringProperties.put("instanceName", instanceName);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "INSTANCE_NAME_PROP") + ":"
                + instanceName);

        // Get HTTP Port and set it in StartUp.m_hStringProperties
        String httpPort = (String)StartUp.m_hStringProperties.get("httpPort");
        // Missing ports are not looked up; they are stored as the "Unknown" marker so later steps
        // find a non-null value.
        if(httpPort == null)
        {
            httpPort = "Unknown";
            StartUp.m_hStringProperties.put("httpPort", httpPort);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "HTTP_PORT_PROP") + ":" + httpPort);

        String ocaSslPort = (String)StartUp.m_hStringProperties
                .get("ocaSslPort");
        if(ocaSslPort == null)
        {
            ocaSslPort = "Unknown";
            StartUp.m_hStringProperties.put("ocaSslPort", ocaSslPort);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "OCA_SSL_PORT_PROP") + ":" + ocaSslPort);

        // Everything below runs only when isInfraUsed reports that infrastructure is in use
        // according to the IAS properties file.
        if(isInfraUsed(Session.getOracleHome() + java.io.File.separator
                + CHGIPConstants.IAS_PROPERTIES))
        {
            String connString = (String)StartUp.m_hStringProperties
                    .get("connectString");
            // When the table lacks a connect string it is read from the DADS_CONF file; either way
            // it is written back.
            if(connString == null)
            {
                connString = getConnectString(Session.getOracleHome()
                        + java.io.File.separator + CHGIPConstants.DADS_CONF);
            }
            StartUp.m_hStringProperties.put("connectString", connString);
            m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP") + ":"
                    + connString);

            String dbConnString = (String)StartUp.m_hStringProperties
                    .get("DBConnectString");
            // The DB connect string falls back to the TNSNAMES_ORA file in the same way.
            if(dbConnString == null)
            {
                dbConnString = getDBConnectString(Session.getOracleHome()
                        + java.io.File.separator + CHGIPConstants.TNSNAMES_ORA);
            }
            StartUp.m_hStringProperties
                    .put("DBConnectString", dbConnString);
            m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "DB_CONNECT_STRING_PROP") + ":"
                    + dbConnString);

            String sysgdb = (String)StartUp.m_hStringProperties.get("gdb");
            // A missing gdb value is read from DADS_CONF; it may be replaced below by a value
            // parsed from the LDAP result.
            if(sysgdb == null)
            {
                sysgdb = getGDB(Session.getOracleHome()
                        + java.io.File.separator + CHGIPConstants.DADS_CONF);
            }
            StartUp.m_hStringProperties.put("gdb", sysgdb);
            m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "GDB_PROP") + ":" + sysgdb);

            // These results are stored as they are; an "Unknown" result may be replaced later by
            // an LDAP lookup.
            String sysPassword = getSYSPassword();
            String dsGatewayPassword = getDSGPassword();
            StartUp.m_hStringProperties.put("SYSPassword", sysPassword);
            StartUp.m_hStringProperties.put("DSGatewayPassword",
                    dsGatewayPassword);
            String oidPassword = null;

            // A plain OIDPassword entry takes precedence over obfOIDPassword, which is passed
            // through decrypt.
            if(StartUp.m_hStringProperties.get("OIDPassword") != null)
            {
                oidPassword = (String)StartUp.m_hStringProperties
                        .get("OIDPassword");
            }
            else if(StartUp.m_hStringProperties.get("obfOIDPassword") != null)
            {
                oidPassword = decrypt((String)StartUp.m_hStringProperties
                        .get("obfOIDPassword"));
            }
            // An absent, empty or "Unknown" password is asked for through the native getPassword.
            if((oidPassword == null) || (oidPassword.length() == 0)
                    || oidPassword.equalsIgnoreCase("Unknown"))
            {
                String prompt = CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "ENTER_PASSWORD",
                        new String[] { "OIDAdmin" });
                oidPassword = getPassword(prompt);
                // An empty answer prints PASSWORD_NOT_NULL and asks again, and a null answer is
                // treated the same way; only a non-empty password leaves the loop.
                while((oidPassword == null) || (oidPassword.length() == 0))
                {
                    System.out.println(CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "PASSWORD_NOT_NULL"));
                    oidPassword = getPassword(prompt);
                }
            }
            // Both the plain password and its encrypt form are stored, so either key can be used
            // on a later run.
            StartUp.m_hStringProperties.put("OIDPassword", oidPassword);
            StartUp.m_hStringProperties.put("obfOIDPassword",
                    encrypt(oidPassword));

            // The OID port, OID host and gdb for the LDAP calls come from the IAS properties file,
            // not from the table.
            String oidPort = getParam(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES,
                    CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                            "OID_PORT_PROP"));
            String oidHost = getParam(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES,
                    CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                            "OID_HOST_PROP"));
            String gdb = getParam(Session.getOracleHome()
                    + java.io.File.separator + CHGIPConstants.IAS_PROPERTIES,
                    CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                            "GDB_PROP"));
            // Missing OID data is only logged and does not stop the run; the null values are
            // passed on to the LDAP calls.
            if(oidPort == null || oidHost == null || gdb == null)
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "OID_INFO_NOT_FOUND"));
            }
            // The LDAP connect-string lookup runs only for the "Portals" and "Business" install
            // types.
            if(m_InstallType.equals("Portals") || m_InstallType.equals("Business"))
            {
                // LDAP Search/retrieval for connection string
                m_logger
                        .log(Level.INFO, CHGIPResourceBundle.getString(
                                "oracle.chgip.CHGIPRes",
                                "LDAP_SEARCH_RETRIEVE", new String[] { CHGIPResourceBundle
                                        .getString("oracle.chgip.CHGIPRes",
                                                "CONNECT_STRING_PROP") }));

                // The search uses the password settled above, so it must run after the password
                // step.
                String searchedConnString = getConnectStringUsingLdapSearch(
                        oidPort, oidHost, oidPassword, gdb);
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "CONNECT_STRING_PROP")
                        + ":" + searchedConnString);

                // The searched value replaces the local one only if it is not "Unknown" and
                // contains the DB_CONNECT_STRING_PROP text, which the gdb parse below relies on.
                if(!searchedConnString.equals("Unknown")
                        && searchedConnString
                                .indexOf(CHGIPResourceBundle
                                        .getString("oracle.chgip.CHGIPRes",
                                                "DB_CONNECT_STRING_PROP")) != -1)
                {
                    // use the searched connect string (we got some value from ldap db)
                    connString = searchedConnString.trim();
                    // The trimmed LDAP value overwrites the connect string taken earlier from the
                    // table or DADS_CONF.
                    StartUp.m_hStringProperties.put("connectString",
                            connString);

                    m_logger
                            .log(Level.INFO, CHGIPResourceBundle.getString(
                                    "oracle.chgip.CHGIPRes",
                                    "LDAP_SEARCH_RETRIEVE", new String[] { CHGIPResourceBundle
                                            .getString("oracle.chgip.CHGIPRes",
                                                    "GDB_PROP") }));

                    // parse the connect string for gdb
                    sysgdb = connString.replaceAll(".*"
                            + CHGIPResourceBundle.getString(
                                    "oracle.chgip.CHGIPRes",
                                    "DB_CONNECT_STRING_PROP") + "\\s*=\\s*(.*)", "$1");
                    // The replaceAll above keeps the text after the last "K =" in the string,
                    // where K is the DB_CONNECT_STRING_PROP text, and leaves the string unchanged
                    // if there is no match. For "(K = abc.def)(X=1)" it keeps "abc.def)(X=1)"; the
                    // cut at the first "." then gives "abc". Without a ".", the first ")" is used,
                    // so "abc)" also gives "abc".
                    int indexAfterGDB = sysgdb.indexOf(".");
                    if(indexAfterGDB == -1)
                    {
                        indexAfterGDB = sysgdb.indexOf(")");
                    }
                    if(indexAfterGDB != -1)
                    {
                        sysgdb = sysgdb.substring(0, indexAfterGDB);
                    }
                    sysgdb = sysgdb.trim();
                    // An empty parse result is stored as the "Unknown" marker instead of an empty
                    // string.
                    if(sysgdb.length() == 0)
                    {
                        sysgdb = "Unknown";
                    }
                    StartUp.m_hStringProperties.put("gdb", sysgdb);
                    m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "GDB_PROP")
                            + ":" + sysgdb);
                }
                else
                {
                    // revert to the connect string from dads.conf
                    m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "REVERT_VALUE",
                            new String[] { CHGIPResourceBundle.getString(
                                    "oracle.chgip.CHGIPRes",
                                    "CONNECT_STRING_PROP") })
                            + ":" + connString);
                }
            }
            // if a password is not locally available, try to get it from ldap
            // [if installation is portal or business based]
            if(!connString.equals("Unknown") && sysPassword.equalsIgnoreCase(
                    "Unknown") && (m_InstallType.equals("Portals") || m_InstallType.equals("Business")))
            {
                // The SYS password is fetched from LDAP only for Portals or Business installs,
                // when it is still "Unknown" and a connect string is known. The lookup uses the
                // UDDISYS_REF_NAME reference and the gdb read from the properties file.
                sysPassword = ldapSearch(oidPort, oidHost, oidPassword,
                        CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "UDDISYS_REF_NAME"), gdb);
                StartUp.m_hStringProperties.put("SYSPassword", sysPassword);
            }
            if(!connString.equals("Unknown") && dsGatewayPassword.equalsIgnoreCase(
                    "Unknown") && (m_InstallType.equals("Portals") || m_InstallType.equals("Business")))
            {
                // Same rule for the gateway password, using the DSGATEWAY_REF_NAME reference.
                dsGatewayPassword = ldapSearch(oidPort, oidHost, oidPassword,
                        CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "DSGATEWAY_REF_NAME"), gdb);
                StartUp.m_hStringProperties.put("DSGatewayPassword",
                        dsGatewayPassword);
            }
            // These are called last, after every value above has been written to the table, and
            // only on the infrastructure path.
            createUDDISql();
            createModLdif();
        }
    }

    /**
     * Gather Infratier related information like Old IP, New IP
     * 
     * @throws InterfaceIOException
     */
    @Override
    protected void gatherInfraInfo() throws InterfaceIOException, NoOpException
    {
        // Handles only the IP pair: the new IP is taken or prompted for, checked with
        // isIPOfValidHost, then the old IP is taken or prompted for. Hostnames are not gathered
        // here.
        String azIP = (String)StartUp.m_hStringProperties.get("newip");
        if(azIP == null || azIP.length() == 0)
        {
            azIP = promptForIP(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "DEST_IP_PROP"));
            StartUp.m_hStringProperties.put("newip", azIP);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "DEST_IP_PROP") + ":" + azIP);

        if(!isIPOfValidHost((String)StartUp.m_hStringProperties.get("newip")))
        {
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "NOT_VALID_HOST",
                    new String[] { CHGIPResourceBundle.getString(
                            "oracle.chgip.CHGIPRes", "DEST_IP_PROP") });
            m_logger.log(Level.WARNING, warning);
            // Declining at this warning logs EXITING and ends the run with NoOpException.
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }

        azIP = (String)StartUp.m_hStringProperties.get("oldip");
        // The old IP is prompted for only when missing or empty, and it is not checked for
        // validity.
        if(azIP == null || azIP.length() == 0)
        {
            azIP = promptForIP(CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "SRC_IP_PROP"));
            StartUp.m_hStringProperties.put("oldip", azIP);
        }
        m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                "oracle.chgip.CHGIPRes", "SRC_IP_PROP") + ":" + azIP);
        // Only the IPs are compared here, since no hostnames are gathered in this mode.
        if(((String)StartUp.m_hStringProperties.get("oldip"))
                .equals(StartUp.m_hStringProperties.get("newip")))
        {
            String warning = CHGIPResourceBundle.getString(
                    "oracle.chgip.CHGIPRes", "SRC_DEST_IDENTICAL");
            m_logger.log(Level.WARNING, warning);
            if(!promptForContinue(warning))
            {
                m_logger.log(Level.INFO, CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "EXITING"));
                throw new NoOpException(warning
                        + CHGIPResourceBundle.getString("oracle.chgip.CHGIPRes",
                                "EXITING"));
            }
        }
    }

    /**
     * This method prompts the user with the azMessage and a question prompt for
     * continuing the operation. User can choose among y [yes] and n [no]. and
     * accordingly we return the value.
     * 
     * @param azMessage
     *            specify additional message to be printed for user informatiom
     * @return boolean true if user wants to continue with the operation else
     *         false.
     * 
     * @throws InterfaceIOException
     */
    protected boolean promptForContinue(String azMessage)
            throws InterfaceIOException
    {
        // With azMessage printed first when non-null, this asks CONTINUE_QUES until the answer is
        // a single y or n, and returns true only for y.
        if(m_inStream == null)
        {
            m_inStream = System.in;
        }

        BufferedReader b = null;
        boolean choice = false;

        try
        {
            // The shared reader is used so that answers typed ahead for earlier prompts are not
            // lost.
            b = getReader();
            if(azMessage != null)
            {
                System.out.println(azMessage);
            }
            while(true)
            {
                System.out.print(CHGIPResourceBundle.getString(
                        "oracle.chgip.CHGIPRes", "CONTINUE_QUES"));
                String line = b.readLine();
                if(line == null)
                {
                    // End of input counts as "n", so callers of gatherMTInfo and gatherInfraInfo
                    // end with NoOpException instead of waiting forever.
                    line = "n"; // end of input
                }
                if(line != null)
                {
                    // Only a one-character answer is accepted. For example, "Y" returns true,
                    // while "yes" has trimmed length 3 and prints the question again.
                    if(line.trim().length() == 1
                            && (line.charAt(0) == 'y' || line.charAt(0) == 'Y'))
                    {
                        choice = true;
                        break;
                    }
                    else if(line.trim().length() == 1
                            && (line.charAt(0) == 'n' || line.charAt(0) == 'N'))
                    {
                        choice = false;
                        break;
                    }
                }
            }
        }
        catch(IOException ie)
        {
            // A read failure is wrapped so that callers see only InterfaceIOException.
            throw new InterfaceIOException(ie);
        }
        return choice;
    }
}
