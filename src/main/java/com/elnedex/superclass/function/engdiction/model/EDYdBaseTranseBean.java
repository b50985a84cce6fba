/*
 * Carries five strings and two string lists, basic and rec, all null until their setters run.
 * Because the class is Serializable, every field value must be serializable when written; the
 * strings always are, but each list is whatever List object the caller passed in, so serialization
 * only succeeds if that object is serializable too. toString prints the fields in alphabetical
 * order of their names, not in declaration order.
 */
package com.elnedex.superclass.function.engdiction.model;

import java.io.Serializable;
import java.util.List;

public class EDYdBaseTranseBean implements Serializable {

    private String ltype;
    private String myFormitResult;
    /**
     * Both list setters store the list passed in by reference, so later edits to that list by the
     * caller change this bean as well.
     */
    private List<String> basic;
    private List<String> rec;
    private String rq;
    private String uksm;
    private String ussm;

    public String getMyFormitResult() {
        return myFormitResult;
    }

    public void setMyFormitResult(String myFormitResult) {
        this.myFormitResult = myFormitResult;
    }

    public String getLtype() {
        return ltype;
    }

    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public List<String> getRec() {
        return rec;
    }

    public void setRec(List<String> rec) {
        this.rec = rec;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getUksm() {
        return uksm;
    }

    public void setUksm(String uksm) {
        this.uksm = uksm;
    }

    public String getUssm() {
        return ussm;
    }

    public void setUssm(String ussm) {
        this.ussm = ussm;
    }

    public List<String> getBasic() {
        return basic;
    }

    public void setBasic(List<String> basic) {
        this.basic = basic;
    }

    @Override
    public String toString() {
        return "YdBaseTranseBean{" +
                "basic=" + basic +
                ", ltype='" + ltype + '\'' +
                ", myFormitResult='" + myFormitResult + '\'' +
                ", rec=" + rec +
                ", rq='" + rq + '\'' +
                ", uksm='" + uksm + '\'' +
                ", ussm='" + ussm + '\'' +
                '}';
    }
}
