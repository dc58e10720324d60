package oracle.chgip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs target/chgip.jar as a user does, in a child java process.
 */
final class Chgip
{
  final Process m_process;
  /**
   * Everything read from chgip so far, with stdout and stderr merged.
   */
  final StringBuffer m_output = new StringBuffer();
  /**
   * Index just past the last awaited text. await searches only after it, so a repeated prompt such
   * as ">>" is not found again in earlier output.
   */
  private int m_read = 0;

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
    // Merging stderr lets await and end see messages written to either stream, and leaves only one
    // pipe to drain.
    m_process = new ProcessBuilder(command).redirectErrorStream(true).start();
  }

  /**
   * Starts the README's start command, stubs/chgip, which lays the stand-in
   * home at target/oracle_home.
   */
  Chgip(String... args) throws IOException
  {
    List<String> command = new ArrayList<String>();
    // A relative path, so the tests must run from the project directory.
    command.add("stubs/chgip");
    command.addAll(Arrays.asList(args));
    m_process = new ProcessBuilder(command).redirectErrorStream(true).start();
  }

  /**
   * Reads the output until it holds text, as a person waits for a prompt.
   */
  String await(String text) throws IOException
  {
    InputStream in = m_process.getInputStream();
    while (m_output.indexOf(text, m_read) == -1)
    {
      // One byte at a time, so reading stops right after the prompt instead of blocking on output
      // chgip writes only after it gets an answer.
      int c = in.read();
      // -1 means chgip closed its output, so the text can no longer come.
      if (c == -1)
        throw new AssertionError("No \"" + text + "\" in:\n" + m_output);
      // Each byte becomes one char, which matches only single-byte text, so awaited text must stay
      // ASCII.
      m_output.append((char)c);
    }
    m_read = m_output.indexOf(text, m_read) + text.length();
    return m_output.toString();
  }

  /**
   * Types a line at the prompt.
   */
  void type(String line) throws IOException
  {
    // Uses the default charset. The flush makes chgip read the line now rather than when a buffer
    // fills.
    m_process.getOutputStream().write((line + "\n").getBytes());
    m_process.getOutputStream().flush();
  }

  /**
   * Reads the rest of the output and returns the exit value.
   */
  int end() throws Exception
  {
    // Closing input gives end of input to any prompt still to come, so chgip cannot wait forever.
    m_process.getOutputStream().close();
    // Reading to the end before waitFor keeps chgip from blocking on a full pipe.
    m_output.append(new String(m_process.getInputStream().readAllBytes()));
    return m_process.waitFor();
  }

  /**
   * Runs chgip on home with no input and checks its exit value.
   * @return its output
   */
  static String run(File home, int exitValue, String... args) throws Exception
  {
    Chgip run = new Chgip(home, args);
    org.junit.Assert.assertEquals(run.m_output.toString(), exitValue, run.end());
    return run.m_output.toString();
  }

  /**
   * Lays a fresh copy of the stand-in home in dir/oracle_home, as stubs/chgip
   * does.
   */
  static File home(File dir) throws IOException
  {
    Path from = new File("stubs/oracle_home").toPath();
    Path home = new File(dir, "oracle_home").toPath();
    // Files.walk gives each directory before its contents, so parents exist before their files are
    // copied. The first path is from itself, which creates home. A copy fails if the target
    // exists, so dir must not already hold oracle_home.
    for (Path p : (Iterable<Path>)Files.walk(from)::iterator)
      Files.copy(p, home.resolve(from.relativize(p)), StandardCopyOption.COPY_ATTRIBUTES);
    Files.createDirectories(home.resolve("chgip/jlib"));
    // Needs target/chgip.jar built first, as do both constructors.
    Files.copy(new File("target/chgip.jar").toPath(), home.resolve("chgip/jlib/filefixer.jar"));
    // The log configuration names %oracle_home%. This points it at this copy, where tests read
    // chgip/log/chgip0.log.
    edit(home.resolve("chgip/config/chgip.log.properties").toFile(), "%oracle_home%",
         home.toString());
    return home.toFile();
  }

  static String read(File home, String file) throws IOException
  {
    return Files.readString(new File(home, file).toPath());
  }

  static void edit(File file, String from, String to) throws IOException
  {
    // Replaces every literal occurrence. When from is absent, the file is rewritten unchanged
    // without error.
    Files.writeString(file.toPath(), Files.readString(file.toPath()).replace(from, to));
  }

  static String message(String key)
  {
    // Trimmed so a message with surrounding whitespace or a line end is still found inside the
    // output.
    return CHGIPResourceBundle.getString(key).trim();
  }
}
