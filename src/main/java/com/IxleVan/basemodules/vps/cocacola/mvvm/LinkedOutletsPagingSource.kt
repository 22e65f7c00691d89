/*
 * Loads forward-only pages of linked outlets from fetchLinkedOutlets. On every load it also writes
 * side-effect state: promo flags go into BannerController and a user-facing message goes into
 * PaginationErrorMessage. A non-empty page resets the banner state before applying the response's
 * flags. An empty page, an I/O failure or an HTTP failure stores a message and returns
 * LoadResult.Error. Keys are page numbers taken from the response's currentPage, and prevKey is
 * always null.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.BannerController
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse
import com.google.gson.Gson

import java.io.IOException

import retrofit2.HttpException

class LinkedOutletsPagingSource(val api: KotlinApiService) : PagingSource<Int, LinkedOutletsResponse>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LinkedOutletsResponse> {
        try {
            // params.key is null on the first load and is passed through as-is.
            val response = api.fetchLinkedOutlets(1, params.key)
            // An empty list becomes an error rather than an empty page, so the UI shows "No data"
            // instead of a quiet end.
            if(response.data.isEmpty()){
                PaginationErrorMessage.setErrorMessage("No data")
                return PagingSource.LoadResult.Error(Error("No data"))
            }
            else{
                // Resetting first stops flags from an earlier load, such as showPromoUnlinked from
                // an HTTP error, from lingering. Missing flags default to false and validity
                // defaults to 0.
                BannerController.resetValues()
                BannerController.setCanShowPromo(response.showPromoLinked?: false)
                BannerController.setCanRedeemPromo(response.showRedeemable?: false)
                BannerController.setValidity(response.validity?:0)
            }

            // Example: currentPage 3 with a nextPageURL gives nextKey 4. A null nextPageURL or a
            // null currentPage gives null, which ends paging.
            val nextKey = if(response.nextPageURL != null) response.currentPage?.plus(1) else null
            return LoadResult.Page(response.data, null, nextKey)
        } catch(exception: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return PagingSource.LoadResult.Error(exception)
        } catch(exception: HttpException) {
            // The error body is read once with string() and parsed leniently, and a parse failure
            // falls back to the exception message. When parsing succeeds, the message comes from
            // error.message, then errorMessage, then the exception message.
            val error = exception.response()
            if(error?.errorBody() != null) {
                val errorBody = error.errorBody()
                if(errorBody != null) {
                    val errorResponse = runCatching { Gson().fromJson(errorBody.string(), CokeErrorResponse::class.java) }.getOrNull()
                    if(errorResponse == null) {
                        PaginationErrorMessage.setErrorMessage(exception.message)
                        return PagingSource.LoadResult.Error(exception)
                    }
                    BannerController.resetValues()
                    BannerController.setCanShowUnlinked(errorResponse.showPromoUnlinked ?: false)
                    if(errorResponse.error?.message.isNullOrEmpty().not()) {
                        PaginationErrorMessage.setErrorMessage(errorResponse.error?.message)
                    } else if(errorResponse.errorMessage.isNullOrEmpty().not()) {
                        PaginationErrorMessage.setErrorMessage(errorResponse.errorMessage)
                    } else {
                        PaginationErrorMessage.setErrorMessage(exception.message)
                    }
                }
            } else {
                PaginationErrorMessage.setErrorMessage(exception.message)
            }
            return PagingSource.LoadResult.Error(exception)
        }
    }

    /**
     * Recovers the anchor page's own key from its neighbours. Because prevKey is always null, this
     * is in practice nextKey minus 1: a page whose nextKey is 4 refreshes from 3. A null anchor or
     * the last page yields null, so the load restarts from the initial key.
     */
    override fun getRefreshKey(state: PagingState<Int, LinkedOutletsResponse>): Int? {
        val closestPageToPosition = state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)
        }
        return closestPageToPosition?.prevKey?.plus(1)?: closestPageToPosition?.nextKey?.minus(1)
    }
}
