/*
 * Loads the transaction history page by page for the Paging library, using the page number as the
 * key. Each failed load also writes a user-facing text into PaginationErrorMessage. load fetches
 * one page and takes the next key from currentPage, but only while nextPageUrl is present. It
 * turns an empty list, an IOException or an HTTP error into LoadResult.Error. getRefreshKey picks
 * a key near the anchored page so that a refresh reloads around the current scroll position.
 */
package com.IxleVan.basemodules.qconnect.mvvm.history

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONObject

import java.io.IOException

class QConnectTransactionPagingSource(
    var apiService: KotlinApiService,
) : PagingSource<Int, QConnectTransactionModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QConnectTransactionModel> {
        // On the initial load the key is null, and it is passed to the API unchanged.
        val pageIndex = params.key
        try {
            val response = apiService.getQConnectTransactions(pageIndex)
            // Example: currentPage 3 with a nextPageUrl gives key 4. A missing nextPageUrl, or a
            // null currentPage, gives null and ends paging.
            val nextKey = if (response.nextPageUrl == null) {
                null
            } else {
                response.currentPage?.plus(1)
            }
            // An empty list is reported as an error with the text "No data", not as an empty page.
            return if (response.data.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error(Error("No data"))
            } else {
                // prevKey is always null, so pages are only ever appended forward.
                LoadResult.Page(response.data, null, nextKey)
            }
        } catch (IOE: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return LoadResult.Error(IOE)
        } catch (HttpException: retrofit2.HttpException) {
            // The generic text is overwritten when the error body has a known field, checked in
            // the order errorMessages, errorMessage, message. A body that is not JSON parses to an
            // empty object and falls back to the HTTP status message.
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            HttpException.response()?.errorBody()?.let {
                val jsonObject = runCatching { JSONObject(it.string()) }.getOrDefault(JSONObject())
                if (jsonObject.has("errorMessages")) {
                    PaginationErrorMessage.setErrorMessage(jsonObject.getString("errorMessages"))
                } else if (jsonObject.has("errorMessage")) {
                    PaginationErrorMessage.setErrorMessage(jsonObject.getString("errorMessage"))
                } else if (jsonObject.has("message")) {
                    PaginationErrorMessage.setErrorMessage(jsonObject.getString("message"))
                } else {
                    PaginationErrorMessage.setErrorMessage(HttpException.message())
                }
            }
            return LoadResult.Error(HttpException)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, QConnectTransactionModel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Because prevKey is always null, the nextKey branch decides the result. A page with
        // nextKey 3 refreshes from 2, and a last page with nextKey null yields null.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
}
