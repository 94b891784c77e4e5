/*
 * A flat serializable bean with five String fields and plain getters and setters; every field
 * stays null until set, and no value is parsed or checked.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class LiPeiItem implements Serializable {
    /**
     *         "km_type": "2",//核销科目
     *         "evidences": "",//核销凭证url
     *         "evidences2": "",//（第二次）核销凭证url
     */

    private String times;
    private String km_type;
    private String evidences;
    private String evidences2;
    /**
     * times and invoices appear in no entry of the key list above; they are plain Strings like the
     * others.
     */
    private String invoices;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getKm_type() {
        return km_type;
    }

    public void setKm_type(String km_type) {
        this.km_type = km_type;
    }

    public String getEvidences() {
        return evidences;
    }

    public void setEvidences(String evidences) {
        this.evidences = evidences;
    }

    public String getEvidences2() {
        return evidences2;
    }

    public void setEvidences2(String evidences2) {
        this.evidences2 = evidences2;
    }

    public String getInvoices() {
        return invoices;
    }

    public void setInvoices(String invoices) {
        this.invoices = invoices;
    }
}
