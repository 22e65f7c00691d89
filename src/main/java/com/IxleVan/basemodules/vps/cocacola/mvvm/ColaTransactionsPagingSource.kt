/*
 * Loads pages of payment transactions for the Paging library, turning the server's current page
 * number into the next key. Failures are reported twice: as a LoadResult.Error for the pager and
 * as text in PaginationErrorMessage for the UI.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import com.IxleVan.basemodules.vps.cocacola.model.ColaPaymentTransactionResponse
import retrofit2.HttpException
import com.google.gson.Gson
import java.io.IOException

class ColaTransactionsPagingSource(val api : KotlinApiService) : PagingSource<Int, ColaPaymentTransactionResponse>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ColaPaymentTransactionResponse> {
        return try {
            // params.key is null on the first load and is passed through as is.
            val response  = api.fetchColaPaymentHistory(1,params.key)
            val transactions = response.data

            if (transactions.isNotEmpty()){
                // With currentPage 2 and a non-null nextPageURL the next key is 3; a null URL ends
                // paging. No previous key is set, so paging only runs forward.
                val nextPage = if (response.nextPageURL == null) null else response.currentPage?.plus(1)
                LoadResult.Page(transactions, null, nextPage)
            }else {
                // An empty list is treated as an error, not as an empty last page.
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error(Error("No data"))
            }
        } catch (e : IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            return LoadResult.Error(e)
        } catch (e : HttpException){
            val error = e.response()?.errorBody()
            if (error != null){
                // A body that fails to parse yields null and falls back to the exception message.
                val risposta = runCatching { Gson().fromJson(error.string(), CokeErrorResponse::class.java) }.getOrNull()
                PaginationErrorMessage.setErrorMessage(if (risposta != null) risposta.error?.message else e.message)
            }else{
                PaginationErrorMessage.setErrorMessage(e.message)
            }
            return LoadResult.Error(e)
        }
    }

    /**
     * Key of the page nearest the anchor position, used when the data is reloaded.
     */
    override fun getRefreshKey(state: PagingState<Int, ColaPaymentTransactionResponse>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Since prevKey is null here, the refresh key is nextKey minus 1, e.g. 3 gives 2; with
            // both keys null it is null.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
