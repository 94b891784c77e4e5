package com.solvero.exejia.model;

/**
 * Every field, including ORDERAMT and ORDERREQTIME, is a String. Amounts and times keep exactly
 * the text they were set to, with no formatting or validation here.
 */
public class YizhifuModel {
private String MERCHANTID;
private  String  ORDERAMT;
private String ORDERCCY;
private String ORDERREQTIME;
private String ORDERREQTRANSEQ;
private String ORDERSEQ;
private String PRODUCTDESC;
private String PRODUCTID;
private String TRANSCODE;

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    /**
     * The parameter name differs from the field only in case, so the unqualified assignment
     * reaches the field. Renaming the parameter to match exactly would shadow the field and then
     * need this.
     */
    public void setMERCHANTID(String mERCHANTID) {
        MERCHANTID = mERCHANTID;
    }

    public String getORDERAMT() {
        return ORDERAMT;
    }

    public void setORDERAMT(String oRDERAMT) {
        ORDERAMT = oRDERAMT;
    }

    public String getORDERCCY() {
        return ORDERCCY;
    }

    public void setORDERCCY(String oRDERCCY) {
        ORDERCCY = oRDERCCY;
    }

    public String getORDERREQTIME() {
        return ORDERREQTIME;
    }

    public void setORDERREQTIME(String oRDERREQTIME) {
        ORDERREQTIME = oRDERREQTIME;
    }

    public String getORDERREQTRANSEQ() {
        return ORDERREQTRANSEQ;
    }

    public void setORDERREQTRANSEQ(String oRDERREQTRANSEQ) {
        ORDERREQTRANSEQ = oRDERREQTRANSEQ;
    }

    public String getORDERSEQ() {
        return ORDERSEQ;
    }

    public void setORDERSEQ(String oRDERSEQ) {
        ORDERSEQ = oRDERSEQ;
    }

    public String getPRODUCTDESC() {
        return PRODUCTDESC;
    }

    public void setPRODUCTDESC(String pRODUCTDESC) {
        PRODUCTDESC = pRODUCTDESC;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String pRODUCTID) {
        PRODUCTID = pRODUCTID;
    }

    public String getTRANSCODE() {
        return TRANSCODE;
    }

    public void setTRANSCODE(String tRANSCODE) {
        TRANSCODE = tRANSCODE;
    }
}
