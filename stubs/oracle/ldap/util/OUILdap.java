/*
 * Stand-in for Oracle's LDAP utility (oracle.ldap.util.OUILdap), which cannot
 * be had here: a simple JNDI bind, as Session.validateOID calls it.
 */
package oracle.ldap.util;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public final class OUILdap
{
  /**
   * Binds to ldap://host:port/ with params {host, port, bind DN, password}.
   * @return {"0"} when the bind succeeds, else {"1", the error's message}
   */
  public static String[] runLdapQuery(int operation, String[] params)
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://" + params[0] + ":" + params[1] + "/");
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, params[2]);
    env.put(Context.SECURITY_CREDENTIALS, params[3]);
    try
    {
      new InitialDirContext(env).close();
      return new String[]{"0"};
    }
    catch (NamingException e)
    {
      return new String[]{"1", e.getMessage()};
    }
  }
}
