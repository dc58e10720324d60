/*
 * Stand-in for Oracle's FileFixer cloning utility, which cannot be had here.
 * Written from the two ways chgip's Session runs it:
 *   FileFixer -package <pkg> -targetScript X.xml -debug
 *     runs the script X: in the file_name file and each cfw:file path of a
 *     replace element, every match of a cfw:pattern has the text of its group
 *     cfw:value_ref replaced by cfw:new_value. Exit 0 when a file changed,
 *     1 when none did, 2 when the script cannot be read.
 *   FileFixer -instantiateOnly -targetScript T -templateScript S name=value ...
 *     writes T from S with each %name% replaced by value (a replacement
 *     string: its backslashes are escapes). Exit 0, 2 when S cannot be read.
 */
package oracle.sysman.cloneutils.filefixer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class FileFixer
{
  public static void main(String[] args)
  {
    String target = null;
    String template = null;
    List vars = new Vector();
    for (int i = 0; i < args.length; ++i)
    {
      if (args[i].equals("-targetScript"))
        target = args[++i];
      else if (args[i].equals("-templateScript"))
        template = args[++i];
      else if (args[i].indexOf('=') > 0)
        vars.add(args[i]);
    }
    try
    {
      System.exit(template != null ? instantiate(template, target, vars)
                                   : fix(target));
    }
    catch (Exception e)
    {
      System.err.println(e);
      System.exit(2);
    }
  }

  private static int instantiate(String template, String target, List vars)
    throws Exception
  {
    String text = read(new File(template).toPath());
    for (int i = 0; i < vars.size(); ++i)
    {
      String[] var = ((String)vars.get(i)).split("=", 2);
      text = text.replaceAll(Pattern.quote("%" + var[0] + "%"), var[1]);
    }
    Files.write(new File(target).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    return 0;
  }

  private static int fix(String script) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    NodeList replaces = factory.newDocumentBuilder().parse(new File(script))
                               .getElementsByTagNameNS("*", "replace");
    int changed = 0;
    for (int i = 0; i < replaces.getLength(); ++i)
    {
      Element replace = (Element)replaces.item(i);
      List files = new Vector();
      files.add(replace.getAttribute("file_name"));
      NodeList paths = replace.getElementsByTagNameNS("*", "file");
      for (int j = 0; j < paths.getLength(); ++j)
        files.add(((Element)paths.item(j)).getAttribute("path"));
      NodeList commands = replace.getElementsByTagNameNS("*", "replaceCommand");

      for (int j = 0; j < files.size(); ++j)
      {
        Path file = new File((String)files.get(j)).toPath();
        if (!Files.isRegularFile(file))
        {
          System.err.println("Not found: " + file);
          continue;
        }
        String text = read(file);
        String fixed = text;
        for (int k = 0; k < commands.getLength(); ++k)
        {
          Element command = (Element)commands.item(k);
          fixed = replace(fixed, Pattern.compile(value(command, "pattern")),
                          Integer.parseInt(value(command, "value_ref")),
                          value(command, "new_value"));
        }
        if (!fixed.equals(text))
        {
          Files.write(file, fixed.getBytes(StandardCharsets.ISO_8859_1));
          System.out.println("Modified: " + file);
          ++changed;
        }
      }
    }
    return changed > 0 ? 0 : 1;
  }

  /**
   * Replaces the text of group ref of each match of pattern by newValue.
   */
  private static String replace(String text, Pattern pattern, int ref, String newValue)
  {
    StringBuffer out = new StringBuffer();
    int last = 0;
    for (Matcher m = pattern.matcher(text); m.find(); last = m.end(ref))
      out.append(text, last, m.start(ref)).append(newValue);
    return out.append(text.substring(last)).toString();
  }

  private static String value(Element command, String name)
  {
    return command.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
  }

  private static String read(Path file) throws Exception
  {
    return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
  }
}
