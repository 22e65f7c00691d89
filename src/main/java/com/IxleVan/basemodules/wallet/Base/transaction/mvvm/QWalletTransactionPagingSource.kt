/*
 * Loads pages of wallet transaction history from the API for the Paging library, keyed by page
 * number. Each successful load becomes a forward-only page whose next key is the current page plus
 * one when the server gives a next-page URL. Empty results and failures instead record a
 * user-facing message in PaginationErrorMessage and return an error result.
 */
package com.IxleVan.basemodules.wallet.Base.transaction.mvvm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionModel

import java.io.IOException

import org.json.JSONObject

import retrofit2.HttpException

class QWalletTransactionPagingSource(
    val api: KotlinApiService
) : PagingSource<Int, QWalletTransactionModel> ()
{
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QWalletTransactionModel> {
        return try {
            val response = api.getQWalletTransactionHistory(params.key)
            // Only offer a next page when the server reports one
            val nextPage = if (response.nextPageURL != null) response.currentPage?.plus(1) else null
            // An empty data list is returned as an error rather than an empty page, so the UI
            // receives the "No data" message.
            if(response.data.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error(Error("No data"))
            }else
                LoadResult.Page(response.data, null, nextPage)
        } catch (exception: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            exception.response()?.errorBody()?.let {
                // An error body that cannot be parsed as JSON becomes an empty object, so the
                // exception's own message is used instead.
                val errorJson = runCatching { JSONObject(it.string()) }.getOrDefault(JSONObject())
                if (errorJson.has("errorMessage"))
                    PaginationErrorMessage.setErrorMessage(errorJson.getString("errorMessage"))
                else
                    PaginationErrorMessage.setErrorMessage(exception.message())
            }
            return LoadResult.Error(exception)
        }
    }

    /**
     * For example, if the page nearest the anchor has prevKey 2, the refresh key is 3; with no
     * prevKey but nextKey 4, it is also 3.
     */
    override fun getRefreshKey(state: PagingState<Int, QWalletTransactionModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
