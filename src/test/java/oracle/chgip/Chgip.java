package oracle.chgip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs target/chgip.jar as a user does, in a child java process.
 */
final class Chgip
{
  final Process m_process;
  final StringBuffer m_output = new StringBuffer();

  /**
   * Starts chgip; a null oracleHome leaves ORACLE_HOME unset.
   */
  Chgip(File oracleHome, String... args) throws IOException
  {
    List<String> command = new ArrayList<String>();
    command.add(System.getProperty("java.home") + "/bin/java");
    if (oracleHome != null)
      command.add("-DORACLE_HOME=" + oracleHome);
    command.add("-jar");
    command.add(new File("target/chgip.jar").getAbsolutePath());
    command.addAll(Arrays.asList(args));
    m_process = new ProcessBuilder(command).redirectErrorStream(true).start();
  }

  /**
   * Reads the output until it holds text, as a person waits for a prompt.
   */
  String await(String text) throws IOException
  {
    InputStream in = m_process.getInputStream();
    while (m_output.indexOf(text) == -1)
    {
      int c = in.read();
      if (c == -1)
        throw new AssertionError("No \"" + text + "\" in:\n" + m_output);
      m_output.append((char)c);
    }
    return m_output.toString();
  }

  /**
   * Types a line at the prompt.
   */
  void type(String line) throws IOException
  {
    m_process.getOutputStream().write((line + "\n").getBytes());
    m_process.getOutputStream().flush();
  }

  /**
   * Reads the rest of the output and returns the exit value.
   */
  int end() throws Exception
  {
    m_process.getOutputStream().close();
    m_output.append(new String(m_process.getInputStream().readAllBytes()));
    return m_process.waitFor();
  }

  static String message(String key)
  {
    return CHGIPResourceBundle.getString(key).trim();
  }
}
