/*
 * Runs chgip from the built jar on a fresh home copy and checks the changed files and the exit
 * values. Most tests use Chgip.run with no input, while the interactive ones feed answers with
 * await and type, in the order of chgip's prompts. Each test lays its own home in a temporary
 * folder, so edits made before a run, such as install types or launch flags in ias.properties,
 * reach only that test. The httpd.conf text read before each run is the baseline that untouched
 * files are compared with.
 */
package oracle.chgip;

import static oracle.chgip.Chgip.message;
import static oracle.chgip.Chgip.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs of chgip on the stand-in home, which holds oldhost.olddomain.test at
 * 192.0.2.10; chgip.properties changes it to newhost.newdomain.test at
 * 198.51.100.7.
 */
public class ChangeHostnameIT
{
  /**
   * Paths are relative to an Oracle home and are resolved against whichever home a test checks.
   */
  private final static String HTTPD = "Apache/Apache/conf/httpd.conf";
  private final static String IAS = "config/ias.properties";
  private final static String BPEL = "bpel/system/config/collaxa-config.xml";

  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  private File m_home;

  private String m_httpd;

  /**
   * Runs before each test, so every test starts from an unchanged copy, and m_httpd holds its
   * httpd.conf as first laid.
   */
  @Before
  public void layHome() throws Exception
  {
    m_home = Chgip.home(m_folder.getRoot());
    m_httpd = read(m_home, HTTPD);
  }

  @Test
  public void midSilentChangesHostnameDomainAndIP() throws Exception
  {
    // This constructor takes no home: the script lays its own at target/oracle_home, which is why
    // the checks below read that directory rather than m_home.
    Chgip run = new Chgip("-mid", "-silent");
    // The output is the assertion message, so a failing exit value shows what chgip printed.
    assertEquals(run.m_output.toString(), 0, run.end());
    assertTrue(run.m_output.toString(), run.m_output.indexOf(message("CHGIP_END")) != -1);
    File home = new File("target/oracle_home");
    assertEquals("# Oracle HTTP Server\n" +
                 "ServerName newhost.newdomain.test\n" +
                 "ServerAdmin admin@newhost.newdomain.test\n" +
                 "Port 7777\n" +
                 "Listen 198.51.100.7:7777\n" +
                 "Redirect /em http://198.51.100.7:7777/em\n" +
                 "NameVirtualHost 198.51.100.7\n", read(home, HTTPD));
    // The backup must hold the text from before the change, which equals the freshly laid copy
    // read in layHome.
    assertEquals(m_httpd, read(home, HTTPD + ".bak"));
    assertTrue(read(home, "opmn/conf/opmn.xml").indexOf("\"newhost:6200\"") != -1);
    assertEquals("NAMES.DEFAULT_DOMAIN = newdomain.test\n",
                 read(home, "network/admin/sqlnet.ora"));
  }

  @Test
  public void midInteractiveTakesTypedAnswers() throws Exception
  {
    // With no names or addresses on the command line, chgip asks in turn for the new hostname,
    // confirmation, the old hostname, the new IP, confirmation and the old IP.
    Chgip run = new Chgip(m_home, "-mid");
    run.await(">>");
    run.type("newhost.newdomain.test");
    run.await(message("CONTINUE_QUES"));
    run.type("y");
    run.await(">>");
    run.type("oldhost.olddomain.test");
    run.await(">>");
    // The last octet, 777, is above 255, so this IP is refused and chgip offers to re-enter or
    // abort; typing R leads back to the IP prompt.
    run.type("198.51.100.777");
    run.await(message("RENTER_ABORT"));
    run.type("R");
    run.await(">>");
    run.type("198.51.100.7");
    run.await(message("CONTINUE_QUES"));
    run.type("y");
    run.await(">>");
    run.type("192.0.2.10");
    assertEquals(run.m_output.toString(), 0, run.end());
    String out = run.m_output.toString();
    assertTrue(out, out.indexOf("Invalid IP!") != -1);
    assertTrue(out, out.indexOf(message("CHGIP_END")) != -1);
    assertTrue(read(m_home, HTTPD).indexOf("ServerName newhost.newdomain.test\n" +
        "ServerAdmin admin@newhost.newdomain.test\nPort 7777\nListen 198.51.100.7:7777") != -1);
  }

  @Test
  public void abortAtAnInvalidIPChangesNothing() throws Exception
  {
    // Both hostnames are given as arguments, so the first prompt is the confirmation and the IP is
    // the first value typed.
    Chgip run = new Chgip(m_home, "-mid", "-newhost", "newhost.newdomain.test",
                          "-oldhost", "oldhost.olddomain.test");
    run.await(message("CONTINUE_QUES"));
    run.type("y");
    run.await(">>");
    // Only three octets, so the address is refused.
    run.type("198.51.100");
    run.await(message("RENTER_ABORT"));
    // Aborting at this point must exit with a failure before any file is written: httpd.conf keeps
    // its text and no backup is made.
    run.type("A");
    assertNotEquals(0, run.end());
    assertTrue(run.m_output.toString(), run.m_output.indexOf(message("ABORT")) != -1);
    assertEquals(m_httpd, read(m_home, HTTPD));
    assertTrue(!new File(m_home, HTTPD + ".bak").exists());
  }

