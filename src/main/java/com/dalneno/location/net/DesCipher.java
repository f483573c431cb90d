/*
 * Encrypts bytes with single DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex.
 */
package com.dalneno.location.net;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher
{
  public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";
  public static final String CHARSET_UTF8 = "UTF-8";
  public static final byte[] KEY = {};
  public static final byte[] DESIV = {};

  /**
   * Only the first 8 bytes of key form the DES key, and a shorter key makes DESKeySpec throw. iv
   * is never passed to the cipher, since ECB takes none. Any failure is rethrown wrapped in a
   * plain Exception. Padding fills whole 8-byte blocks, so a 5-byte input gives 8 bytes (16 hex
   * chars) and an 8-byte input gives 16 bytes.
   */
  public static String encrypt(byte[] key, byte[] iv, byte[] data)
    throws Exception
  {
    try
    {
      DESKeySpec dks = new DESKeySpec(key);

      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
        "DES");
      SecretKey securekey = keyFactory.generateSecret(dks);

      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

      cipher.init(1, securekey);

      return toHex(cipher.doFinal(data));
    } catch (Exception e) {
      throw new Exception(e);
    }
  }

  public static String toHex(byte[] bytes)
  {
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes ff, then FF. A value of
      // 10 gives a, which is padded to 0A.
      String subHex = Integer.toHexString(bytes[i] & 0xFF);
      if (subHex.length() == 1) {
        subHex = "0" + subHex;
      }
      hex.append(subHex.toUpperCase());
    }
    return hex.toString();
  }
}
