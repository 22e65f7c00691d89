/*
 * Callback delivering a list of document types in both the success and failure cases, so a failure
 * can still pass a list.
 */
package com.IxleVan.basemodules.registration.Interfaces;

import com.IxleVan.basemodules.registration.SetGet.DocumentType;

import java.util.ArrayList;

public interface onGettingAllDocuments {
    void afterGettingAllDocumentsSuccess(ArrayList<DocumentType> documentTypeArrayList);

    void afterGettingAllDocumentsFailure(ArrayList<DocumentType> documentTypeArrayList);
}
