/*
 * Loads transaction pages keyed by page number for the Paging library, and stores a readable error
 * text in PaginationErrorMessage whenever a load fails.
 */
package com.IxleVan.basemodules.qwifi.mvvm.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.qwifi.models.WifiProductModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

class QWifiTransactionPagingSource(val api: KotlinApiService) : PagingSource<Int, WifiProductModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WifiProductModel> {
        try {
            // The key is null on the first load and is passed to the API unchanged.
            val response = api.getQWifiTransactions(params.key)
            // A next page exists only when nextPageURL is set, so currentPage 3 gives key 4; a
            // null currentPage also ends paging.
            val nextKey = if (response.nextPageURL != null) response.currentPage?.plus(1) else null

            // An empty list is returned as an error rather than as an empty page.
            if (response.data.isEmpty()){
                PaginationErrorMessage.setErrorMessage("No data")
                return LoadResult.Error(Error("No data"))
            }
            // prevKey is always null, so paging only moves forward.
            return LoadResult.Page(response.data, null, nextKey)
        } catch (e: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            val resp = e.response()
            resp?.errorBody()?.let { err ->
                val jsonObject = runCatching { JSONObject(err.string()) }.getOrDefault(JSONObject())

                // "errorMessages" is checked before "errorMessage". An unreadable body parses as
                // an empty object and falls back to the exception message, while a missing body
                // keeps the generic text.
                when {
                    jsonObject.has("errorMessages") -> PaginationErrorMessage.setErrorMessage(
                        jsonObject.getString(
                            "errorMessages"
                        )
                    )
                    jsonObject.has("errorMessage") -> PaginationErrorMessage.setErrorMessage(
                        jsonObject.getString(
                            "errorMessage"
                        )
                    )
                    else -> PaginationErrorMessage.setErrorMessage(e.message())
                }
            }
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, WifiProductModel>): Int? {
        // Reload around the page closest to the last accessed position
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Because prevKey is always null, this yields nextKey minus one, so 4 gives 3. On the
            // last page both keys are null and refresh restarts from the initial key.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

}
