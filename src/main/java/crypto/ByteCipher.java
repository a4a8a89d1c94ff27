/*
 * Declares one byte transform of an input array and length, failing with GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    byte[] compute(byte[] input, int length) throws GeneralSecurityException;
}
