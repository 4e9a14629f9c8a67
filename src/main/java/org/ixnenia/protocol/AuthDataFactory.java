/*
 * Eagerly created singleton that draws 8-byte random values from one SecureRandom and keeps the
 * latest, so getPlaintext can return it later; each gen3DES call replaces it.
 */
package org.ixnenia.protocol;

import java.security.SecureRandom;

public class AuthDataFactory {
    private static AuthDataFactory ourInstance = new AuthDataFactory();


    public static AuthDataFactory getInstance() {
        return ourInstance;
    }

    private SecureRandom random;

    private AuthDataFactory() {
        random = new SecureRandom();
    }

    public static final int SIZE_3DES = 8;

    private byte[] plaintext; // 随机数

    /**
     * 此方法会生成并保存 plaintext 字段,因此,请确保下次调用前,上次返回的密文已被获取.
     * @return plaintext
     */
    public byte[] gen3DES() {
        byte[] rand = new byte[SIZE_3DES];
        random.nextBytes(rand);
        this.plaintext = rand;
        return this.plaintext;

    }

    /**
     * Returns null until gen3DES first runs.
     */
    public byte[] getPlaintext() {
        return plaintext;
    }
}
