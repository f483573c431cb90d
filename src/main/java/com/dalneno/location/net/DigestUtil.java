/*
 * Hashes strings and bytes with a MessageDigest created fresh on each call, so callers share no
 * digest state. hexDigest renders the hash as lowercase hex through Commons Codec.
 */
package com.dalneno.location.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil
{
  static MessageDigest getDigest(String algorithm)
  {
    try
    {
      return MessageDigest.getInstance(algorithm); } catch (NoSuchAlgorithmException e) {
      // Only the message survives here; the original exception is not kept as the cause.
      throw new RuntimeException(e.getMessage());
    }
  }

  private static MessageDigest defaultDigest()
  {
    return getDigest("");
  }

  public static byte[] digest(byte[] b)
  {
    return defaultDigest().digest(b);
  }

  public static byte[] digestOf(String msg)
  {
    // getBytes uses the platform default charset, so non-ASCII text can hash differently where
    // that default differs.
    return digest(msg.getBytes());
  }

  public static String hexDigest(String msg) {
    return new String(org.apache.commons.codec.binary.Hex.encodeHex(
      digestOf(msg)));
  }
  
}
