/*
 * Mutable holder for one booking record made of twelve String fields: passenger, contact_no,
 * email, message, pickup_address and drop_address, plus six fields prefixed d_. Each field starts
 * null and is set and read only through its own getter and setter. No value is checked or
 * converted on the way in or out.
 */
package com.calsanex.awt;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled field by field. Any field left unset stays null, so callers that build text from a getter
 * must handle that case.
 */
public class Booking {
    private String passenger;
    private String contact_no;
    private String email;
    private String message;
    private String pickup_address;
    private String drop_address;
    private String d_fname;
    private String d_mname;
    private String d_lname;
    private String d_mob1;
    private String d_mob2;
    private String d_email;

    public String getPassenger() {
        return this.passenger;
    }

    /**
     * Every setter stores the reference it is given as is, including null or an empty string. No
     * setter validates its value or depends on any other field.
     */
    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getContact_no() {
        return this.contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPickup_address() {
        return this.pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getDrop_address() {
        return this.drop_address;
    }

    public void setDrop_address(String drop_address) {
        this.drop_address = drop_address;
    }

    public String getD_fname() {
        return this.d_fname;
    }

    public void setD_fname(String d_fname) {
        this.d_fname = d_fname;
    }

    public String getD_mname() {
        return this.d_mname;
    }

    public void setD_mname(String d_mname) {
        this.d_mname = d_mname;
    }

    public String getD_lname() {
        return this.d_lname;
    }

    public void setD_lname(String d_lname) {
        this.d_lname = d_lname;
    }

    public String getD_mob1() {
        return this.d_mob1;
    }

    public void setD_mob1(String d_mob1) {
        this.d_mob1 = d_mob1;
    }

    public String getD_mob2() {
        return this.d_mob2;
    }

    public void setD_mob2(String d_mob2) {
        this.d_mob2 = d_mob2;
    }

    public String getD_email() {
        return this.d_email;
    }

    public void setD_email(String d_email) {
        this.d_email = d_email;
    }
}
