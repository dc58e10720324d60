/*
 * Checks which configuration tools chgip runs, when, and with which values. Each test either runs
 * the home's own template or writes one with tool(), whose commands only touch a marker file named
 * ran_ plus the tool name in the home. assertRan then compares the markers with the names
 * expected. Retries, mandatory failures and password hiding are checked through the log written
 * under chgip/log.
 */
package oracle.chgip;

import static oracle.chgip.Chgip.message;
import static oracle.chgip.Chgip.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration tools that chgip runs around the file changes, on the
 * stand-in home. The tools of a test's own template touch a file named after
 * themselves in the home.
 */
public class ConfigToolIT
{
  private final static String IAS = "config/ias.properties";

  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  private File m_home;

  @Before
  public void layHome() throws Exception
  {
    m_home = Chgip.home(m_folder.getRoot());
  }

  @Test
  public void midSilentRunsPreConfigToolBeforeAndTheOtherAfter() throws Exception
  {
    // The home's template copies ias.properties under the new hostname, once before the change,
    // still holding the old VirtualHostName, and once after it, holding the new one.
    Chgip.run(m_home, 0, "-mid", "-silent");
    assertTrue(read(m_home, IAS + ".before_newhost.newdomain.test")
               .indexOf("VirtualHostName=oldhost.olddomain.test") != -1);
    assertTrue(read(m_home, IAS + ".after_newhost.newdomain.test")
               .indexOf("VirtualHostName=newhost.newdomain.test") != -1);
    // No copy is made under the new IP.
    assertTrue(!new File(m_home, IAS + ".after_198.51.100.7").exists());
  }

  @Test
  public void runToolsRunsOnlyTheToolsNamed() throws Exception
  {
    // "a, C" picks out tools a and c despite the space and the upper case, and b is left out.
    Chgip.run(m_home, 0, "-mid", "-silent", "-runTools", "a, C", "-configtoolTemplate",
        template(tool("a", "") + tool("b", "") + tool("c", "")));
    assertRan("a", "c");
  }

  @Test
  public void noconfigRunsNoToolAndNeedsNoTemplate() throws Exception
  {
    // Without its default template a normal run fails with MISSING_FILE naming the template's
    // path, while a run with -noconfig succeeds.
    new File(m_home, CHGIPConstants.CONFIG_TOOL_XML_TMPL).delete();
    String out = Chgip.run(m_home, 1, "-mid", "-silent");
    assertTrue(out, out.indexOf(CHGIPResourceBundle.getString("MISSING_FILE",
        new String[]{new File(m_home, CHGIPConstants.CONFIG_TOOL_XML_TMPL).getPath()})) != -1);

    out = Chgip.run(m_home, 0, "-mid", "-silent", "-noconfig");
    assertTrue(out, out.indexOf(message("CHGIP_END")) != -1);
    assertTrue(read(m_home, IAS).indexOf("VirtualHostName=newhost.newdomain.test") != -1);
    // The tool copies carry "_" in their names, so none in config shows that no tool ran.
    assertEquals(0, new File(m_home, "config").list((dir, name) -> name.contains("_")).length);
  }

  @Test
  public void launchSuccessSkipsTools() throws Exception
  {
    // Orabpel is marked down, while Apache and OID stay up. apacheUp runs, bpelUp is skipped
    // because it needs both up, oidDown is skipped because OID is up, and bpelDown runs.
    Chgip.edit(new File(m_home, IAS), "Orabpel.LaunchSuccess=true", "Orabpel.LaunchSuccess=false");
    Chgip.run(m_home, 0, "-mid", "-silent", "-configtoolTemplate", template(
        tool("apacheUp", "launchSuccessTrue=\"Apache\"") +
        tool("bpelUp", "launchSuccessTrue=\"Apache, Orabpel\"") +
        tool("oidDown", "launchSuccessFalse=\"OID\"") +
        tool("bpelDown", "launchSuccessFalse=\"Orabpel\"")));
    assertRan("apacheUp", "bpelDown");
  }

  @Test
  public void failingToolIsRetriedAndAMandatoryOneStopsTheRest() throws Exception
  {
    // The command false always fails, so retryCount 2 gives three starts. Being mandatory, its
    // failure stops "next" and the run exits with 1.
    String out = Chgip.run(m_home, 1, "-mid", "-silent", "-configtoolTemplate", template(
        "<configTool name=\"fails\" installType=\"Core\" successMandatory=\"true\"" +
        " retryCount=\"2\" retryWaitTime=\"10\"><command>false</command></configTool>" +
        tool("next", "")));
    assertTrue(out, out.indexOf(message("CHGIP_OP_FAILED")) != -1);
    String log = read(m_home, "chgip/log/chgip0.log");
    // Splitting on the text gives one more piece than there are matches.
    assertEquals(log, 3, log.split("Starting Command false").length - 1);
    assertTrue(log, log.indexOf(message("RETRY_FAILURE")) != -1);
    assertRan();
  }

  @Test
  public void passwordsAreInstantiatedAndLoggedAsStars() throws Exception
  {
    // SYSPASSWORD in the tool names is replaced by the password given, and the log shows stars in
    // its place.
    Chgip.run(m_home, 0, "-mid", "-silent", "-SYSPassword", "s3$cret", "-configtoolTemplate", template(
        tool("pre_SYSPASSWORD", "preConfig=\"true\"") + tool("post_SYSPASSWORD", "")));
    // The markers are sorted by name, so post_ comes before pre_ whatever the order the tools ran
    // in.
    assertRan("post_s3$cret", "pre_s3$cret");
    String log = read(m_home, "chgip/log/chgip0.log");
    assertTrue(log, log.indexOf("s3$cret") == -1 && log.indexOf("pre_*") != -1);
  }

  /**
   * A Core tool that touches ran_name in the home.
   */
  private static String tool(String name, String attributes)
  {
    // %oracle_home% is left for chgip to fill in, so the marker lands in the home under test.
    return "<configTool name=\"" + name + "\" installType=\"Core\" " + attributes +
           "><command>touch %oracle_home%/ran_" + name + "</command></configTool>\n";
  }

  private String template(String tools) throws Exception
  {
    File template = m_folder.newFile();
    Files.writeString(template.toPath(), "<configList>\n" + tools + "</configList>\n");
    return template.getPath();
  }

  private void assertRan(String... tools)
  {
    // Sorting makes the list independent of directory order. Callers must therefore give the names
    // sorted, since they are joined in the order given.
    String[] ran = m_home.list((dir, name) -> name.startsWith("ran_"));
    java.util.Arrays.sort(ran);
    assertEquals(String.join(",", tools),
                 String.join(",", ran).replace("ran_", ""));
  }
}
