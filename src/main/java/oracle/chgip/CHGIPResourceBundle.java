/*
 * Looks up CHGIP messages by key, either in a named bundle or in the default one named by
 * CHGIPConstants.RESOURCE_BUNDLE, and formats them with MessageFormat when arguments are given.
 */
package oracle.chgip;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 *
 * Formats and returns localizable messages, using ResourceBundles
 */
public final class CHGIPResourceBundle
{
  /**
   * A missing bundle or key throws MissingResourceException, which nothing here catches.
   */
  public static String getString(String sResourceClass, String key)
  {
    return ResourceBundle.getBundle(sResourceClass).getString(key);
  }

  public static String getString(String sResourceClass, String key,
                                 Object[] args)
  {
    String str = getString(sResourceClass, key);
    /* Protect against IllegalArgumentException */
    try
    {
      str = MessageFormat.format(str, args);
    }
    catch (IllegalArgumentException e)
    {
      // When the pattern cannot be formatted, the bare key is returned in place of the message, so
      // callers get no exception.
      str = key;
    }
    return str;
  }

  public static String getString(String key)
  {
    return ResourceBundle.getBundle(CHGIPConstants.RESOURCE_BUNDLE).getString(key);
  }

  public static String getString(String key, Object[] args)
  {
    return getString(CHGIPConstants.RESOURCE_BUNDLE, key, args);
  }
}
