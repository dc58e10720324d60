/*
 * Stand-in for Oracle's security library (oracle.security.misc.Checksum),
 * which cannot be had here: keyed digests, as InterfaceManager calls them.
 */
package oracle.security.misc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Checksum
{
  public static byte[] MD5(byte[] data, byte[] key) throws NoSuchAlgorithmException
  {
    return digest("MD5", data, key);
  }

  public static byte[] SHA(byte[] data, byte[] key) throws NoSuchAlgorithmException
  {
    return digest("SHA", data, key);
  }

  private static byte[] digest(String algorithm, byte[] data, byte[] key)
    throws NoSuchAlgorithmException
  {
    MessageDigest md = MessageDigest.getInstance(algorithm);
    md.update(data);
    md.update(key);
    return md.digest();
  }
}