  @Test
  public void infraChangesOnlyTheIP() throws Exception
  {
    String run = Chgip.run(m_home, 0, "-infra", "-silent", "-installType", "Infrastructure");
    assertTrue(run, run.indexOf(message("CHGIP_END_IP")) != -1);
    assertEquals(m_httpd.replace("192.0.2.10", "198.51.100.7"), read(m_home, HTTPD));
    assertTrue(read(m_home, IAS).indexOf("VirtualHostName=oldhost.olddomain.test") != -1);
  }

  @Test
  public void domainScriptLeavesIPStepItsListAndOtherAddresses() throws Exception
  {
    File script = m_folder.newFile();
    // An empty script gives no steps of its own, yet the checks show that hostname, domain and IP
    // still change.
    Files.writeString(script.toPath(), "<cfw:script xmlns:cfw=\"http://www.oracle.com/cfw/FileFixer\"/>");
    Chgip.edit(new File(m_home, HTTPD), "Port", "Allow from 192.0.2.100\nPort");
    Chgip.run(m_home, 0, "-mid", "-silent", "-noconfig", "-domainXml", script.getPath());
    assertEquals(m_httpd.replace("192.0.2.10", "198.51.100.7")
                        .replace("oldhost.olddomain.test", "newhost.newdomain.test")
                        .replace("Port", "Allow from 192.0.2.100\nPort"),
                 read(m_home, HTTPD));
  }

  @Test
  public void idmSilentChangesHostnameAndIP() throws Exception
  {
    // The idm mode needs a home whose install type is Infrastructure_ID.
    Chgip.edit(new File(m_home, IAS), "InstallType=Core", "InstallType=Infrastructure_ID");
    String run = Chgip.run(m_home, 0, "-idm", "-silent");
    assertTrue(run, run.indexOf(message("CHGIP_END")) != -1);
    assertEquals(m_httpd.replace("192.0.2.10", "198.51.100.7")
                        .replace("oldhost.olddomain.test", "newhost.newdomain.test"),
                 read(m_home, HTTPD));
  }

  @Test
  public void wrongModeChangesNothing() throws Exception
  {
    // Each run pairs a mode with an install type it does not accept: mid with Infrastructure, mid
    // with Infrastructure_ID, and infra with the home's Core. Each is refused with WRONG_MODE and
    // exit value 1, and the first leaves httpd.conf unchanged.
    String run = Chgip.run(m_home, 1, "-mid", "-silent", "-installType", "Infrastructure");
    assertTrue(run, run.indexOf(message("WRONG_MODE")) != -1);
    assertEquals(m_httpd, read(m_home, HTTPD));
    run = Chgip.run(m_home, 1, "-mid", "-silent", "-installType", "Infrastructure_ID");
    assertTrue(run, run.indexOf(message("WRONG_MODE")) != -1);
    run = Chgip.run(m_home, 1, "-infra", "-silent");
    assertTrue(run, run.indexOf(message("WRONG_MODE")) != -1);
  }

  @Test
  public void remoteOhsSkipsBpelListAndFixesJ2eeHostname() throws Exception
  {
    // With Apache not launched, the BPEL file keeps the old URL with port 7777, while the bare
    // host "newhost" is still written to a value element and to j2ee.hostname.
    Chgip.edit(new File(m_home, IAS), "Apache.LaunchSuccess=true", "Apache.LaunchSuccess=false");
    Chgip.run(m_home, 0, "-mid", "-silent");
    String bpel = read(m_home, BPEL);
    assertTrue(bpel, bpel.indexOf("http://oldhost.olddomain.test:7777") != -1);
    assertTrue(bpel, bpel.indexOf("<value>newhost</value>") != -1);
    assertEquals("j2ee.hostname=newhost\nhttp.port=7777\n",
                 read(m_home, "bpel/utilities/ant-orabpel.properties"));
  }

  @Test
  public void restoreKeepsOidHostWhenOidIsNotInTheHome() throws Exception
  {
    // The OID host is made equal to the old hostname and OID is marked as not launched. After the
    // run only VirtualHostName changes and OIDhost keeps the old name.
    Chgip.edit(new File(m_home, IAS), "OIDhost=infra.olddomain.test", "OIDhost=oldhost.olddomain.test");
    Chgip.edit(new File(m_home, IAS), "OID.LaunchSuccess=true", "OID.LaunchSuccess=false");
    Chgip.run(m_home, 0, "-mid", "-silent");
    String ias = read(m_home, IAS);
    assertTrue(ias, ias.indexOf("VirtualHostName=newhost.newdomain.test") != -1);
    assertTrue(ias, ias.indexOf("OIDhost=oldhost.olddomain.test") != -1);
  }
}
