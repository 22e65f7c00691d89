/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.IxleVan.basemodules.profile.model;

public class UpdateProfileResponse {
}
