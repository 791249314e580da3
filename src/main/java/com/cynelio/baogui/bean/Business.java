/*
 * Plain data holder for one record: seven String fields and two Double fields, each read and
 * written through its own getter and setter. Nothing is checked or converted, so each getter
 * returns exactly what its setter last stored, or null if it was never set.
 */
package com.cynelio.baogui.bean;

public class Business {

    public String getF_add() {
        return f_add;
    }

    public void setF_add(String f_add) {
        this.f_add = f_add;
    }

    public String getF_phone() {
        return f_phone;
    }

    public void setF_phone(String f_phone) {
        this.f_phone = f_phone;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getF_web() {
        return f_web;
    }

    public void setF_web(String f_web) {
        this.f_web = f_web;
    }

    public String getF_residefield() {
        return f_residefield;
    }

    public void setF_residefield(String f_residefield) {
        this.f_residefield = f_residefield;
    }

    public String getF_otype() {
        return f_otype;
    }

    public void setF_otype(String f_otype) {
        this.f_otype = f_otype;
    }

    public Double getF_x() {
        return f_x;
    }

    public void setF_x(Double f_x) {
        this.f_x = f_x;
    }

    public Double getF_y() {
        return f_y;
    }

    public void setF_y(Double f_y) {
        this.f_y = f_y;
    }

    private String guid;
    private String f_add;
    private String f_name;
    private String f_web;
    private String f_residefield;
    private String f_otype;
    /**
     * f_x and f_y are boxed Double values, so they start as null rather than 0.0, and unboxing
     * either into a primitive double before it is set throws NullPointerException.
     */
    private Double f_x;
    private Double f_y;
    private String f_phone;

}
