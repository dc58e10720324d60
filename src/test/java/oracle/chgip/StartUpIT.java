/*
 * Checks the command-line handling of StartUp through the built jar: -version, and each refusal,
 * which exits with 1 and prints its message followed by the usage.
 */
package oracle.chgip;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartUpIT
{
  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  @Test
  public void versionIsPrinted() throws Exception
  {
    // The empty folder serves as home, since -version exits before any home is read.
    String out = Chgip.run(m_folder.getRoot(), 0, "-version");
    assertTrue(out, out.indexOf(StartUp.VERSION) != -1);
  }

  @Test
  public void badArgumentsAreRefusedWithTheUsage() throws Exception
  {
    File home = m_folder.getRoot();
    assertRefused(null, "OH_NOT_SET", "-mid");
    assertRefused(home, "MID_OR_INFRA_OR_IDM", "-silent");
    assertRefused(home, "MORE_THAN_ONE_MODE", "-mid", "-infra");
    assertRefused(home, "NO_TOOLS_IN_NOCONFIG", "-mid", "-noconfig", "-runTools", "a");
    // -newhost lacks its value, so only the usage is printed.
    assertRefused(home, "Usage:", "-mid", "-newhost");
  }

  private void assertRefused(File home, String key, String... args) throws Exception
  {
    String out = Chgip.run(home, 1, args);
    // A key ending in ":" is matched as literal text rather than looked up.
    String expected = key.endsWith(":") ? key : Chgip.message(key);
    assertTrue(out, out.startsWith(expected));
    assertTrue(out, out.indexOf("Usage:") != -1);
  }
}
