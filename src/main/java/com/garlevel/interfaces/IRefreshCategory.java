/*
 * Callback that receives a list of categories to refresh with.
 */
package com.garlevel.interfaces;

import com.garlevel.domain.Category;

import java.util.List;

public interface IRefreshCategory {
    void refreshCategory(List<Category> categories);
}
