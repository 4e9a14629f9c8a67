/*
 * Requests for key management: encrypting data, reading a key check value, and importing working
 * or management keys, each addressed by a source and a destination value.
 */
package com.melvelia.oaf.apiv2;

/**
 * 密钥管理请求。
 */
public interface RequestPCIKeyInterface {

    void requestEncryptedData(int source, int destination, int length, byte[] data);

    void requestGetKeyCheckValue(int source, int destination);

    void requestUpdateWorkingKey(int source, int destination, int keyIndex, int encrypted, int length, byte[] key);

    /**
     * source: 0x14 TEK, 0x16 授权密钥, 0x11 TMK。
     */
    void requestUpdatemanageKey(int source, int destination, int keyLength, byte[] key);
}
