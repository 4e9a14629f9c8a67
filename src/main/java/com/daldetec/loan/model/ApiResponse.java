package com.daldetec.loan.model;

public class ApiResponse {

    @com.a.a.a.b(b = "Content")
    public LoanProcessInfo content;

    @com.a.a.a.b(b = "ResultMessage")
    public String resultMessage;

}
