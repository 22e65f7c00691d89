package com.IxleVan.basemodules.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the reply to an agent document upload: a numeric status, the document id and a message,
 * each mapped by Gson and null until set. equals and hashCode cover all three fields null-safely,
 * so an instance keeps working as a hash key as long as no setter changes it.
 */
public class UploadAgentDocumentResponse {

  @SerializedName("document_status")
  private Integer documentStatus = null;

  @SerializedName("document_id")
  private String documentId = null;

  @SerializedName("message")
  private String message = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UploadAgentDocumentResponse uploadAgentDocumentResponse = (UploadAgentDocumentResponse) o;
    // Two nulls count as equal, but a null compared with a value does not.
    return (documentStatus == null ? uploadAgentDocumentResponse.documentStatus == null : documentStatus.equals(uploadAgentDocumentResponse.documentStatus)) &&
        (documentId == null ? uploadAgentDocumentResponse.documentId == null : documentId.equals(uploadAgentDocumentResponse.documentId)) &&
        (message == null ? uploadAgentDocumentResponse.message == null : message.equals(uploadAgentDocumentResponse.message));
  }

  public String getDocumentId() {
    return documentId;
  }

  public Integer getDocumentStatus() {
    return documentStatus;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public int hashCode() {
    // Starts from a seed of 17 and multiplies by 31 per field. With all three null the result is
    // 506447; with documentStatus 1 and the rest null it is (31*17+1)*31*31 = 507408.
    int hashCode = 17;
    hashCode = 31 * hashCode + (documentStatus == null ? 0: documentStatus.hashCode());
    hashCode = 31 * hashCode + (documentId == null ? 0: documentId.hashCode());
    hashCode = 31 * hashCode + (message == null ? 0: message.hashCode());

    return hashCode;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public void setDocumentStatus(Integer documentStatus) {
    this.documentStatus = documentStatus;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString()  {

    // Renders each field on its own line, with null fields shown as the text null.
    return "class UploadAgentDocumentResponse {\n" + "  documentStatus: " + this.documentStatus + "\n" +
                                                     "  documentId: " + this.documentId + "\n" +
                                                     "  message: " + this.message + "\n" +
                                                     "}\n";
  }
}
