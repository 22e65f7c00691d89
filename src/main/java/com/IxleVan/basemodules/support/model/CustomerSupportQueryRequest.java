/*
 * Holds the fields of a customer support query for sending as JSON. Each @Json annotation gives
 * the key a field is written under, so the Java names can differ from the wire names. Every field
 * starts null and is filled through its setter before the object is passed to the repository's
 * submit call.
 */
package com.IxleVan.basemodules.support.model;

import com.squareup.moshi.Json;

public class CustomerSupportQueryRequest {

    @Json(name = "Type")
    private String type = null;

    @Json(name = "CategoryId")
    private Integer categoryId = null;

    @Json(name = "SubcategoryId")
    private Integer subcategoryId = null;

    @Json(name = "Message")
    private String message = null;

    @Json(name = "Cell")
    private String cell = null;

    @Json(name = "Email")
    private String email = null;

    @Json(name = "Name")
    private String name = null;

    /**
     * The Java name is surName but the key is "Surname", the same key the repository looks for
     * when the server rejects this field.
     */
    @Json(name = "Surname")
    private String surName = null;

    public CustomerSupportQueryRequest() {
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public Integer getSubcategoryId() {
        return subcategoryId;
    }

    public String getSurName() {
        return surName;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcategoryId(Integer subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump of all eight fields. Unset fields print as the text null, and
        // the surname label is lowercase whatever the field is named.
        return "class CustomerSupportQueryRequest {\n" +
                "  type: " + this.type + "\n" +
                "  categoryId: " + this.categoryId + "\n" +
                "  subcategoryId: " + this.subcategoryId + "\n" +
                "  message: " + this.message + "\n" +
                "  cell: " + this.cell + "\n" +
                "  email: " + this.email + "\n" +
                "  name: " + this.name + "\n" +
                "  surname: " + this.surName + "\n" +
                "}\n";
    }
}
