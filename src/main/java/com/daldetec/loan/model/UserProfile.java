/*
 * Serializable holder of ten personal-detail strings, all null until their setters run. Because no
 * field is transient, Java serialization writes every one of them, and since the fields are
 * private, all access goes through the accessor methods.
 */
package com.daldetec.loan.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

    /**
     * Every field is a String, including income and idCard, so nothing checks numbers or formats
     * when a value is stored.
     */
    private String email;
    private String income;
    private String idCard;
    private String name;
    private String phone;
    private String address;
    private String job;
    private String education;
    private String company;
    private String marriage;

    public String getEmail() {
        return email;
    }

    /**
     * Setters store the value exactly as given, with no trimming, validation or null check, and a
     * later call replaces the earlier value.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEducation() {
        return education;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

}
