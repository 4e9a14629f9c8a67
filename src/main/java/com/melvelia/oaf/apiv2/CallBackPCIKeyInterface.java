/*
 * Callbacks that return key-management answers: key imports as a PCIKEYResult, and encryption and
 * key-check-value requests as a state plus raw bytes.
 */
package com.melvelia.oaf.apiv2;

import com.melvelia.oaf.key.PCIKEYResult;

/**
 * 密钥管理回调。
 */
public interface CallBackPCIKeyInterface {

    /**
     * TEK、授权密钥、TMK 导入结果。
     */
    void onReceiveUpdatemanageKey(PCIKEYResult result);

    /**
     * 工作密钥导入结果。
     */
    void onReceiveUpdateWorkingKey(PCIKEYResult result);

    void onReceiveEncryptedData(int state, int length, byte[] encryptedData);

    void onReceiveGetKeyCheckValue(int state, byte[] keyCheckValue);
}
