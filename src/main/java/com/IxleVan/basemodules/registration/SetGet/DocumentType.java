/*
 * Serializable holder pairing a document ID with its type label; both start null until their
 * setters run.
 */
package com.IxleVan.basemodules.registration.SetGet;

import java.io.Serializable;

public class DocumentType implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable while the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private String documentID;
    private String documentType;

    public String getDocumentID() {
        return documentID;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }


}
