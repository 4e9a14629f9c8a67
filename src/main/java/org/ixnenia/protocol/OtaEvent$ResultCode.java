package org.ixnenia.protocol;

/**
 * These are the codes carried by OtaResult. Declaration order fixes each constant's ordinal().
 */
public enum OtaEvent$ResultCode
{
    RESULT_SUCCESS,
    RESULT_UPDATING,
    ERR_NOT_SUPPORT_OTA,
    ERR_OTHER,
    ERR_FILE_NOT_EXIST,
    ERR_NOT_CONNECT
}
