/*
 * Loads eSIM transaction history for Paging 3 with the page number as the key. Each load asks the
 * API for the requested page and turns the response into a Page. A next key is set only when the
 * server reports both a next page URL and a current page. Empty lists, IO failures and HTTP errors
 * become LoadResult.Error, and each of these also writes a user-facing text to
 * PaginationErrorMessage. Paging only moves forward, since prevKey is always null.
 */
package com.IxleVan.basemodules.esim.mvvm.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.esim.model.ESimModal
import com.IxleVan.basemodules.esim.model.ESimTransactionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * The data source for the esim transaction history
 * @param api The server connection api
 */

class ESimTransactionPagingSource(val api: KotlinApiService): PagingSource<Int,ESimModal>(){
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ESimModal> {
        return try {
            // On the first load params.key is null, and that null is passed straight to the API as
            // the page.
            val response: ESimTransactionResponse = api.getESimTransactionHistory(page = params.key)
            var nextPageNumber: Int? = null
            // For example, currentPage 3 with a next page URL gives nextKey 4, while a missing URL
            // gives null and ends paging.
            if (response.nextPageUrl != null) {
                val pageNumber = response.currentPage
                if (pageNumber != null) {
                    nextPageNumber = pageNumber + 1
                }
            }
            // An empty list is reported as an error rather than as an empty Page.
            if (response.eSimList.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error<Int,ESimModal>(Error("No data"))
            } else {
                LoadResult.Page(
                    data= response.eSimList,
                    prevKey = null,
                    nextKey = nextPageNumber
                )
            }

        } catch (IOError: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return LoadResult.Error(IOError)
        }catch (httpException: HttpException) {
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            httpException.response()?.errorBody()?.let {
                // Invalid JSON becomes an empty object, so the branch below falls back to the HTTP
                // exception message and replaces the generic text set above.
                val jObjError= runCatching { JSONObject(it.string()) }.getOrDefault(JSONObject())
                if(jObjError.has("errorMessage")){
                    PaginationErrorMessage.setErrorMessage(jObjError.getString("errorMessage"))
                } else{
                    PaginationErrorMessage.setErrorMessage(httpException.message())
                }
            }

            return LoadResult.Error(httpException)
        }
    }
    override fun getRefreshKey(state: PagingState<Int, ESimModal>): Int? {
        // The refresh key is derived from the page nearest the anchor: prevKey 2 gives 3, and if
        // prevKey is null, nextKey 4 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
