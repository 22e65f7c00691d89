/*
 * Screen operations for showing a category list or its empty state.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;

import java.util.List;

public interface ICategoryView extends IView {

    void displayCategory(List<Category> categories);
    void displayEmptyCategoryList();

}
