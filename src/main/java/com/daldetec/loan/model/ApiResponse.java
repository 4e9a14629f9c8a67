/*
 * Fastjson-mapped response holding Content as a LoanProcessInfo and the ResultMessage text.
 */
package com.daldetec.loan.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ApiResponse {

    @JSONField(name = "Content")
    public LoanProcessInfo content;

    @JSONField(name = "ResultMessage")
    public String resultMessage;

}
